package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static portal.HallTrades.dec;
import static portal.HallTrades.money;
import static portal.HallTrades.page;
import static portal.HallTrades.text;

/**
 * The portal stand-in's convenience trades: global configuration (1101), banner (2101), news
 * (14101), statements (6101-6105), cost statistics (7101, 7102), evaluations (8101, 8102, 8201,
 * 8202, 8301), finders of hospitals / pharmacies / agencies and hospital detail (9101, 9201, 9301,
 * 9102), catalogue (13101, 13201) and knowledge documents (15201).
 * Claim amounts are computed from the line items (catalogue price times count); the fund, the
 * large-sum fund and the account pay what the claim says, cash pays the rest.
 */
class ConvenienceTrades implements PortalServer.Trades {

    private static final double EARTH_RADIUS = 6371000;

    private final PortalServer portal;

    ConvenienceTrades(PortalServer portal) {
        this.portal = portal;
    }

    @Override
    public JsonObject answer(String action, Call c) {
        switch (action) {
            case "1101":
                return globalConf(c);
            case "2101":
                return banners(c);
            case "14101":
                return news(c);
            case "8301":
                return evaluations(c);
            case "9101":
                return find(c, "hospitals", new String[]{"hosp01", "hosp02", "hosp03"});
            case "9201":
                return find(c, "pharmacies", new String[]{"category"});
            case "9301":
                return find(c, "agencies", new String[]{"type"});
            case "9102":
                return hospitalDetail(c);
            case "13101":
                return catalogue(c);
            case "13201":
                return catalogueDetail(c);
            case "15201":
                return knowledge(c);
            case "8101": case "8102": case "8201": case "8202":
                return myEvaluations(action, c);
            case "6101": case "6102": case "6103": case "6104": case "6105": case "7101": case "7102":
                break;
            default:
                return null;
        }
        JsonObject p = HallTrades.person(c, "p_mi_id");
        if (p == null) {
            return HallTrades.refuse(c);
        }
        String miId = text(p, "miId");
        if ("6101".equals(action) || "6103".equals(action) || "6105".equals(action)) {
            JsonObject claim = claim(miId, c.str("clm_id"));
            if (claim == null) {
                // 空 clm_id 而无结算单为 35101，错的 clm_id 为参数错误
                return HallTrades.blank(c.str("clm_id")) ? c.fail("35101", "暂无结算单") : c.fail("1070", "访问参数有误");
            }
            if ("6101".equals(action)) {
                return analysis(portal, c, claim);
            }
            return "6103".equals(action) ? claimDocs(c, claim) : claimItems(c, claim);
        }
        String year = HallTrades.year(c);
        if (year == null) {
            return c.fail("1070", "访问参数有误");
        }
        if ("6102".equals(action) || "6104".equals(action)) {
            JsonArray list = new JsonArray();
            for (JsonObject claim : claimsOf(portal, miId, year)) {
                JsonObject o = new JsonObject();
                o.addProperty("clm_id", text(claim, "clm_id"));
                o.addProperty("clm_date", text(claim, "clm_date"));
                o.addProperty("ent", entName(portal, claim));
                o.addProperty("med_type", text(claim, "med_type"));
                list.add(o);
            }
            JsonObject reply = c.ok();
            reply.add("list", page(c, list, "recordStart", "recordCount"));
            return reply;
        }
        String staType = c.str("sta_type");
        if (!"1".equals(staType) && !"2".equals(staType) && !"3".equals(staType)) {
            return c.fail("1070", "访问参数有误");
        }
        return "7101".equals(action) ? statistics(c, miId, year, staType) : statisticsDetail(c, miId, year, staType);
    }

    // ---- global configuration, banner, news

