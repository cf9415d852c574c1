package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request: method, path, headers, and its fields - the query string, a url-encoded form body
 * and the text parts of a multipart body merged (a later value of the same name is kept in
 * {@link #all(String)}); multipart file parts are in {@link #files()}.
 */
public final class Req {

    /** One multipart file part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final AppServer server;
    private final String method;
    private final String path;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private byte[] body = new byte[0];

    private Req(AppServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    static Req parse(HttpExchange ex, AppServer server) throws IOException {
        Req req = new Req(server, ex.getRequestMethod(), ex.getRequestURI().getRawPath());
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) {
                req.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        req.parseUrlEncoded(ex.getRequestURI().getRawQuery());
        req.body = readAll(ex.getRequestBody());
        String type = req.header("content-type");
        if (type != null && req.body.length > 0) {
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                req.parseUrlEncoded(new String(req.body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/")) {
                req.parseMultipart(type);
            }
        }
        return req;
    }

    /** Builds a request by hand (tests). */
    public static Req of(AppServer server, String method, String path, Map<String, String> headers,
                         Map<String, String> fields) {
        Req req = new Req(server, method, path);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                req.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            }
        }
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                req.add(e.getKey(), e.getValue());
            }
        }
        return req;
    }

    public AppServer server() {
        return server;
    }

    public State state() {
        return server.getState();
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The field's last value, or null when it was not sent. */
    public String p(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    /** The field's value, or "" when it was not sent. */
    public String s(String name) {
        String v = p(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        String v = p(name);
        return v != null && !v.trim().isEmpty();
    }

    /** Every value of the field, in order. */
    public List<String> all(String name) {
        List<String> values = fields.get(name);
        return values == null ? new ArrayList<String>() : new ArrayList<>(values);
    }

    public long l(String name, long def) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public int i(String name, int def) {
        return (int) l(name, def);
    }

    public double d(String name, double def) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required field: fails with code 400 when missing or blank. */
    public String need(String name) {
        String v = p(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiException(400, "缺少参数" + name);
        }
        return v.trim();
    }

    public List<Part> files() {
        return files;
    }

    public Part file(String name) {
        for (Part part : files) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** The file parts whose name starts with the prefix. */
    public List<Part> filesWithPrefix(String prefix) {
        List<Part> out = new ArrayList<>();
        for (Part part : files) {
            if (part.name.startsWith(prefix)) {
                out.add(part);
            }
        }
        return out;
    }

    /**
     * The member the "access" header belongs to; fails with code 407 when the header is missing,
     * unknown or no longer the member's current, unexpired access.
     */
    public State.Member member() {
        return state().memberByAccess(header("access"));
    }

    /** The member of the access header, or null (no failure) for calls that work logged out too. */
    public State.Member memberOrNull() {
        try {
            return member();
        } catch (ApiException e) {
            return null;
        }
    }

    private void add(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = param.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(start, end);
            pos = next;
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void readPart(int start, int end) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, headerEnd, start);
        int dataStart;
        if (h < 0 || h > end) {
            headerEnd = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            h = indexOf(body, headerEnd, start);
            if (h < 0 || h > end) {
                return;
            }
        }
        dataStart = h + headerEnd.length;
        String head = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = dispositionParam(line, "name");
                filename = dispositionParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            files.add(new Part(name, filename, type, data));
        } else {
            String text = new String(data, StandardCharsets.UTF_8);
            // a String part that went through a JSON converter arrives quoted
            if (type != null && type.toLowerCase(Locale.ROOT).contains("json")
                    && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
                text = AppServer.GSON.fromJson(text, String.class);
            }
            add(name, text);
        }
    }

    /** Reads name="..." from a Content-Disposition line; the name may hold an escaped quote. */
    private static String dispositionParam(String line, String param) {
        String key = "; " + param + "=\"";
        int i = line.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = line.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length();
        int to = line.indexOf('"', from);
        return to < 0 ? line.substring(from) : line.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
