package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * The portal stand-in's account trades: register (4101-4104), login (4201), bind phone (4203),
 * logout (4300), reset, check and change password (4403, 4501, 4600), my info (3101), feedback (3501).
 * Users ("users") hold the account, the insured person ("persons") the social-insurance data.
 */
class AccountTrades implements PortalServer.Trades {

    static final int MAX_TRIES = 5;

    private final PortalServer portal;

    private final Random random = new Random();

    AccountTrades(PortalServer portal) {
        this.portal = portal;
    }

    @Override
    public JsonObject answer(String action, Call c) {
        switch (action) {
            case "4101":
                return validateSiInfo(c);
            case "4102":
                return sendSms(c);
            case "4103":
                return validateSms(c);
            case "4104":
                return register(c);
            case "4201":
                return login(c);
            case "4203":
                return bindPhone(c);
            case "4300":
                if (c.userId != null) {
                    portal.closeSession(c.userId);
                }
                return c.ok();
            case "4403":
                return resetPassword(c);
            case "4501":
                return c.user() == null ? c.timeout()
                        : eq(c.user(), "password", c.str("password")) ? c.ok() : c.fail("25025", "密码错误");
            case "4600":
                return modifyPassword(c);
            case "3101":
                return myInfo(c);
            case "3501":
                return feedback(c);
            default:
                return null;
        }
    }

    private JsonObject validateSiInfo(Call c) {
        // 第三方验证：p_mi_id 为第三方账号的用户名，user_no 为加密后的密码；账号已注册时 25022
        if (c.str("user_no") != null) {
            return c.str("p_mi_id") == null ? c.fail("25001", "用户信息不匹配")
                    : Call.find(portal.list("users"), "user_name", c.str("p_mi_id")) != null
                    ? c.fail("25022", "该账号已注册") : c.ok();
        }
        JsonObject person = Call.find(portal.list("persons"), "id_no", c.str("id_no"));
        String card = c.str("sb_no");
        if (person == null || !eq(person, "name", c.str("name")) || card == null
                || !person.get("sb_no").getAsString().endsWith(card)) {
            return c.fail("25001", "用户信息不匹配");
        }
        if (Call.find(portal.list("users"), "miId", person.get("miId").getAsString()) != null) {
            return c.fail("25002", "社保信息已被绑定注册");
        }
        return c.ok();
    }

