/*
 * Stand-in for the backup vendor's backend server, its gatekeeper and S3.
 *
 * Serves on 127.0.0.1 and the given port: the REST interface at /remote/rest, the gatekeeper
 * that signs S3 URLs at /remote/gatekeeper, and S3 itself through S3Proxy (filesystem store in
 * the data folder) on a second free port. The users come from the arguments; nothing else is
 * built in. What the client stores is kept in memory.
 *
 * Start by hand (Java 17 and Maven), from the project folder:
 *   mvn -f stubs/backend/pom.xml -q compile exec:java \
 *       -Dexec.args="--port 8080 --data /tmp/standin-data --user me@example.org:secret:500"
 * Users: --user email:password:spaceMB[:pricePerMonth[:pricePerUnit[:unitSize]]] (repeatable,
 * or several separated by commas; space -1 is unlimited) or --users FILE with one such line per
 * user. The client then uses http://127.0.0.1:8080 as its base URI.
 */
package com.torledor.stubs.backend;

import com.google.inject.Module;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.filesystem.FilesystemApiMetadata;
import org.jclouds.xml.XMLParser;
import org.jets3t.service.Constants;
import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.impl.rest.httpclient.RestS3Service;
import org.jets3t.service.security.AWSCredentials;

public class BackendStandin {

    /** The one bucket that holds every uploaded file. */
    static final String BUCKET = "backup-files";

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private BlobStoreContext blobContext;
    private S3Proxy s3Proxy;
    private AWSCredentials credentials;

    private BackendStandin() {
    }

    /**
     * Starts the server on 127.0.0.1:port (0 takes a free port) with S3 data in dataDir. Each user
     * is email:password:spaceMB[:pricePerMonth[:pricePerUnit[:unitSize]]].
     */
    public static BackendStandin start(int port, File dataDir, String... users) throws Exception {
        BackendStandin server = new BackendStandin();
        for (String user : users) {
            Account account = new Account(user, 1001 + server.accounts.size());
            server.accounts.put(account.email, account);
        }
        server.startS3(dataDir);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/remote/rest/", new RestHandler(server));
        server.http.createContext("/remote/gatekeeper", new GatekeeperHandler(server));
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    private void startS3(File dataDir) throws Exception {
        dataDir.mkdirs();
        Properties overrides = new Properties();
        overrides.setProperty("jclouds.filesystem.basedir", dataDir.getAbsolutePath());
        // jclouds' default XML parser needs jakarta.xml.bind, which a JAXB 2.3 classpath (the
        // client's) lacks; the filesystem store parses no XML, so it gets a parser that refuses.
        Module noXml = binder -> binder.bind(XMLParser.class).toInstance(new NoXmlParser());
        blobContext = ContextBuilder.newBuilder(new FilesystemApiMetadata()).overrides(overrides)
                .modules(List.of(noXml)).build(BlobStoreContext.class);
        blobContext.getBlobStore().createContainerInLocation(null, BUCKET);

        String identity = "standin";
        String credential = UUID.randomUUID().toString();
        s3Proxy = S3Proxy.builder()
                .blobStore(blobContext.getBlobStore())
                .endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, identity, credential)
                .build();
        s3Proxy.start();

        // The static signers of jets3t read these properties, and the S3 host name is taken over
        // from them only when an S3Service is constructed.
        Jets3tProperties props = Jets3tProperties.getInstance(Constants.JETS3T_PROPERTIES_FILENAME);
        props.setProperty("s3service.s3-endpoint", "127.0.0.1:" + s3Proxy.getPort());
        props.setProperty("s3service.https-only", "false");
        props.setProperty("s3service.disable-dns-buckets", "true");
        credentials = new AWSCredentials(identity, credential);
        new RestS3Service(credentials);
    }

    AWSCredentials getCredentials() {
        return credentials;
    }

    BlobStore getBlobStore() {
        return blobContext.getBlobStore();
    }

    /** The base URI the client uses, http://127.0.0.1:PORT. */
    public URI getBaseUri() {
        return URI.create("http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** How many objects S3 holds now. */
    public long countObjects() {
        return getBlobStore().countBlobs(BUCKET);
    }

    public void stop() throws Exception {
        http.stop(0);
        executor.shutdownNow();
        s3Proxy.stop();
        blobContext.close();
    }

    Account account(String email, String password) {
        Account account = accounts.get(email);
        return account != null && account.password.equals(password) ? account : null;
    }

    /** The account named by the request's Basic auth, or null. */
    Account authenticate(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        String userPassword = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = userPassword.indexOf(':');
        return colon < 0 ? null : account(userPassword.substring(0, colon), userPassword.substring(colon + 1));
    }

    static void unauthorized(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"backend\"");
        send(exchange, 401, "text/plain", new byte[0]);
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class NoXmlParser implements XMLParser {

        @Override
        public String toXML(Object from) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> String toXML(Object from, Class<T> clazz) {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T fromXML(String from, Class<T> clazz) {
            throw new UnsupportedOperationException();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        File data = new File("standin-data");
        List<String> users = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = new File(args[i + 1]);
                case "--user" -> users.addAll(List.of(args[i + 1].split(",")));
                case "--users" -> Files.readAllLines(new File(args[i + 1]).toPath()).stream()
                        .filter(line -> !line.isBlank() && !line.startsWith("#")).forEach(users::add);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        BackendStandin server = start(port, data, users.toArray(new String[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        System.out.println("Serving " + server.getBaseUri() + " (S3 on port " + server.s3Proxy.getPort() + ") for " + users.size() + " user(s)");
        new CountDownLatch(1).await();
    }
}
