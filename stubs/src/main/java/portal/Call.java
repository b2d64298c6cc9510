package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The portal stand-in's view of one POST to port.htm: the trade code, its JSON body and the user of
 * the session cookie.
 */
class Call {

    final PortalServer portal;

    final String action;

    final JsonObject body;

    /** Id of the logged-in user, or null without a valid session cookie. */
    final String userId;

    /** A session opened by this call, sent back as Set-Cookie. */
    String newSession;

    Call(PortalServer portal, String action, String json, String userId) {
        this.portal = portal;
        this.action = action;
        JsonObject parsed;
        try {
            parsed = json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            parsed = new JsonObject();
        }
        this.body = parsed;
        this.userId = userId;
    }

    String str(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    int num(String key, int fallback) {
        try {
            return Integer.parseInt(str(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    JsonObject user() {
        return userId == null ? null : find(portal.list("users"), "id", userId);
    }

    JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "成功");
        return o;
    }

    JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** Code 1000 (session timed out) when there is no logged-in user. */
    JsonObject timeout() {
        return fail("1000", "已超时，请重新登录");
    }

    static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The rows of list whose key equals value. */
    static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /** A page of rows from start (0-based), count rows at most. */
    static JsonArray page(JsonArray list, int start, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < list.size() && out.size() < count; i++) {
            out.add(list.get(i).deepCopy());
        }
        return out;
    }
}