    private JsonObject sendSms(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return c.fail("60002", "手机号格式不正确");
        }
        boolean used = Call.find(portal.list("users"), "phone", phone) != null;
        String type = c.str("operateType");
        if (("1".equals(type) || "2".equals(type)) && used) {
            return c.fail("60007", "手机号码已被使用");
        }
        if ("3".equals(type) && !used) {
            return c.fail("60008", "手机号码未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        portal.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return c.ok();
    }

    /** The code sent to the phone is checked once; a wrong or missing one is 60003. */
    private boolean checkCode(Call c, String phone) {
        String code = portal.smsCodes.get(phone);
        if (code == null || !code.equals(c.str("verify_code"))) {
            return false;
        }
        portal.smsCodes.remove(phone);
        return true;
    }

    private JsonObject validateSms(Call c) {
        String phone = c.str("phone");
        if (!checkCode(c, phone)) {
            return c.fail("60003", "验证码错误");
        }
        String onlyCode = Long.toHexString(random.nextLong());
        portal.list("onlyCodes").add(pair(onlyCode, phone));
        JsonObject reply = c.ok();
        JsonObject data = new JsonObject();
        data.addProperty("onlyCode", onlyCode);
        reply.add("data", data);
        return reply;
    }

    /** The phone an onlyCode (from a checked SMS code) stands for, used up by this call. */
    private String takeOnlyCode(String onlyCode) {
        JsonArray codes = portal.list("onlyCodes");
        JsonObject found = Call.find(codes, "key", onlyCode);
        if (found == null) {
            return null;
        }
        codes.remove(found);
        return found.get("value").getAsString();
    }

    private JsonObject register(Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.equals(takeOnlyCode(c.str("onlyCode")))) {
            return c.fail("60006", "验证码错误");
        }
        JsonObject person = Call.find(portal.list("persons"), "id_no", c.str("id_no"));
        if (person == null || !eq(person, "name", c.str("name"))) {
            return c.fail("25001", "用户信息不匹配");
        }
        JsonArray users = portal.list("users");
        String miId = person.get("miId").getAsString();
        if (Call.find(users, "miId", miId) != null) {
            return c.fail("25002", "社保信息已被绑定注册");
        }
        // 用户名只在第三方注册时给出；没有用户名的账号以手机号或身份证号登录
        if (Call.find(users, "user_name", c.str("user_name")) != null) {
            return c.fail("25005", "用户名已被使用");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", "u" + (users.size() + 1));
        if (c.str("user_name") != null) {
            user.addProperty("user_name", c.str("user_name"));
        }
        user.addProperty("password", c.str("user_pass"));
        user.addProperty("phone", phone);
        user.addProperty("miId", miId);
        users.add(user);
        JsonObject reply = c.ok();
        reply.addProperty("data", miId);
        return reply;
    }

    private JsonObject login(Call c) {
        String key = "1".equals(c.str("type")) ? "phone" : "2".equals(c.str("type")) ? "id_no" : "user_name";
        JsonObject user;
        if ("id_no".equals(key)) {
            JsonObject person = Call.find(portal.list("persons"), "id_no", c.str("user_name"));
            user = person == null ? null : Call.find(portal.list("users"), "miId", person.get("miId").getAsString());
        } else {
            user = Call.find(portal.list("users"), key, c.str("user_name"));
        }
        if (user == null) {
            return c.fail("25009", "账号尚未注册");
        }
        int tries = user.has("tries") ? user.get("tries").getAsInt() : MAX_TRIES;
        if (tries <= 0) {
            return c.fail("25014", "该账户已被锁定");
        }
        if (!eq(user, "password", c.str("password"))) {
            user.addProperty("tries", tries - 1);
            JsonObject reply = c.fail("25008", "密码错误");
            reply.addProperty("data", String.valueOf(tries - 1));
            return reply;
        }
        user.addProperty("tries", MAX_TRIES);
        c.newSession = portal.openSession(user.get("id").getAsString());
        JsonObject reply = userView(user);
        for (Map.Entry<String, JsonElement> e : c.ok().entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** The user as the app sees it: the person's data and the account, without the password. */
    JsonObject userView(JsonObject user) {
        JsonObject view = new JsonObject();
        JsonObject person = Call.find(portal.list("persons"), "miId", user.get("miId").getAsString());
        if (person != null) {
            for (Map.Entry<String, JsonElement> e : person.entrySet()) {
                view.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!"password".equals(e.getKey()) && !"tries".equals(e.getKey())) {
                view.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return view;
    }

    private JsonObject bindPhone(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.timeout();
        }
        if (!checkCode(c, c.str("phone"))) {
            return c.fail("60003", "验证码错误");
        }
        user.addProperty("phone", c.str("phone"));
        return c.ok();
    }

    private JsonObject resetPassword(Call c) {
        String phone = c.str("phone");
        JsonObject user = Call.find(portal.list("users"), "phone", phone);
        if (user == null) {
            return c.fail("60008", "手机号码未注册");
        }
        if (!phone.equals(takeOnlyCode(c.str("onlyCode")))) {
            return c.fail("60006", "验证码错误");
        }
        user.addProperty("password", c.str("password"));
        user.addProperty("tries", MAX_TRIES);
        return c.ok();
    }

    private JsonObject modifyPassword(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.timeout();
        }
        if (!eq(user, "password", c.str("oldpass"))) {
            return c.fail("25008", "原密码错误");
        }
        user.addProperty("password", c.str("newpass"));
        return c.ok();
    }

    private JsonObject myInfo(Call c) {
        JsonObject user = c.user();
        if (user == null) {
            return c.timeout();
        }
        JsonObject view = userView(user);
        JsonObject reply = c.ok();
        reply.addProperty("name", view.has("name") ? view.get("name").getAsString() : null);
        reply.addProperty("real_name", view.has("name") ? view.get("name").getAsString() : null);
        reply.addProperty("user_name", view.has("user_name") ? view.get("user_name").getAsString() : null);
        reply.addProperty("card_no", view.has("sb_no") ? view.get("sb_no").getAsString() : null);
        reply.addProperty("phone_no", user.has("phone") ? user.get("phone").getAsString() : "");
        reply.addProperty("eval_count", String.valueOf(Call.filter(portal.list("unevaluated"), "miId",
                user.get("miId").getAsString()).size()));
        return reply;
    }

    private JsonObject feedback(Call c) {
        String content = c.str("content");
        if (content == null || content.trim().isEmpty()) {
            return c.fail("1070", "访问参数有误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", c.userId);
        row.addProperty("content", content);
        portal.list("feedback").add(row);
        return c.ok();
    }

    static boolean eq(JsonObject o, String key, String value) {
        return o.has(key) && value != null && value.equals(o.get(key).getAsString());
    }

    static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }
}
