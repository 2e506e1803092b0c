/*
 * Stand-in for the backup vendor's backend server, its gatekeeper and S3: the REST interface at
 * /remote/rest. Bodies are the client's transfer XML (namespace below, qualified elements); what
 * the client puts is kept as DOM elements per account and answered from there.
 */
package com.torledor.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jclouds.blobstore.domain.BlobMetadata;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class RestHandler implements HttpHandler {

    static final String NS = "http://www.backup-vendor.example/transfer";
    private static final String PREFIX = "/remote/rest/";
    /** Backup elements that follow its files (propOrder of transfer.Backup). */
    private static final Set<String> AFTER_FILES = Set.of("version", "parent", "starttime", "type", "endtime");

    private final BackendStandin server;
    /** Owner of every stored element. */
    private final Document store;
    private long nextId = 1;

    RestHandler(BackendStandin server) throws Exception {
        this.server = server;
        this.store = newDocument();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String method = exchange.getRequestMethod();
            if (path.equals("online")) {
                text(exchange, "true");
            } else if (path.equals("login") && method.equals("POST")) {
                Element login = parse(exchange);
                text(exchange, String.valueOf(server.account(text(login, "email"), text(login, "password")) != null));
            } else {
                Account account = server.authenticate(exchange);
                if (account == null) {
                    BackendStandin.unauthorized(exchange);
                    return;
                }
                synchronized (this) {
                    serve(exchange, account, method, path.split("/"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BackendStandin.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange exchange, Account account, String method, String[] path) throws Exception {
        String call = method + " " + path[0] + (path.length > 1 && path[1].equals("file") ? "/file" : "");
        long id = path.length > 1 && !path[1].equals("file") ? Long.parseLong(path[1]) : 0;
        switch (call) {
            case "GET customer" -> xml(exchange, document("Customer", "id", Long.toString(account.customerId)));
            case "GET product" -> xml(exchange, product(account));
            case "GET stat" -> xml(exchange, document("Statistics", "usedStorage", Long.toString(usedStorage(account))));
            case "GET backupset" -> xml(exchange, list("BackupSets", "backupSets", account.backupSets.values()));
            case "PUT backupset" -> {
                Element set = keep(parse(exchange), "backupSets");
                giveIds(child(set, "root"));
                text(exchange, Long.toString(put(account.backupSets, set)));
            }
            case "DELETE backupset" -> {
                account.backupSets.remove(id);
                BackendStandin.send(exchange, 204, "text/plain", new byte[0]);
            }
            case "GET backup" -> xml(exchange, backups(account));
            case "PUT backup" -> {
                Element backup = keep(parse(exchange), "backups");
                for (Element file : children(backup, "files")) {
                    backup.removeChild(file);
                }
                // The parent is kept as a reference (its id) only.
                Element parent = child(backup, "parent");
                if (parent != null) {
                    for (Node n = parent.getFirstChild(), next; n != null; n = next) {
                        next = n.getNextSibling();
                        if (!"id".equals(n.getLocalName())) {
                            parent.removeChild(n);
                        }
                    }
                }
                text(exchange, Long.toString(put(account.backups, backup)));
            }
            case "PUT backup/file" -> {
                Element file = keep(parse(exchange), "files");
                long backupId = Long.parseLong(text(file, "backupId"));
                if (!account.backups.containsKey(backupId)) {
                    BackendStandin.send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                // A file passed on from an earlier backup keeps that backup's record and gets a new
                // one here; a file of this backup with a known id is updated.
                List<Element> files = account.filesOf(backupId);
                int index = -1;
                for (int i = 0; i < files.size(); i++) {
                    if (id(files.get(i)) == id(file)) {
                        index = i;
                    }
                }
                if (index >= 0) {
                    files.set(index, file);
                } else {
                    setId(file, nextId++);
                    files.add(file);
                }
                text(exchange, Long.toString(id(file)));
            }
            case "DELETE backup" -> {
                if (!account.backups.containsKey(id)) {
                    BackendStandin.send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                Document answer = list("BackupFiles", "files", filesOnlyIn(account, id));
                if (exchange.getRequestURI().getQuery() != null && exchange.getRequestURI().getQuery().contains("s3done=true")) {
                    account.backups.remove(id);
                    account.files.remove(id);
                }
                xml(exchange, answer);
            }
            case "GET log" -> xml(exchange, list("Logs", "operationLogs", account.logs.values()));
            case "PUT log" -> text(exchange, Long.toString(put(account.logs, keep(parse(exchange), "operationLogs"))));
            case "DELETE log" -> {
                account.logs.remove(id);
                BackendStandin.send(exchange, 204, "text/plain", new byte[0]);
            }
            default -> BackendStandin.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Stores the element under its id; id 0 gives a new one. Answers the id. */
    private long put(Map<Long, Element> map, Element element) {
        long id = id(element);
        if (id == 0) {
            id = nextId++;
            setId(element, id);
        }
        map.put(id, element);
        return id;
    }

    /** Gives ids to the folder and to the folders and files under it that have none yet. */
    private void giveIds(Element folder) {
        if (id(folder) == 0) {
            setId(folder, nextId++);
        }
        for (Element sub : children(folder, "folders")) {
            giveIds(sub);
        }
        for (Element file : children(folder, "files")) {
            if (id(file) == 0) {
                setId(file, nextId++);
            }
        }
    }

    private Document product(Account account) throws Exception {
        Document doc = newDocument();
        Element product = root(doc, "Product");
        add(product, "name", account.space < 0 ? "unlimited" : account.space + " MB");
        Element rate = add(product, "rate", null);
        add(rate, "id", Long.toString(account.customerId));
        add(rate, "pricePerMonth", account.pricePerMonth);
        add(rate, "trafficPerMonth", Integer.toString(account.space));
        add(rate, "pricePerUnit", account.pricePerUnit);
        add(rate, "unitSize", Integer.toString(account.unitSize));
        return doc;
    }

    /** Every backup with its set (as put) and the files recorded for it. */
    private Document backups(Account account) throws Exception {
        Document doc = list("Backups", "backups", account.backups.values());
        for (Element backup : children(doc.getDocumentElement(), "backups")) {
            Node before = null;
            for (Node n = backup.getFirstChild(); n != null && before == null; n = n.getNextSibling()) {
                before = n instanceof Element && AFTER_FILES.contains(n.getLocalName()) ? n : null;
            }
            for (Element file : account.filesOf(id(backup))) {
                backup.insertBefore(doc.importNode(file, true), before);
            }
        }
        return doc;
    }

    /** The files of the backup whose S3 object no other backup of the account uses. */
    private List<Element> filesOnlyIn(Account account, long backupId) {
        Set<String> otherKeys = s3Keys(account, backupId);
        List<Element> result = new ArrayList<>();
        for (Element file : account.filesOf(backupId)) {
            String key = text(file, "filenameS3");
            if (key != null && otherKeys.add(key)) {
                result.add(file);
            }
        }
        return result;
    }

    /** Bytes in S3 of the distinct objects the account's files name. */
    private long usedStorage(Account account) {
        long used = 0;
        // backup ids start at 1, so 0 leaves out no backup
        for (String key : s3Keys(account, 0)) {
            BlobMetadata metadata = server.getBlobStore().blobMetadata(BackendStandin.BUCKET, key);
            if (metadata != null && metadata.getSize() != null) {
                used += metadata.getSize();
            }
        }
        return used;
    }

    /** The S3 names of the files of every backup of the account but the given one. */
    private static Set<String> s3Keys(Account account, long exceptBackupId) {
        Set<String> keys = new HashSet<>();
        for (Map.Entry<Long, List<Element>> entry : account.files.entrySet()) {
            if (entry.getKey() != exceptBackupId) {
                for (Element file : entry.getValue()) {
                    String key = text(file, "filenameS3");
                    if (key != null) {
                        keys.add(key);
                    }
                }
            }
        }
        return keys;
    }

    // ---- XML ----

    private static DocumentBuilder builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder();
    }

    private static Document newDocument() throws Exception {
        return builder().newDocument();
    }

    private static Element parse(HttpExchange exchange) throws Exception {
        try (InputStream in = exchange.getRequestBody()) {
            return builder().parse(in).getDocumentElement();
        }
    }

    /** A copy of the element in the store, renamed to the name it has inside a list. */
    private Element keep(Element element, String name) {
        return rename((Element) store.importNode(element, true), name);
    }

    private static Element rename(Element element, String name) {
        String prefix = element.getPrefix();
        return (Element) element.getOwnerDocument().renameNode(element, NS, prefix == null ? name : prefix + ":" + name);
    }

    private static Element root(Document doc, String name) {
        Element root = doc.createElementNS(NS, name);
        doc.appendChild(root);
        return root;
    }

    private static Element add(Element parent, String name, String text) {
        Element element = parent.getOwnerDocument().createElementNS(NS, name);
        if (text != null) {
            element.setTextContent(text);
        }
        parent.appendChild(element);
        return element;
    }

    private static Document document(String rootName, String name, String text) throws Exception {
        Document doc = newDocument();
        add(root(doc, rootName), name, text);
        return doc;
    }

    private static Document list(String rootName, String itemName, Collection<Element> items) throws Exception {
        Document doc = newDocument();
        Element root = root(doc, rootName);
        for (Element item : items) {
            root.appendChild(rename((Element) doc.importNode(item, true), itemName));
        }
        return doc;
    }

    static Element child(Element element, String name) {
        List<Element> found = children(element, name);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<Element> children(Element element, String name) {
        List<Element> found = new ArrayList<>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                found.add((Element) n);
            }
        }
        return found;
    }

    static String text(Element element, String name) {
        Element child = child(element, name);
        return child == null ? null : child.getTextContent().trim();
    }

    private static long id(Element element) {
        String id = text(element, "id");
        return id == null || id.isEmpty() ? 0 : Long.parseLong(id);
    }

    private static void setId(Element element, long id) {
        Element child = child(element, "id");
        if (child == null) {
            String prefix = element.getPrefix();
            child = element.getOwnerDocument().createElementNS(NS, prefix == null ? "id" : prefix + ":id");
            element.insertBefore(child, element.getFirstChild());
        }
        child.setTextContent(Long.toString(id));
    }

    private static void text(HttpExchange exchange, String text) throws IOException {
        BackendStandin.send(exchange, 200, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void xml(HttpExchange exchange, Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        BackendStandin.send(exchange, 200, "application/xml", out.toByteArray());
    }
}
