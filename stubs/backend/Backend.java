// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.*;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A small HTTP server on 127.0.0.1 that the JVM's HTTP clients reach as their proxy: plain requests come in
 * absolute form, https ones as CONNECT followed by TLS (with a certificate made once per JVM). Requests are
 * routed by path alone, whatever the host.
 */
public final class Backend {
    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();   // "METHOD path", path may end in '*'
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-connection");
        t.setDaemon(true);
        return t;
    });
    private static final String PASS = "backend-pass";
    private static final String HOSTS = "www.carquote.example,www.carprice.example,www.carmarket.example,"
            + "www.pricing-service.example,www.carlookup.example,www.pricelist.example,www.car-trade.example,"
            + "feedback.example,localhost";
    private static KeyStore keyStore;
    private static SSLSocketFactory serverTls;

    private Backend(int port) throws IOException {
        server = new ServerSocket(port, 100, InetAddress.getByName("127.0.0.1"));
    }

    public static Backend start() throws Exception { return start(0); }

    private static Backend start(int port) throws Exception {
        tls();
        Backend b = new Backend(port);
        Core.register(b);                                     // then the endpoint groups, in this order
        Accounts.register(b); Catalogue.register(b); Evaluations.register(b); History.register(b);
        Listings.register(b); Articles.register(b); Sales.register(b); WantedBuy.register(b); Feedback.register(b);
        Thread t = new Thread(b::acceptLoop, "backend-accept");
        t.setDaemon(true);
        t.start();
        return b;
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    /** method "*" matches any method; a path ending in "*" matches by prefix. */
    public void route(String method, String path, Handler h) { routes.put(method.toUpperCase() + " " + path, h); }

    /** Sends this JVM's HTTP(S) traffic here and makes its https clients trust this server's certificate. */
    public void pointJvmAt() {
        String port = String.valueOf(port());
        for (String p : new String[] {"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        try {
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            trust.load(null, null);
            trust.setCertificateEntry("backend", tls().getCertificate("backend"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.endsWith(".example") || host.equals("localhost"));
        } catch (Exception e) { throw new IllegalStateException("cannot install the backend's trust", e); }
    }

    /** The PKCS12 key store, made once per JVM with keytool (its file is shared across class loaders). */
    private static synchronized KeyStore tls() throws Exception {
        if (keyStore != null) return keyStore;
        File f = new File(System.getProperty("backend.keystore", "/nonexistent"));
        if (!f.isFile()) {
            f = File.createTempFile("backend", ".p12");
            f.delete();
            f.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend.example", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"),
                    "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", PASS, "-keypass", PASS)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            System.setProperty("backend.keystore", f.getPath());
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        serverTls = ctx.getSocketFactory();
        return keyStore = ks;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RejectedExecutionException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket s) {
        try (Socket plain = s) {
            plain.setSoTimeout(60_000);
            Request r = Request.read(new BufferedInputStream(plain.getInputStream()), store);
            if (r == null) return;
            if (!r.method.equals("CONNECT")) {
                answer(r, plain.getOutputStream());
                return;
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            plain.getOutputStream().flush();
            int colon = r.target.lastIndexOf(':');
            String host = colon < 0 ? r.target : r.target.substring(0, colon);
            try (SSLSocket tls = (SSLSocket) serverTls.createSocket(plain, host, plain.getPort(), true)) {
                tls.setUseClientMode(false);
                Request inner = Request.read(new BufferedInputStream(tls.getInputStream()), store);
                if (inner != null) answer(inner, tls.getOutputStream());
            }
        } catch (Exception e) {
            if (!server.isClosed()) System.err.println("[backend] connection failed: " + e);
        }
    }

    private void answer(Request r, OutputStream out) throws IOException {
        Response resp;
        try {
            Handler h = find(r.method, r.path);
            if (h == null) System.err.println("[backend] no route: " + r.method + " " + r.path);
            resp = h == null ? Response.notFound() : h.handle(r);
            if (resp == null) throw new IllegalStateException("handler returned null for " + r.method + " " + r.path);
        } catch (Throwable e) {
            e.printStackTrace();
            resp = Response.text("500 " + e).status(500);
        }
        if (r.newSessionId != null) resp.header("Set-Cookie", "sessionid=" + r.newSessionId + "; Path=/");
        resp.write(out);
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) h = routes.get("* " + path);
        if (h != null) return h;
        int best = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey(), m = k.substring(0, k.indexOf(' ')), prefix = k.substring(m.length() + 1);
            if (!prefix.endsWith("*") || !(m.equals(method) || m.equals("*"))) continue;
            prefix = prefix.substring(0, prefix.length() - 1);
            if (path.startsWith(prefix) && prefix.length() > best) { best = prefix.length(); h = e.getValue(); }
        }
        return h;
    }

    /** Runs the backend by hand: {@code java backend.Backend [port]}. */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + b.port());
        Thread.currentThread().join();
    }
}
