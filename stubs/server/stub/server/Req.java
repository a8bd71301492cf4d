// Stand-in for the SDK's backend: one request as the stand-in server sees it.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields come from the query string and from the body (a JSON object or a form), the body winning;
 * every value is kept as text. Paths have no leading slash, as the SDK's getUrlPath() writes them.
 */
public final class Req {
    public final String method, host, path, query, body, remoteIp, userAgent;
    /** The body parsed as a JSON object, or an empty object. */
    public final JsonObject json;
    /** Query and body fields as text (JSON numbers as written, arrays/objects as JSON text). */
    public final Map<String, String> params;
    public final long time = System.currentTimeMillis();

    Req(String method, String host, String rawPath, String query, String body, String remoteIp, String userAgent) {
        this.method = method;
        this.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        this.path = rawPath.replaceFirst("^/+", "");
        this.query = query;
        this.body = body;
        this.remoteIp = remoteIp;
        this.userAgent = userAgent;
        Map<String, String> p = new LinkedHashMap<>();
        putForm(p, query);
        JsonObject j = new JsonObject();
        String b = body == null ? "" : body.trim();
        if (b.startsWith("{")) {
            try {
                j = JsonParser.parseString(b).getAsJsonObject();
            } catch (RuntimeException e) {
                j = new JsonObject();
            }
            for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (b.contains("=")) {
            putForm(p, b);
        }
        this.json = j;
        this.params = Collections.unmodifiableMap(p);
    }

    private static void putForm(Map<String, String> p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                p.put(k, v);
            }
        }
    }

    /** The field as text, "" when absent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public int num(String key, int def) {
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long lng(String key, long def) {
        try {
            return Long.parseLong(str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A value sent URL-encoded inside the body (e.g. purchase_data, signature) in its plain form. */
    public String decoded(String key) {
        String v = str(key);
        if (v.startsWith("{") || !v.contains("%")) return v;
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    @Override
    public String toString() {
        return method + " https://" + host + "/" + path + (query == null ? "" : "?" + query) + " " + params;
    }
}
