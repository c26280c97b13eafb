/*
 * Stand-in for the transport department's API server, which can't be had here: a JDK HttpsServer on
 * 127.0.0.1:8082 that answers each POST /api/<name> the app sends, computed from the request body and
 * the state kept in Store. stubs/hosts maps the app's host names to 127.0.0.1; its TLS key and
 * certificate, signed by a stand-in CA that the tests and the start trust, are in stubs/tls.p12.
 */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** One endpoint: the request body in, the reply out. */
    public interface Api {
        JsonObject answer(JsonObject request) throws Exception;
    }

    public final Store store;
    private final Map<String, Api> apis = new HashMap<>();
    private final HttpsServer http;
    private final FileLock portLock;

    private StubServer(Store store, int port) throws IOException {
        this.store = store;
        // One server on the port at a time across processes: wait for another run's server to stop.
        portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "goatransport-stub-" + port + ".lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        Core.install(this);
        Accounts.install(this);
        Profile.install(this);
        History.install(this);
        Payments.install(this);
        Cess.install(this);
        Checkpost.install(this);
        Countersign.install(this);
        PassengerTax.install(this);
        RoadTax.install(this);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/api/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:8082 with a fresh store seeded from stubs/seed.json. */
    public static StubServer start() throws IOException {
        return new StubServer(Store.seeded(), Integer.getInteger("stub.port", 8082));
    }

    /** TLS with the key and certificate chain in stubs/tls.p12 (password changeit). */
    private static SSLContext tls() throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.tls", "stubs/tls.p12")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Records that the payment gateway took the money for the challan (ReceiptNo); only a test calls this. */
    public void pay(String challanNo) {
        synchronized (store) {
            store.gatewayPaid.add(challanNo);
        }
    }

    public void on(String name, Api api) {
        apis.put(name, api);
    }

    public void stop() {
        http.stop(0);
        try {
            portLock.channel().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Api api = apis.get(name);
        int code = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (api == null) {
                code = 404;
                body = "{\"Message\":\"No HTTP resource was found that matches the request URI\"}";
            } else {
                JsonObject request = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonObject reply = api.answer(request);
                reply.addProperty("$id", "1");
                body = reply.toString();
            }
        } catch (Exception e) {
            code = 500;
            JsonObject error = new JsonObject();
            error.addProperty("Message", String.valueOf(e));
            body = error.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A reply with Status "S" and the given message. */
    public static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "S");
        reply.addProperty("ResponseMessage", message);
        return reply;
    }

    /** A reply with Status "F" and the given message. */
    public static JsonObject fail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", "F");
        reply.addProperty("ResponseMessage", message);
        return reply;
    }

    /** A string member of the request, or "" when it is absent or null. */
    public static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }
}
