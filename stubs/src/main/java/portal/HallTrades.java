package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The portal stand-in's hall trades, all for the logged-in user's own person (p_mi_id): basic info
 * (5101-5103), payments (5104, 5201, 5202, 36, 5501), medical account (5401, 5402, 5701, 5702, 39),
 * reimbursements (5105, 5601, 5602), pensions (5801, 5802), SI card (10101-10104), complaints
 * (12101-12103) and the universal insurance registration (17100).
 */
class HallTrades implements PortalServer.Trades {

    /** The five insurance kinds of a payment row, in display order. */
    static final String[] KINDS = {"yl", "yil", "sy", "gs", "sye"};

    static final String[] KIND_NAMES = {"养老保险", "医疗保险", "失业保险", "工伤保险", "生育保险"};

    private final PortalServer portal;

    HallTrades(PortalServer portal) {
        this.portal = portal;
    }

    @Override
    public JsonObject answer(String action, Call c) {
        switch (action) {
            case "5101": case "5102": case "5103": case "5104": case "5105": case "5201": case "5202":
            case "36": case "39": case "5401": case "5402": case "5501": case "5601": case "5602":
            case "5701": case "5702": case "5801": case "5802": case "10101": case "10102":
            case "10103": case "10104": case "17100":
                break;
            case "12101":
                return complaints(c);
            case "12102":
                return complaintDetail(c);
            case "12103":
                return submitComplaint(c);
            default:
                return null;
        }
        if ("17100".equals(action)) {
            return saveRegister(c);
        }
        // 5602 names the claim only; the others name the person
        if ("5602".equals(action)) {
            JsonObject claim = c.user() == null ? null
                    : Call.find(portal.list("claims"), "clm_id", c.str("clm_id"));
            if (claim == null || !AccountTrades.eq(c.user(), "miId", text(claim, "miId"))) {
                return refuse(c);
            }
            return ConvenienceTrades.analysis(portal, c, claim);
        }
        JsonObject p = person(c, "p_mi_id");
        if (p == null) {
            return refuse(c);
        }
        String miId = text(p, "miId");
        switch (action) {
            case "5101":
                return basicInfo(c, p);
            case "5102":
                return detail(p, c.ok());
            case "5103":
                return insurance(p, c.ok());
            case "5104":
                // 医保缴费状态：本年度
                return miPayments(c, miId, thisYear());
            case "5105":
                // 医保结算：本年度报销
                return reimbursements(c, miId, thisYear());
            case "10101":
                return cardInfo(c, p);
            case "10102":
                return cardState(c, p);
            case "10103":
                return reportLoss(c, p);
            case "10104":
                return lossRecord(c, p);
            default:
                break;
        }
        boolean byMonth = "5202".equals(action) || "36".equals(action) || "5702".equals(action)
                || "5802".equals(action);
        String period = byMonth ? month(c) : year(c);
        if (period == null) {
            return c.fail("1070", "访问参数有误");
        }
        switch (action) {
            case "5201":
                return siPayments(c, miId, period);
            case "5202":
                return siPaymentDetail(c, miId, period);
            case "36": {
                JsonObject row = paymentOf(miId, period);
                return row == null ? c.fail("1070", "访问参数有误") : miDetail(row, c.ok());
            }
            case "5501":
                return miPayments(c, miId, period);
            case "5401":
                return gradeAccount(c, miId, period);
            case "5402": case "5701":
                return singleAccount(c, miId, period, null, null);
            case "5702":
                return singleAccount(c, miId, period.substring(0, 4), period, null);
            case "39":
                return singleAccount(c, miId, period, null, c.str("type"));
            case "5601":
                return reimbursements(c, miId, period);
            case "5801":
                return pensions(c, miId, period);
            default:
                return pensionDetail(c, miId, period);
        }
    }

    // ---- the person asked for

