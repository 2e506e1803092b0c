/*
 * Stand-in for the backup vendor's backend server, its gatekeeper and S3: the gatekeeper at
 * /remote/gatekeeper. It takes the form fields of a jets3t GatekeeperMessage, signs each request
 * (put, get, delete) for the S3 bucket with jets3t's own signers and answers the message as
 * properties. Basic auth is asked for with a 401 challenge; a wrong user gets no signed URL.
 */
package com.torledor.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jets3t.service.S3Service;
import org.jets3t.service.utils.gatekeeper.GatekeeperMessage;
import org.jets3t.service.utils.gatekeeper.SignatureRequest;

class GatekeeperHandler implements HttpHandler {

    private static final long SIGNED_URL_LIFETIME = 15 * 60 * 1000L;

    private final BackendStandin server;

    GatekeeperHandler(BackendStandin server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            // Without credentials the client is challenged. Wrong credentials are not challenged
            // again (the client's credentials provider would send the same ones forever): the
            // requests are declined instead.
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                BackendStandin.unauthorized(exchange);
                return;
            }
            boolean allowed = server.authenticate(exchange) != null;
            GatekeeperMessage message = GatekeeperMessage.decodeFromProperties(form(exchange));
            Date expiry = new Date(System.currentTimeMillis() + SIGNED_URL_LIFETIME);
            for (SignatureRequest request : message.getSignatureRequests()) {
                String bucket = BackendStandin.BUCKET;
                String key = request.getObjectKey();
                request.setBucketName(bucket);
                switch (allowed ? request.getSignatureType() : "") {
                    case SignatureRequest.SIGNATURE_TYPE_PUT -> request.signRequest(S3Service.createSignedPutUrl(
                            bucket, key, request.getObjectMetadata(), server.getCredentials(), expiry, false));
                    case SignatureRequest.SIGNATURE_TYPE_GET -> request.signRequest(S3Service.createSignedGetUrl(
                            bucket, key, server.getCredentials(), expiry, false));
                    case SignatureRequest.SIGNATURE_TYPE_DELETE -> request.signRequest(S3Service.createSignedDeleteUrl(
                            bucket, key, server.getCredentials(), expiry, false));
                    default -> request.declineRequest(allowed ? "Unsupported signature type " + request.getSignatureType() : "Not authorized");
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.encodeToProperties().store(out, "");
            BackendStandin.send(exchange, 200, "text/plain", out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            BackendStandin.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The url-encoded form fields of the POST body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Charset charset = StandardCharsets.ISO_8859_1;
        if (contentType != null && contentType.contains("charset=")) {
            charset = Charset.forName(contentType.substring(contentType.indexOf("charset=") + 8).trim());
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), charset), URLDecoder.decode(pair.substring(equals + 1), charset));
            }
        }
        return fields;
    }
}
