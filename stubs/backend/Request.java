// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.io.*;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.*;
import static java.nio.charset.StandardCharsets.*;

/** One parsed HTTP request: request line, headers, body, query/form fields, uploaded files, session. */
public final class Request {
    String method, target, path, newSessionId;
    private byte[] body = new byte[0];
    private Store store;
    private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> query = new LinkedHashMap<>(), params = new LinkedHashMap<>();
    private final Map<String, List<Part>> files = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;
        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name; this.filename = filename; this.contentType = contentType; this.data = data;
        }
    }

    public String method() { return method; }
    public String path() { return path; }
    public String query(String name) { return query.get(name); }
    public String param(String name) { return params.get(name); }
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }
    public List<Part> files(String name) { return files.getOrDefault(name, List.of()); }
    public String header(String name) { return headers.get(name); }
    public byte[] body() { return body; }

    public Map<String, Object> existingSession() {
        String id = newSessionId != null ? newSessionId : cookie("sessionid");
        return id == null ? null : store.sessions.get(id);
    }
    public Map<String, Object> session() {
        Map<String, Object> s = existingSession();
        if (s != null) return s;
        newSessionId = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        store.sessions.put(newSessionId, s = Collections.synchronizedMap(new HashMap<>()));
        return s;
    }
    public void endSession() {
        String id = newSessionId != null ? newSessionId : cookie("sessionid");
        if (id != null) store.sessions.remove(id);
        newSessionId = null;
    }
    private String cookie(String name) {
        for (String c : String.valueOf(header("Cookie")).split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim();
        }
        return null;
    }

    /** Reads one request from the stream; null if the peer closed it before sending one. */
    static Request read(InputStream in, Store store) throws IOException {
        String line = line(in);
        if (line == null || line.isEmpty()) return null;
        String[] rl = line.split(" ");
        Request r = new Request();
        r.store = store; r.method = rl[0]; r.target = rl.length > 1 ? rl[1] : "/";
        for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            String name = h.substring(0, Math.max(c, 0)).trim();
            r.headers.merge(name, h.substring(c + 1).trim(), (a, b) -> a + (name.equalsIgnoreCase("Cookie") ? "; " : ", ") + b);
        }
        if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) b.write(in.readNBytes(n));
            for (String t; (t = line(in)) != null && !t.isEmpty(); ) { }     // trailers
            r.body = b.toByteArray();
        } else if (r.header("Content-Length") != null) {
            r.body = in.readNBytes(Integer.parseInt(r.header("Content-Length").trim()));
        }
        String t = r.target;                                   // absolute-form (proxy) or origin-form
        int scheme = t.indexOf("://");
        if (scheme >= 0) {
            int cut = t.indexOf('/', scheme + 3), q = t.indexOf('?', scheme + 3);
            if (cut < 0 || q >= 0 && q < cut) cut = q;
            t = cut < 0 ? "/" : t.charAt(cut) == '?' ? "/" + t.substring(cut) : t.substring(cut);
        }
        int q = t.indexOf('?');
        r.path = q < 0 ? t : t.substring(0, q);
        if (q >= 0) form(t.substring(q + 1), r.query);
        r.params.putAll(r.query);
        String type = String.valueOf(r.header("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(r.body, UTF_8), r.params);
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.header("Content-Type")));
        if (type.startsWith("multipart/") && bm.find()) r.multipart(bm.group(1));
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            into.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }
    private static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"?([^\";]*)"),
            FILENAME = Pattern.compile("(?i)filename=\"?([^\";]*)");

    private void multipart(String boundary) {
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        byte[] b = new byte[body.length + 2];                  // prepend CRLF so the first delimiter matches too
        b[0] = '\r'; b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2;                 // past "--boundary" and its CRLF (or "--")
            if (start > b.length || b[start - 2] == '-' && b[start - 1] == '-') break;
            int hend = indexOf(b, crlf2, start - 2), next = hend < 0 ? -1 : indexOf(b, delim, hend + 4);
            if (next < 0) break;
            String name = null, filename = null, ctype = null;
            for (String h : new String(b, start, Math.max(0, hend - start), UTF_8).split("\r\n")) {
                String lower = h.toLowerCase(Locale.ROOT);
                Matcher m;
                if (lower.startsWith("content-type:")) ctype = h.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    if ((m = NAME.matcher(h)).find()) name = m.group(1);
                    if ((m = FILENAME.matcher(h)).find()) filename = m.group(1);
                }
            }
            byte[] data = Arrays.copyOfRange(b, hend + 4, next);
            if (name != null && filename != null) {
                files.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new Part(name, filename, ctype == null ? "application/octet-stream" : ctype, data));
            } else if (name != null) params.put(name, new String(data, UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** One CRLF- (or LF-) terminated line, UTF-8; null at end of stream before any byte. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; b.write(c)) if (c < 0) { if (b.size() == 0) return null; break; }
        String s = b.toString(UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