    /** The person of the logged-in user when the request's key names it, else null. */
    static JsonObject person(Call c, String key) {
        JsonObject user = c.user();
        if (user == null || !AccountTrades.eq(user, "miId", c.str(key))) {
            return null;
        }
        return Call.find(c.portal.list("persons"), "miId", c.str(key));
    }

    /** The refusal when person() found none: timeout without a session, else wrong parameters. */
    static JsonObject refuse(Call c) {
        return c.user() == null ? c.timeout() : c.fail("1070", "访问参数有误");
    }

    /** The request's year, the current one when empty; null when it is no year. */
    static String year(Call c) {
        String y = c.str("year");
        if (y == null || y.isEmpty()) {
            return thisYear();
        }
        return y.matches("\\d{4}") ? y : null;
    }

    /** The request's month as yyyyMM (or yyyy for yearly rows); null when it is none. */
    static String month(Call c) {
        String m = c.str("month") == null ? "" : c.str("month").replaceAll("\\D", "");
        return m.length() == 6 || m.length() == 4 ? m : null;
    }

    static String thisYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    // ---- basic info

    private JsonObject basicInfo(Call c, JsonObject p) {
        JsonObject reply = c.ok();
        JsonObject brief = c.ok();
        brief.addProperty("p_name", text(p, "name"));
        brief.addProperty("p_cert_no", text(p, "id_no"));
        brief.addProperty("si_card_no", text(p, "sb_no"));
        reply.add("userBrief", brief);
        reply.add("userDetail", detail(p, c.ok()));
        reply.add("insurance", insurance(p, c.ok()));
        return reply;
    }

