package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Result shapes the app's beans read: ApiResult = {"code","message","data"}, ApiPageResult =
 * {"code","message","data":[...],"pages"}. Code 200 is success.
 */
public final class Res {

    public static final int OK = 200;

    private Res() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok() {
        return ok(null);
    }

    /** A success whose message the app shows as it is. */
    public static Map<String, Object> okMsg(String message, Object data) {
        Map<String, Object> m = ok(data);
        m.put("message", message);
        return m;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", null);
        return m;
    }

    /** One page (1-based) of the whole list, pageSize items a page. */
    public static Map<String, Object> page(List<?> all, int page, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", OK);
        m.put("message", "成功");
        m.put("data", new ArrayList<>(all.subList(from, to)));
        m.put("pages", (all.size() + pageSize - 1) / pageSize);
        m.put("total", all.size());
        return m;
    }

    /** Builds a JSON object from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A response that is not JSON (images, plain text). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw text(int status, String text) {
            return new Raw(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
