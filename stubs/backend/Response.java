// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import static java.nio.charset.StandardCharsets.*;

/** What a handler answers: status, content type, body and any extra headers. */
public final class Response {
    private int status = 200;
    private final String contentType;
    private final byte[] body;
    private final List<String[]> headers = new ArrayList<>();

    private Response(String contentType, byte[] body) { this.contentType = contentType; this.body = body; }

    /** fastjson serialisation; the same object met twice is written out twice (no "$ref"). */
    public static Response json(Object o) {
        String s = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
        return new Response("application/json; charset=utf-8", s.getBytes(UTF_8));
    }
    public static Response html(String s) { return new Response("text/html; charset=utf-8", s.getBytes(UTF_8)); }
    public static Response text(String s) { return new Response("text/plain; charset=utf-8", s.getBytes(UTF_8)); }
    public static Response bytes(String contentType, byte[] data) { return new Response(contentType, data); }
    public static Response notFound() { return text("404 Not Found").status(404); }
    public Response status(int code) { status = code; return this; }
    public Response header(String name, String value) { headers.add(new String[] {name, value}); return this; }
    public int status() { return status; }

    /** A 64x48 PNG of one solid colour picked from the key's hash. */
    public static Response png(String key) {
        int h = key.hashCode() * 0x9E3779B1;
        h ^= h >>> 15; h *= 0x85EBCA6B; h ^= h >>> 13;
        byte[] rgb = {(byte) (30 + (h & 0xFF) * 196 / 255), (byte) (30 + (h >>> 8 & 0xFF) * 196 / 255),
                (byte) (30 + (h >>> 16 & 0xFF) * 196 / 255)};
        int w = 64, ht = 48, row = 1 + 3 * w;
        byte[] raw = new byte[ht * row];                   // each row: filter byte 0, then RGB triples
        for (int i = 0; i < raw.length; i++) if (i % row != 0) raw[i] = rgb[(i % row - 1) % 3];
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(png);
            o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(ht).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return bytes("image/png", png.toByteArray());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(US_ASCII));
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    void write(OutputStream out) throws IOException {
        StringBuilder s = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : status == 404
                ? " Not Found" : status >= 500 ? " Server Error" : " Status").append("\r\nContent-Type: ").append(contentType)
                .append("\r\nContent-Length: ").append(body.length).append("\r\nConnection: close\r\n");
        for (String[] h : headers) s.append(h[0]).append(": ").append(h[1]).append("\r\n");
        out.write(s.append("\r\n").toString().getBytes(UTF_8));
        out.write(body);
        out.flush();
    }
}