    private JsonObject globalConf(Call c) {
        JsonObject reply = c.ok();
        JsonObject settings = new JsonObject();
        settings.add("list", portal.list("settings").deepCopy());
        reply.add("data9400", settings);
        JsonObject dataMap = new JsonObject();
        for (String group : new String[]{"REGN", "HOSP01", "HOSP02", "HOSP03"}) {
            dataMap.add(group, Call.find(portal.list("dicts"), "groupId", group).deepCopy());
        }
        JsonObject filters = new JsonObject();
        filters.add("dataMap", dataMap);
        reply.add("data9500", filters);
        JsonObject labels = c.ok();
        labels.add("siTypeList", docLabels("siType"));
        labels.add("pSiCatList", docLabels("pSiCat"));
        reply.add("data15203", labels);
        return reply;
    }

    private JsonArray docLabels(String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Call.filter(portal.list("docLabels"), "kind", kind)) {
            e.getAsJsonObject().remove("kind");
            out.add(e);
        }
        return out;
    }

    /** The display name of an id in one of the dictionaries. */
    static String dictName(PortalServer portal, String group, String id) {
        JsonObject dict = Call.find(portal.list("dicts"), "groupId", group);
        JsonObject item = dict == null ? null : Call.find(dict.getAsJsonArray("groupList"), "id", id);
        return text(item, "dispName");
    }

    /** The first num banners; each opens its news page. */
    private JsonObject banners(Call c) {
        int num = c.num("num", Integer.MAX_VALUE);
        if (num < 0 || c.str("num") != null && num == Integer.MAX_VALUE) {
            return c.fail("1070", "访问参数有误");
        }
        List<JsonObject> rows = rows(portal.list("banners"));
        HallTrades.sort(rows, "sort", false);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(num, rows.size()))) {
            JsonObject img = new JsonObject();
            img.addProperty("image_id", text(row, "image_id"));
            img.addProperty("url", "http://127.0.0.1:" + portal.getPort() + PortalServer.CONTEXT
                    + "/docssinfo/detail.htm?infoId=" + text(row, "infoId"));
            list.add(img);
        }
        JsonObject reply = c.ok();
        reply.add("img_list", list);
        return reply;
    }

    /** News, newest first; the display type follows the number of images (none, one, three). */
    private JsonObject news(Call c) {
        List<JsonObject> rows = rows(portal.list("news"));
        HallTrades.sort(rows, "pubTime", true);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject info = new JsonObject();
            info.addProperty("infoId", text(row, "infoId"));
            info.addProperty("infoTitle", text(row, "title"));
            JsonArray images = row.getAsJsonArray("images");
            for (int i = 0; i < 3; i++) {
                info.addProperty("imgId" + (i + 1), i < images.size() ? images.get(i).getAsString() : null);
            }
            info.addProperty("dispType", images.size() == 0 ? "1" : images.size() < 3 ? "2" : "3");
            list.add(info);
        }
        JsonObject reply = c.ok();
        reply.add("ssInfoList", page(c, list, "start", "count"));
        return reply;
    }

    // ---- claims (statements)

    /** The person's claims of the year (all when null), newest first. */
    static List<JsonObject> claimsOf(PortalServer portal, String miId, String year) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : portal.list("claims")) {
            JsonObject claim = e.getAsJsonObject();
            if (miId.equals(text(claim, "miId")) && (year == null || text(claim, "clm_date").startsWith(year))) {
                out.add(claim);
            }
        }
        HallTrades.sort(out, "clm_date", true);
        return out;
    }

    /** The person's claim by id; an empty id means the latest claim. */
    private JsonObject claim(String miId, String clmId) {
        List<JsonObject> all = claimsOf(portal, miId, null);
        if (HallTrades.blank(clmId)) {
            return all.isEmpty() ? null : all.get(0);
        }
        for (JsonObject claim : all) {
            if (clmId.equals(text(claim, "clm_id"))) {
                return claim;
            }
        }
        return null;
    }

    /** The hospital or pharmacy where the claim was settled. */
    static String entName(PortalServer portal, JsonObject claim) {
        if (claim.has("hosp_id")) {
            return text(Call.find(portal.list("hospitals"), "hosp_id", text(claim, "hosp_id")), "hosp_name");
        }
        return text(Call.find(portal.list("pharmacies"), "drugstore_id", text(claim, "drugstore_id")), "drugstore_name");
    }

    private static JsonObject catalogueItem(PortalServer portal, JsonObject item) {
        return Call.find(portal.list("catalogue"), "docId", text(item, "doc_id"));
    }

    private static BigDecimal itemFee(PortalServer portal, JsonObject item) {
        return dec(catalogueItem(portal, item), "price").multiply(dec(item, "cnt"));
    }

    /** The claim's fee of the item categories given (all when none). */
    static BigDecimal fee(PortalServer portal, JsonObject claim, String... cats) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : claim.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean in = cats.length == 0;
            for (String cat : cats) {
                in |= cat.equals(text(item, "item_cat_id"));
            }
            if (in) {
                sum = sum.add(itemFee(portal, item));
            }
        }
        return sum;
    }

    static BigDecimal total(PortalServer portal, JsonObject claim) {
        return fee(portal, claim);
    }

    private static BigDecimal cash(PortalServer portal, JsonObject claim) {
        return total(portal, claim).subtract(dec(claim, "fund")).subtract(dec(claim, "big")).subtract(dec(claim, "acct"));
    }

    private static JsonObject pay(String name, BigDecimal money) {
        JsonObject o = new JsonObject();
        o.addProperty("disp_name", name);
        o.addProperty("money", money(money));
        o.add("dtl_list", new JsonArray());
        return o;
    }

    /** The claim's statement (ClmAnaDTO): fees by category and the pay form. */
    static JsonObject analysis(PortalServer portal, Call c, JsonObject claim) {
        JsonObject reply = c.ok();
        for (String key : new String[]{"clm_id", "clm_date", "med_type", "diag", "deduc"}) {
            reply.addProperty(key, text(claim, key));
        }
        // 入院、出院日期为毫秒数：费用明细页以毫秒数相减算住院天数
        for (String key : new String[]{"entr_date", "disch_date"}) {
            reply.addProperty(key, String.valueOf(millis(text(claim, key))));
        }
        reply.addProperty("ent", entName(portal, claim));
        reply.addProperty("pay_tot", money(total(portal, claim)));
        reply.addProperty("drug_fee", money(fee(portal, claim, "1")));
        reply.addProperty("exam_fee", money(fee(portal, claim, "2")));
        reply.addProperty("other_fee", money(fee(portal, claim, "3", "4")));
        BigDecimal fund = dec(claim, "fund");
        BigDecimal big = dec(claim, "big");
        BigDecimal cash = cash(portal, claim);
        JsonArray payList = new JsonArray();
        JsonObject funds = pay("基金支付", fund.add(big));
        if (fund.signum() > 0) {
            funds.getAsJsonArray("dtl_list").add(pay("统筹基金支付", fund));
        }
        if (big.signum() > 0) {
            funds.getAsJsonArray("dtl_list").add(pay("大额医疗支付", big));
        }
        payList.add(funds);
        payList.add(pay("个人账户支付", dec(claim, "acct")));
        JsonObject self = pay("个人现金支付", cash);
        BigDecimal deduc = dec(claim, "deduc").min(cash);
        if (deduc.signum() > 0) {
            self.getAsJsonArray("dtl_list").add(pay("起付标准自付", deduc));
        }
        if (cash.subtract(deduc).signum() > 0) {
            self.getAsJsonArray("dtl_list").add(pay("比例自付及自费", cash.subtract(deduc)));
        }
        payList.add(self);
        reply.add("pay_list", payList);
        return reply;
    }

    private static long millis(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(yyyyMMdd).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The knowledge documents on the claim's treatment type. */
    private JsonObject claimDocs(Call c, JsonObject claim) {
        JsonArray list = new JsonArray();
        for (JsonElement e : portal.list("documents")) {
            JsonObject doc = e.getAsJsonObject();
            if (doc.has("topics") && doc.getAsJsonArray("topics").contains(claim.get("med_type"))) {
                JsonObject d = new JsonObject();
                d.addProperty("doc_id", text(doc, "docId"));
                d.addProperty("doc_name", text(doc, "title"));
                list.add(d);
            }
        }
        JsonObject reply = c.ok();
        reply.add("list", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    /** The line items of a category (4 "其他" includes materials) charged on chrg_time (any day when empty). */
    private JsonObject claimItems(Call c, JsonObject claim) {
        String cat = c.str("item_cat_id");
        String day = c.str("chrg_time") == null ? "" : c.str("chrg_time").replaceAll("\\D", "");
        if (cat == null || !cat.matches("[1-4]") || !day.isEmpty() && day.length() != 8) {
            return c.fail("1070", "访问参数有误");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : claim.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String itemCat = text(item, "item_cat_id");
            if ((cat.equals(itemCat) || "4".equals(cat) && "3".equals(itemCat))
                    && (day.isEmpty() || day.equals(text(item, "chrg_date")))) {
                JsonObject entry = catalogueItem(portal, item);
                JsonObject d = new JsonObject();
                d.addProperty("doc_id", text(item, "doc_id"));
                d.addProperty("item_name", text(entry, "miItemName"));
                d.addProperty("copay_type", dictName(portal, "MILVL", text(entry, "miItemLvlId")));
                d.addProperty("cnt", text(item, "cnt"));
                d.addProperty("sale_unit", text(entry, "unit"));
                d.addProperty("sum_money", money(itemFee(portal, item)));
                list.add(d);
            }
        }
        JsonObject reply = c.ok();
        reply.add("list", list);
        return reply;
    }

    // ---- cost statistics

    /** The claim's amounts per statistic item: by payer (1), fee category (2) or treatment type (3). */
    private Map<String, BigDecimal> amounts(JsonObject claim, String staType) {
        Map<String, BigDecimal> m = new LinkedHashMap<String, BigDecimal>();
        if ("1".equals(staType)) {
            m.put("1", dec(claim, "fund"));
            m.put("2", dec(claim, "big"));
            m.put("3", dec(claim, "acct"));
            m.put("4", cash(portal, claim));
        } else if ("2".equals(staType)) {
            for (String cat : new String[]{"1", "2", "3", "4"}) {
                m.put(cat, fee(portal, claim, cat));
            }
        } else {
            m.put(text(claim, "med_type_id"), total(portal, claim));
        }
        return m;
    }

    private static String itemName(String staType, String id, JsonObject claim) {
        if ("3".equals(staType)) {
            return text(claim, "med_type");
        }
        String[] names = "1".equals(staType) ? new String[]{"统筹基金支付", "大额医疗支付", "个人账户支付", "个人现金支付"}
                : new String[]{"药物费用", "诊疗项目费用", "材料费用", "其他费用"};
        return names[Integer.parseInt(id) - 1];
    }

    private JsonObject statistics(Call c, String miId, String year, String staType) {
        Map<String, BigDecimal> sums = new LinkedHashMap<String, BigDecimal>();
        Map<String, String> names = new LinkedHashMap<String, String>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject claim : claimsOf(portal, miId, year)) {
            for (Map.Entry<String, BigDecimal> e : amounts(claim, staType).entrySet()) {
                BigDecimal s = sums.containsKey(e.getKey()) ? sums.get(e.getKey()) : BigDecimal.ZERO;
                sums.put(e.getKey(), s.add(e.getValue()));
                names.put(e.getKey(), itemName(staType, e.getKey(), claim));
                total = total.add(e.getValue());
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            if (e.getValue().signum() > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("item_id", e.getKey());
                item.addProperty("item_name", names.get(e.getKey()));
                item.addProperty("fee", money(e.getValue()));
                item.addProperty("percent", e.getValue().divide(total, 4, RoundingMode.HALF_UP).toPlainString());
                items.add(item);
            }
        }
        sortByMoney(items, "fee");
        JsonObject reply = c.ok();
        reply.addProperty("total", money(total));
        reply.addProperty("year", year);
        reply.add("list", arr(items));
        return reply;
    }

    /** The claims behind one statistic item, largest amount first. */
    private JsonObject statisticsDetail(Call c, String miId, String year, String staType) {
        String itemId = c.str("item_id");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject claim : claimsOf(portal, miId, year)) {
            BigDecimal fee = amounts(claim, staType).get(itemId);
            if (fee != null && fee.signum() > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("fee", money(fee));
                d.addProperty("med_type_name", text(claim, "med_type"));
                d.addProperty("entr_date", text(claim, "entr_date"));
                d.addProperty("disch_date", text(claim, "disch_date"));
                d.addProperty("clm_date", text(claim, "clm_date"));
                d.addProperty("org_name", entName(portal, claim));
                d.addProperty("sd_desc", text(claim, "sd_desc"));
                d.addProperty("pay_tot", money(total(portal, claim)));
                items.add(d);
            }
        }
        sortByMoney(items, "fee");
        JsonObject reply = c.ok();
        reply.add("list", page(c, arr(items), "recordStart", "recordCount"));
        return reply;
    }

    // ---- evaluations

    /** 8101 to be evaluated, 8102 evaluated, 8201 one evaluation, 8202 save an evaluation. */
    private JsonObject myEvaluations(String action, Call c) {
        JsonObject p = HallTrades.person(c, "pMiId");
        if (p == null || !AccountTrades.eq(c.user(), "id", c.str("userId"))) {
            return HallTrades.refuse(c);
        }
        String miId = text(p, "miId");
        if ("8202".equals(action)) {
            return saveEvaluation(c, miId);
        }
        if ("8201".equals(action)) {
            for (JsonElement e : portal.list("evaluations")) {
                JsonObject ev = e.getAsJsonObject();
                if (miId.equals(text(ev, "miId")) && (AccountTrades.eq(ev, "eval_id", c.str("eval_id"))
                        || !HallTrades.blank(c.str("treatment_id")) && AccountTrades.eq(ev, "treatment_id", c.str("treatment_id")))) {
                    return myEval(ev, c.ok());
                }
            }
            return c.fail("1070", "访问参数有误");
        }
        boolean pending = "8101".equals(action);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : Call.filter(portal.list(pending ? "unevaluated" : "evaluations"), "miId", miId)) {
            JsonObject row = e.getAsJsonObject();
            if (pending) {
                JsonObject claim = Call.find(portal.list("claims"), "clm_id", text(row, "treatment_id"));
                row.addProperty("hosp_id", text(claim, "hosp_id"));
                row.addProperty("hosp_name", claim == null ? null : entName(portal, claim));
                row.addProperty("treat_date", text(claim, "clm_date"));
                row.remove("miId");
                rows.add(row);
            } else {
                rows.add(myEval(row, new JsonObject()));
            }
        }
        HallTrades.sort(rows, pending ? "treat_date" : "eval_time", true);
        JsonObject reply = c.ok();
        reply.add(pending ? "unevallist" : "myeval", page(c, arr(rows), "start", "count"));
        return reply;
    }

    private JsonObject myEval(JsonObject ev, JsonObject o) {
        o.addProperty("eval_id", text(ev, "eval_id"));
        o.addProperty("treatment_id", text(ev, "treatment_id"));
        JsonObject hosp = Call.find(portal.list("hospitals"), "hosp_id", text(ev, "ent_id"));
        o.addProperty("hosp_name", text(hosp, "hosp_name"));
        o.addProperty("eval_time", text(ev, "ev_time"));
        o.addProperty("grade", text(ev, "star_lvl_all"));
        o.addProperty("content", text(ev, "ev_content"));
        return o;
    }

    /** Saves the evaluation of a pending treatment (grade 1 to 5) and takes it off the pending list. */
    private JsonObject saveEvaluation(Call c, String miId) {
        JsonArray pending = portal.list("unevaluated");
        JsonObject row = Call.find(pending, "eval_id", c.str("eval_id"));
        int grade = c.num("grade", 0);
        String content = c.str("content") == null ? "" : c.str("content").trim();
        if (row == null || !miId.equals(text(row, "miId")) || grade < 1 || grade > 5 || content.length() > 200
                || !HallTrades.blank(c.str("treatment_id")) && !AccountTrades.eq(row, "treatment_id", c.str("treatment_id"))) {
            return c.fail("1070", "访问参数有误");
        }
        JsonObject claim = Call.find(portal.list("claims"), "clm_id", text(row, "treatment_id"));
        String name = text(c.user(), "user_name");
        JsonObject ev = new JsonObject();
        ev.addProperty("eval_id", text(row, "eval_id"));
        ev.addProperty("ent_id", claim.has("hosp_id") ? text(claim, "hosp_id") : text(claim, "drugstore_id"));
        ev.addProperty("treatment_id", text(row, "treatment_id"));
        ev.addProperty("miId", miId);
        ev.addProperty("user_code", name.substring(0, Math.min(3, name.length())) + "***");
        ev.addProperty("ev_time", HallTrades.now("yyyy-MM-dd HH:mm:ss"));
        ev.addProperty("ev_content", content);
        ev.addProperty("star_lvl_all", String.valueOf(grade));
        ev.add("scores", new JsonObject());
        portal.list("evaluations").add(ev);
        pending.remove(row);
        return c.ok();
    }

    /** A hospital's evaluations, newest first. */
    private List<JsonObject> reviews(String entId) {
        List<JsonObject> rows = rows(Call.filter(portal.list("evaluations"), "ent_id", entId));
        HallTrades.sort(rows, "ev_time", true);
        return rows;
    }

    private static JsonObject review(JsonObject ev) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ent_id", "user_code", "ev_time", "ev_content", "star_lvl_all"}) {
            o.addProperty(key, text(ev, key));
        }
        return o;
    }

    private JsonObject evaluations(Call c) {
        if (HallTrades.blank(c.str("ent_id"))) {
            return c.fail("1070", "访问参数有误");
        }
        JsonArray list = new JsonArray();
        for (JsonObject ev : reviews(c.str("ent_id"))) {
            list.add(review(ev));
        }
        JsonObject reply = c.ok();
        reply.add("list", page(c, list, "start", "count"));
        return reply;
    }

    // ---- finders

    private static final Map<String, String[]> VIEW_KEYS = new LinkedHashMap<String, String[]>();

    static {
        VIEW_KEYS.put("hospitals", new String[]{"hosp_id", "hosp_name", "image", "addr", "level", "deduc", "phone1",
                "treat_range_names", "longitude", "latitude"});
        VIEW_KEYS.put("pharmacies", new String[]{"drugstore_name", "addr", "phone1", "longitude", "latitude"});
        VIEW_KEYS.put("agencies", new String[]{"agency_name", "addr", "phone", "longitude", "latitude"});
    }

    /** The row as the list shows it, with its rating and whether it is outside the insurance. */
    private JsonObject view(String listName, JsonObject row) {
        JsonObject o = new JsonObject();
        for (String key : VIEW_KEYS.get(listName)) {
            o.addProperty(key, text(row, key));
        }
        if ("hospitals".equals(listName)) {
            o.addProperty("is_selfpay", String.valueOf("2".equals(text(row, "hosp03"))));
            List<JsonObject> reviews = reviews(text(row, "hosp_id"));
            o.addProperty("star_lvl_all", average(reviews, null));
            o.addProperty("ev_p_cnt", String.valueOf(reviews.size()));
        } else if ("pharmacies".equals(listName)) {
            o.addProperty("is_selfpay", String.valueOf("3".equals(text(row, "category"))));
        }
        return o;
    }

    /**
     * Hospitals, pharmacies or agencies by keyword (name or address), district (regionCode: the
     * city, by code prefix) and the list's own filters, nearest first when the request has a
     * location; distance in metres.
     */
    private JsonObject find(Call c, String listName, String[] filterKeys) {
        Double lat = null;
        Double lng = null;
        if (!HallTrades.blank(c.str("latitude")) && !HallTrades.blank(c.str("longitude"))) {
            try {
                lat = Double.valueOf(c.str("latitude"));
                lng = Double.valueOf(c.str("longitude"));
            } catch (NumberFormatException e) {
                return c.fail("1070", "访问参数有误");
            }
        }
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        String region = c.str("regionCode") == null ? "" : c.str("regionCode").replaceAll("0+$", "");
        final List<JsonObject> found = new ArrayList<JsonObject>();
        final List<Double> distances = new ArrayList<Double>();
        for (JsonElement e : portal.list(listName)) {
            JsonObject row = e.getAsJsonObject();
            String name = text(row, "hosp_name") != null ? text(row, "hosp_name")
                    : text(row, "drugstore_name") != null ? text(row, "drugstore_name") : text(row, "agency_name");
            boolean in = keyword.isEmpty() || name.contains(keyword) || text(row, "addr").contains(keyword);
            in &= HallTrades.blank(c.str("district")) || c.str("district").equals(text(row, "district"));
            in &= text(row, "district").startsWith(region);
            for (String key : filterKeys) {
                in &= HallTrades.blank(c.str(key)) || c.str(key).equals(text(row, key));
            }
            if (in) {
                JsonObject o = view(listName, row);
                double d = -1;
                if (lat != null) {
                    d = distance(lat, lng, Double.parseDouble(text(row, "latitude")), Double.parseDouble(text(row, "longitude")));
                    o.addProperty("distance", String.valueOf(Math.round(d)));
                } else {
                    o.addProperty("distance", "");
                }
                found.add(o);
                distances.add(d);
            }
        }
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        JsonArray list = new JsonArray();
        for (Integer i : order) {
            list.add(found.get(i));
        }
        JsonObject reply = c.ok();
        reply.add("list", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    /** The average score, one decimal: of one score item when named, else of the overall grade. */
    private static String average(List<JsonObject> reviews, String item) {
        if (reviews.isEmpty()) {
            return "0";
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject ev : reviews) {
            JsonObject scores = ev.getAsJsonObject("scores");
            String s = item != null && scores != null && scores.has(item) ? text(scores, item) : text(ev, "star_lvl_all");
            sum = sum.add(new BigDecimal(s));
        }
        return sum.divide(new BigDecimal(reviews.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The hospital, its scores (overall first, then each score item), the review count and its reviews, newest
     * first: the screen shows three, and "all reviews" only when more than three came.
     */
    private JsonObject hospitalDetail(Call c) {
        JsonObject hosp = Call.find(portal.list("hospitals"), "hosp_id", c.str("hosp_id"));
        if (hosp == null) {
            return c.fail("1070", "访问参数有误");
        }
        List<JsonObject> reviews = reviews(text(hosp, "hosp_id"));
        JsonObject dataMap = new JsonObject();
        dataMap.add("hospdetail", view("hospitals", hosp));
        JsonArray scores = new JsonArray();
        if (!reviews.isEmpty()) {
            String overall = average(reviews, null);
            List<String> items = new ArrayList<String>();
            items.add(null);
            for (JsonObject ev : reviews) {
                JsonObject s = ev.getAsJsonObject("scores");
                for (String name : s == null ? new ArrayList<String>() : s.keySet()) {
                    if (!items.contains(name) && items.size() < 5) {
                        items.add(name);
                    }
                }
            }
            for (String name : items) {
                JsonObject s = new JsonObject();
                s.addProperty("disp_name", name == null ? "综合评分" : name);
                s.addProperty("star_lvl", average(reviews, name));
                s.addProperty("star_lvl_all", overall);
                scores.add(s);
            }
        }
        dataMap.add("evaluatescore", scores);
        JsonObject count = new JsonObject();
        count.addProperty("infoCount", String.valueOf(reviews.size()));
        dataMap.add("evaluateinfoscount", count);
        JsonArray infos = new JsonArray();
        for (JsonObject ev : reviews) {
            infos.add(review(ev));
        }
        dataMap.add("evaluateinfos", infos);
        JsonObject reply = c.ok();
        reply.add("dataMap", dataMap);
        return reply;
    }

    // ---- catalogue and knowledge

    private JsonObject catalogue(Call c) {
        String type = c.str("miCatTypeId");
        if (type == null || !type.matches("[123]")) {
            return c.fail("1070", "访问参数有误");
        }
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : Call.filter(portal.list("catalogue"), "miCatTypeId", type)) {
            JsonObject item = e.getAsJsonObject();
            if (keyword.isEmpty() || text(item, "miItemName").contains(keyword) || text(item, "miItemCode").contains(keyword)
                    || text(item, "prodName") != null && text(item, "prodName").contains(keyword)) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"docId", "miItemName", "miItemCode", "manufName", "specDesc", "miItemLvlId"}) {
                    o.addProperty(key, text(item, key));
                }
                o.addProperty("miItemLvlValue", dictName(portal, "MILVL", text(item, "miItemLvlId")));
                list.add(o);
            }
        }
        JsonObject reply = c.ok();
        reply.add("miCatList", page(c, list, "start", "count"));
        return reply;
    }

    private JsonObject catalogueDetail(Call c) {
        JsonObject item = Call.find(portal.list("catalogue"), "docId", c.str("docId"));
        if (item == null) {
            return c.fail("1070", "访问参数有误");
        }
        JsonObject reply = c.ok();
        for (String key : new String[]{"miItemName", "prodName", "enName", "drugTypeId", "specDesc", "drugForm",
                "miItemCode", "manufName"}) {
            reply.addProperty(key, text(item, key));
        }
        reply.addProperty("drugTypeValue", dictName(portal, "DRUGTYPE", text(item, "drugTypeId")));
        reply.addProperty("miItemLvlValue", dictName(portal, "MILVL", text(item, "miItemLvlId")));
        return reply;
    }

    /** Documents of the centre carrying every label asked for, by keyword, newest first; labels shown by name. */
    private JsonObject knowledge(Call c) {
        JsonElement asked = c.body.get("labels");
        JsonArray labels = asked == null || asked.isJsonNull() ? new JsonArray()
                : asked.isJsonArray() ? asked.getAsJsonArray() : new JsonArray();
        if (asked != null && asked.isJsonPrimitive()) {
            labels.add(asked);
        }
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        String org = c.str("orgCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : portal.list("documents")) {
            JsonObject doc = e.getAsJsonObject();
            boolean in = HallTrades.blank(org) || org.equals(text(doc, "orgCode"));
            in &= keyword.isEmpty() || text(doc, "title").contains(keyword) || text(doc, "content").contains(keyword);
            for (JsonElement label : labels) {
                in &= doc.getAsJsonArray("labels").contains(label);
            }
            if (in) {
                rows.add(doc);
            }
        }
        HallTrades.sort(rows, "pubTime", true);
        JsonArray list = new JsonArray();
        for (JsonObject doc : rows) {
            JsonObject d = new JsonObject();
            d.addProperty("docSsId", text(doc, "docSsId"));
            d.addProperty("title", text(doc, "title"));
            d.addProperty("pubTime", text(doc, "pubTime"));
            JsonArray names = new JsonArray();
            for (JsonElement label : doc.getAsJsonArray("labels")) {
                JsonObject l = Call.find(portal.list("docLabels"), "labelId", label.getAsString());
                if (l != null && !"fileType".equals(text(l, "kind"))) {
                    names.add(text(l, "labelDesc"));
                }
            }
            d.add("labels", names);
            list.add(d);
        }
        JsonObject reply = c.ok();
        reply.add("doclist", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    // ---- helpers

    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            out.add(o);
        }
        return out;
    }

    private static void sortByMoney(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return dec(b, key).compareTo(dec(a, key));
            }
        });
    }
}