    /** Sex, birth and age come from the ID number; the retirement date from birth and sex. */
    private JsonObject detail(JsonObject p, JsonObject o) {
        String id = text(p, "id_no");
        String birth = id != null && id.length() == 18 ? id.substring(6, 14) : null;
        boolean male = id != null && id.length() == 18 && (id.charAt(16) - '0') % 2 == 1;
        o.addProperty("p_gend", id == null ? null : male ? "男" : "女");
        o.addProperty("p_mi_cat_name", text(p, "p_mi_cat_name"));
        o.addProperty("p_ethnic", text(p, "p_ethnic"));
        o.addProperty("p_birth", birth);
        if (birth != null) {
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
            if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(birth.substring(4))) {
                age--;
            }
            o.addProperty("p_age", String.valueOf(age));
            if ("1".equals(text(p, "retire_flag"))) {
                // 男60岁、女50岁退休
                o.addProperty("retire_time", (Integer.parseInt(birth.substring(0, 4)) + (male ? 60 : 50)) + birth.substring(4));
            }
        }
        o.addProperty("mobile", text(p, "mobile"));
        o.addProperty("hukou_addr", text(p, "hukou_addr"));
        o.addProperty("p_addr", text(p, "p_addr"));
        o.addProperty("emp_lvl_name", text(p, "emp_lvl_name"));
        return o;
    }

    /**
     * Contribution state per kind from the payments: 1 paid in one of the last three months,
     * 2 paid before but not since, 0 never (3 for the retired: ended).
     */
    private JsonObject insurance(JsonObject p, JsonObject o) {
        o.addProperty("regn_tc", text(p, "regn_tc"));
        o.addProperty("emp_type_name", text(p, "emp_type_name"));
        o.addProperty("p_si_cat_id", p.has("p_si_cat_id") ? text(p, "p_si_cat_id") : "0");
        o.addProperty("p_corp", text(p, "p_corp"));
        List<JsonObject> rows = payments(text(p, "miId"), null);
        JsonArray states = new JsonArray();
        int medMonths = 0;
        for (JsonObject row : rows) {
            JsonObject k = kind(row, "yil");
            if (k != null && "1".equals(text(k, "coll_stat"))) {
                medMonths++;
            }
        }
        for (int i = 0; i < KINDS.length; i++) {
            String state = "1".equals(text(p, "retire_flag")) ? "3" : "0";
            for (int r = 0; r < rows.size(); r++) {
                JsonObject k = kind(rows.get(r), KINDS[i]);
                if (k != null) {
                    if ("1".equals(text(k, "coll_stat")) && r < 3) {
                        state = "1";
                        break;
                    }
                    state = "2";
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("si_type", KIND_NAMES[i]);
            s.addProperty("coll_stat", state);
            states.add(s);
        }
        o.add("coll_stat_list", states);
        JsonObject yb = new JsonObject();
        yb.addProperty("mi_treat_type", text(p, "mi_treat_type"));
        yb.addProperty("mi_treat_stat", text(p, "mi_treat_stat"));
        yb.addProperty("tot_coll_month", String.valueOf(num(p, "coll_months_before") + medMonths));
        yb.addProperty("hzbz", text(p, "hzbz"));
        yb.addProperty("jbfdx", text(p, "jbfdx"));
        yb.addProperty("defdx", text(p, "defdx"));
        o.add("yb_info", yb);
        return o;
    }

    // ---- payments

    /** The person's payment rows of the year (all when null), newest first. */
    private List<JsonObject> payments(String miId, String year) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : portal.list("payments")) {
            JsonObject row = e.getAsJsonObject();
            if (miId.equals(text(row, "miId")) && (year == null || text(row, "month").startsWith(year))) {
                rows.add(row);
            }
        }
        sort(rows, "month", true);
        return rows;
    }

    private JsonObject paymentOf(String miId, String month) {
        for (JsonObject row : payments(miId, null)) {
            String m = text(row, "month");
            if (m.equals(month) || "1".equals(text(row, "si_type")) && m.substring(0, 4).equals(month)) {
                return row;
            }
        }
        return null;
    }

    static JsonObject kind(JsonObject row, String kind) {
        for (JsonElement e : row.getAsJsonArray("kinds")) {
            if (kind.equals(text(e.getAsJsonObject(), "kind"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The period as the row shows it: the year for yearly rows (si_type "1"). */
    private static String period(JsonObject row) {
        String m = text(row, "month");
        return "1".equals(text(row, "si_type")) ? m.substring(0, 4) : m;
    }

    private JsonObject siPayments(Call c, String miId, String year) {
        JsonArray list = new JsonArray();
        for (JsonObject row : payments(miId, year)) {
            JsonObject s = new JsonObject();
            s.addProperty("si_type", text(row, "si_type"));
            s.addProperty("coll_mon", period(row));
            String[] keys = {"yl_coll_stat", "yil_coll_stat", "sy_coll_stat", "gs_coll_stat", "sye_coll_stat"};
            for (int i = 0; i < KINDS.length; i++) {
                JsonObject k = kind(row, KINDS[i]);
                s.addProperty(keys[i], k == null ? "3" : text(k, "coll_stat"));
            }
            list.add(s);
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.add("coll_stat_list", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    private JsonObject siPaymentDetail(Call c, String miId, String month) {
        JsonObject row = paymentOf(miId, month);
        JsonArray list = new JsonArray();
        if (row != null) {
            for (JsonElement e : row.getAsJsonArray("kinds")) {
                JsonObject k = e.getAsJsonObject();
                JsonObject d = new JsonObject();
                for (String key : new String[]{"si_cat", "coll_stat", "self_coll", "coll_base", "org_coll"}) {
                    d.addProperty(key, text(k, key));
                }
                d.addProperty("coll_lvl", text(row, "coll_lvl"));
                d.addProperty("grv_coll", text(row, "gov_call"));
                JsonObject info = new JsonObject();
                // "1": the paying agency is known, so the row unfolds to show it
                info.addProperty("stat", row.has("si_org_name") ? "1" : "0");
                info.addProperty("si_org_name", text(row, "si_org_name"));
                info.addProperty("county", text(row, "county"));
                d.add("coll_info", info);
                list.add(d);
            }
        }
        JsonObject reply = c.ok();
        reply.add("coll_stat_list", list);
        return reply;
    }

    /** The medical part of one payment row (MedInsDetDTO). */
    private static JsonObject miDetail(JsonObject row, JsonObject o) {
        o.addProperty("month", period(row));
        for (String key : new String[]{"county", "si_org_name", "coll_lvl", "gov_call"}) {
            o.addProperty(key, text(row, key));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("kinds")) {
            JsonObject k = e.getAsJsonObject();
            if ("yil".equals(text(k, "kind"))) {
                JsonObject s = new JsonObject();
                for (String key : new String[]{"si_cat", "coll_base", "org_coll", "self_coll"}) {
                    s.addProperty(key, text(k, key));
                }
                list.add(s);
            }
        }
        o.add("coll_stat_list", list);
        return o;
    }

    private JsonObject miPayments(Call c, String miId, String year) {
        JsonArray list = new JsonArray();
        for (JsonObject row : payments(miId, year)) {
            JsonObject k = kind(row, "yil");
            if (k == null) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.addProperty("month", period(row));
            s.addProperty("coll_stat", "1".equals(text(k, "coll_stat")) ? "已缴费" : "未缴费");
            s.addProperty("self_coll", text(k, "self_coll"));
            s.add("detail", miDetail(row, new JsonObject()));
            list.add(s);
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.add("coll_stat_list", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    // ---- medical account

    /**
     * The person's account records up to the end of the year, each {record, year, acc ("cur" or
     * "his"), cur, his}: the yearly transfers go to the current-year account, which at each new
     * year passes into the past-years account; spending (the account part of the claims) is paid
     * from the current account while it suffices, else from the past one.
     */
    private List<JsonObject> ledger(String miId, String lastYear) {
        List<JsonObject> events = new ArrayList<JsonObject>();
        BigDecimal his = BigDecimal.ZERO;
        String first = null;
        for (JsonElement e : portal.list("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (!miId.equals(text(acc, "miId"))) {
                continue;
            }
            if (first == null || text(acc, "year").compareTo(first) < 0) {
                first = text(acc, "year");
                his = dec(acc, "past_open");
            }
            for (JsonElement r : acc.getAsJsonArray("records")) {
                events.add(r.getAsJsonObject().deepCopy());
            }
        }
        for (JsonObject claim : ConvenienceTrades.claimsOf(portal, miId, null)) {
            BigDecimal paid = dec(claim, "acct");
            if (paid.signum() > 0) {
                JsonObject r = new JsonObject();
                String d = text(claim, "clm_date");
                r.addProperty("date", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8));
                r.addProperty("place", ConvenienceTrades.entName(portal, claim));
                r.addProperty("type", text(claim, "med_type"));
                r.addProperty("money", money(paid.negate()));
                events.add(r);
            }
        }
        sort(events, "date", false);
        if (first == null || first.compareTo(lastYear) > 0) {
            // 所查年度账户尚未建立
            events.clear();
            his = BigDecimal.ZERO;
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        BigDecimal cur = BigDecimal.ZERO;
        String year = first;
        for (JsonObject r : events) {
            String y = text(r, "date").substring(0, 4);
            if (y.compareTo(lastYear) > 0) {
                break;
            }
            if (!y.equals(year)) {
                his = his.add(cur);
                cur = BigDecimal.ZERO;
                year = y;
            }
            BigDecimal m = dec(r, "money");
            boolean fromCur = m.signum() >= 0 || cur.add(m).signum() >= 0;
            if (fromCur) {
                cur = cur.add(m);
            } else {
                his = his.add(m);
            }
            JsonObject entry = new JsonObject();
            entry.add("record", r);
            entry.addProperty("year", y);
            entry.addProperty("acc", fromCur ? "cur" : "his");
            entry.addProperty("cur", money(cur));
            entry.addProperty("his", money(his));
            out.add(entry);
        }
        if (year != null && year.compareTo(lastYear) < 0) {
            // 所查年度无记录：上年当年账户已转入历年账户
            his = his.add(cur);
            cur = BigDecimal.ZERO;
        }
        JsonObject end = new JsonObject();
        end.addProperty("cur", money(cur));
        end.addProperty("his", money(his));
        out.add(end);
        return out;
    }

    private static JsonObject accRecord(JsonObject entry, String balance) {
        JsonObject r = entry.getAsJsonObject("record").deepCopy();
        r.addProperty("balance", balance);
        return r;
    }

    private JsonObject gradeAccount(Call c, String miId, String year) {
        List<JsonObject> ledger = ledger(miId, year);
        JsonObject end = ledger.remove(ledger.size() - 1);
        JsonArray cur = new JsonArray();
        JsonArray his = new JsonArray();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject e = ledger.get(i);
            if (year.equals(text(e, "year"))) {
                boolean isCur = "cur".equals(text(e, "acc"));
                (isCur ? cur : his).add(accRecord(e, text(e, isCur ? "cur" : "his")));
            }
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.addProperty("cur_balance", text(end, "cur"));
        reply.addProperty("past_balance", text(end, "his"));
        reply.add("acc_cur_list", cur);
        reply.add("acc_his_list", his);
        return reply;
    }

    /** One account (current and past together) of the year, or of one month, or of one record type. */
    private JsonObject singleAccount(Call c, String miId, String year, String month, String type) {
        List<JsonObject> ledger = ledger(miId, year);
        JsonObject end = ledger.remove(ledger.size() - 1);
        BigDecimal balance = dec(end, "cur").add(dec(end, "his"));
        String prefix = month == null ? year : month.substring(0, 4) + "-" + month.substring(4);
        JsonArray list = new JsonArray();
        boolean last = true;
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject e = ledger.get(i);
            JsonObject r = e.getAsJsonObject("record");
            if (text(r, "date").startsWith(prefix)) {
                String b = money(dec(e, "cur").add(dec(e, "his")));
                if (month != null && last) {
                    balance = new BigDecimal(b);
                    last = false;
                }
                if (type == null || type.isEmpty() || type.equals(text(r, "type"))) {
                    list.add(accRecord(e, b));
                }
            }
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.addProperty("balance", money(balance));
        reply.add("acc_his_list", type == null ? list : page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    // ---- reimbursements and pensions

    private JsonObject reimbursements(Call c, String miId, String year) {
        JsonArray list = new JsonArray();
        for (JsonObject claim : ConvenienceTrades.claimsOf(portal, miId, year)) {
            JsonObject r = new JsonObject();
            r.addProperty("clm_id", text(claim, "clm_id"));
            r.addProperty("clm_date", text(claim, "clm_date"));
            r.addProperty("ent", ConvenienceTrades.entName(portal, claim));
            r.addProperty("med_type", text(claim, "med_type"));
            BigDecimal total = ConvenienceTrades.total(portal, claim);
            BigDecimal fund = dec(claim, "fund").add(dec(claim, "big"));
            r.addProperty("tot_fee", money(total));
            r.addProperty("fund_pay", money(fund));
            r.addProperty("self_pay", money(total.subtract(fund)));
            list.add(r);
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.add("bx_list", page(c, list, "recordStart", "recordCount"));
        return reply;
    }

    private List<JsonObject> pensionRows(String miId, String period) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : portal.list("pensions")) {
            JsonObject row = e.getAsJsonObject();
            if (miId.equals(text(row, "miId")) && text(row, "month").startsWith(period)) {
                rows.add(row);
            }
        }
        sort(rows, "month", true);
        return rows;
    }

    private static BigDecimal pensionAmount(JsonObject row) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : row.getAsJsonArray("items")) {
            sum = sum.add(dec(e.getAsJsonObject(), "item_amt"));
        }
        return sum;
    }

    private JsonObject pensions(Call c, String miId, String year) {
        JsonArray list = new JsonArray();
        for (JsonObject row : pensionRows(miId, year)) {
            JsonObject p = new JsonObject();
            p.addProperty("month", text(row, "month"));
            p.addProperty("pay_amt", money(pensionAmount(row)));
            list.add(p);
        }
        JsonObject reply = c.ok();
        reply.addProperty("year", year);
        reply.add("pension_list", list);
        return reply;
    }

    private JsonObject pensionDetail(Call c, String miId, String month) {
        List<JsonObject> rows = pensionRows(miId, month);
        if (month.length() != 6 || rows.isEmpty()) {
            return c.fail("1070", "访问参数有误");
        }
        JsonObject row = rows.get(0);
        JsonObject reply = c.ok();
        reply.addProperty("month", month);
        reply.addProperty("pay_amt", money(pensionAmount(row)));
        reply.addProperty("pay_date", text(row, "pay_date"));
        reply.addProperty("bank_name", text(row, "bank_name"));
        reply.add("item_list", row.getAsJsonArray("items").deepCopy());
        return reply;
    }

    // ---- SI card

    private JsonObject cardInfo(Call c, JsonObject p) {
        JsonObject reply = c.ok();
        reply.addProperty("p_name", text(p, "name"));
        reply.addProperty("si_card_no", text(p, "sb_no"));
        reply.addProperty("bank_name", text(p, "card_bank"));
        reply.addProperty("issue_date", text(p, "card_issue_date"));
        return reply;
    }

    private JsonObject cardState(Call c, JsonObject p) {
        String stat = p.has("card_stat") ? text(p, "card_stat") : "1";
        JsonObject reply = c.ok();
        reply.addProperty("card_stat", stat);
        reply.addProperty("card_stat_name", ConvenienceTrades.dictName(portal, "CARDSTAT", stat));
        return reply;
    }

    /** 临时挂失: only a normal card, and the card number (when sent) must be the person's. */
    private JsonObject reportLoss(Call c, JsonObject p) {
        String card = c.str("si_card_no");
        if (card != null && !card.isEmpty() && !card.equals(text(p, "sb_no"))
                || p.has("card_stat") && !"1".equals(text(p, "card_stat"))) {
            return c.fail("1070", "访问参数有误");
        }
        p.addProperty("card_stat", "2");
        p.addProperty("loss_date", now("yyyy-MM-dd HH:mm:ss"));
        return c.ok();
    }

    private JsonObject lossRecord(Call c, JsonObject p) {
        JsonObject reply = c.ok();
        reply.addProperty("loss_date", text(p, "loss_date"));
        return reply;
    }

    // ---- complaints

    /** The logged-in user when the request's userId is that user, else null. */
    private static JsonObject self(Call c) {
        JsonObject user = c.user();
        return user != null && AccountTrades.eq(user, "id", c.str("userId")) ? user : null;
    }

    private JsonObject complaints(Call c) {
        if (self(c) == null) {
            return refuse(c);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : portal.list("complaints")) {
            if (c.userId.equals(text(e.getAsJsonObject(), "userId"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        sort(rows, "recordNo", true);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject h = new JsonObject();
            h.addProperty("bcId", text(row, "bcId"));
            h.addProperty("recordNo", text(row, "recordNo"));
            h.addProperty("date", text(row, "cdate"));
            h.addProperty("org", text(row, "entName"));
            h.addProperty("teamFlg", text(row, "teamFlag"));
            list.add(h);
        }
        int size = c.num("pageSize", 20);
        JsonObject reply = c.ok();
        reply.add("complainHistroyList", Call.page(list, c.num("pageNo", 0) * size, size));
        return reply;
    }

    private static final String[] COMPLAINT_KEYS = {"entName", "entChrgMan", "entPhone", "entAddr", "cdate",
            "factDesc", "reqDesc", "anmFlag", "teamFlag", "pName", "pIdNo", "phone"};

    private JsonObject complaintDetail(Call c) {
        JsonObject row = Call.find(portal.list("complaints"), "bcId", c.str("bcId"));
        if (self(c) == null || row == null || !c.userId.equals(text(row, "userId"))) {
            return refuse(c);
        }
        JsonObject reply = c.ok();
        for (String key : COMPLAINT_KEYS) {
            reply.addProperty(key, text(row, key));
        }
        reply.addProperty("retCode", text(row, "recordNo"));
        return reply;
    }

    private JsonObject submitComplaint(Call c) {
        if (self(c) == null) {
            return refuse(c);
        }
        String phone = c.str("entPhone");
        if (blank(c.str("entName")) || blank(c.str("factDesc")) || blank(c.str("reqDesc"))
                || c.str("factDesc").trim().length() > 200 || c.str("reqDesc").trim().length() > 200
                || !"0".equals(c.str("anmFlag")) && !"1".equals(c.str("anmFlag"))
                || !"0".equals(c.str("teamFlag")) && !"1".equals(c.str("teamFlag"))
                || !blank(phone) && !phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            return c.fail("1070", "访问参数有误");
        }
        JsonArray list = portal.list("complaints");
        String day = now("yyyyMMdd");
        int seq = 1;
        for (JsonElement e : list) {
            if (text(e.getAsJsonObject(), "recordNo").startsWith("TS" + day)) {
                seq++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("bcId", "B" + (5001 + list.size()));
        row.addProperty("userId", c.userId);
        row.addProperty("recordNo", String.format("TS%s%03d", day, seq));
        row.addProperty("entCode", c.str("entCode"));
        for (String key : COMPLAINT_KEYS) {
            row.addProperty(key, c.str(key) == null ? null : c.str(key).trim());
        }
        row.addProperty("cdate", day);
        list.add(row);
        return c.ok();
    }

    // ---- universal insurance registration

    private static final String[] REGISTER_KEYS = {"p_name", "p_cert_no", "phone", "p_addr", "hukou_addr",
            "hukou_type_id", "work_flag", "si_card_no", "insur_endow_type1", "insur_med_type1",
            "insur_unemp_type1", "insur_emp_type1", "insur_mater_type1"};

    private JsonObject saveRegister(Call c) {
        if (c.user() == null) {
            return c.timeout();
        }
        for (String key : REGISTER_KEYS) {
            if (blank(c.str(key))) {
                return c.fail("1070", "访问参数有误");
            }
        }
        if (!validId(c.str("p_cert_no")) || !c.str("phone").matches("1\\d{10}")) {
            return c.fail("1070", "访问参数有误");
        }
        JsonArray list = portal.list("registrations");
        if (Call.find(list, "p_cert_no", c.str("p_cert_no")) != null) {
            return c.fail("1070", "该身份证号已登记");
        }
        JsonObject row = c.body.deepCopy();
        row.addProperty("userId", c.userId);
        row.addProperty("reg_date", now("yyyyMMdd"));
        list.add(row);
        return c.ok();
    }

    /** An 18-digit ID number with its check character. */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- helpers shared with ConvenienceTrades

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static BigDecimal dec(JsonObject o, String key) {
        String t = text(o, key);
        return t == null || t.isEmpty() ? BigDecimal.ZERO : new BigDecimal(t);
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Sorts rows by a string key, descending when desc. */
    static void sort(List<JsonObject> rows, final String key, final boolean desc) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = text(a, key) == null ? "" : text(a, key);
                String y = text(b, key) == null ? "" : text(b, key);
                return desc ? y.compareTo(x) : x.compareTo(y);
            }
        });
    }

    /** A page of the list by the request's start and count keys; no count means all. */
    static JsonArray page(Call c, JsonArray list, String startKey, String countKey) {
        return Call.page(list, c.num(startKey, 0), c.num(countKey, Integer.MAX_VALUE));
    }
}
