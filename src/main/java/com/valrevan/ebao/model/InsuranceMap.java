/*
 * Turns the form's label-code pair arrays into seven label-to-code maps through map, one for each
 * insurance type plus household and no-employer lookups. Codes repeat across arrays (for example,
 * "1" belongs to several labels), so these maps only work from label to code. Each InsuranceMap
 * instance builds all seven maps when it is constructed, and the maps are public and mutable.
 */
package com.valrevan.ebao.model;

import java.util.HashMap;

/**
 * 全民参保登记表单的文字到代码的对照。每个数组为 文字, 代码 成对排列，注释名为与之一致的 R.array
 * （数组项即各对的文字，依次排列）。
 * hashMap1~5：五个险种一行一个（养老、医疗、失业、工伤、生育），参保状态与所选项都在其中查代码；
 * hashMap6：户口性质、具体户口性质与就业状态；hashMap7：无单位原因。
 */
public class InsuranceMap {

    /** 参保状态（单选按钮的文字）：本地 1，异地 2，未参保 3 */
    private static final String[] LOCAL = {"本地参保", "1"};
    private static final String[] AWAY = {"异地参保", "2", "未参保原因", "3"};

    /** R.array.local_add_old：养老保险本地参保的种类 */
    private static final String[] LOCAL_ADD_OLD = {"城镇职工基本养老保险", "11", "城乡居民基本养老保险", "13",
            "机关事业单位养老保险", "12"};
    /** R.array.local_add_medical：医疗保险本地参保的种类 */
    private static final String[] LOCAL_ADD_MEDICAL = {"城镇职工基本医疗保险", "11", "城乡居民基本医疗保险", "12"};
    /** R.array.other_add：异地参保（五个险种共用） */
    private static final String[] OTHER_ADD = {"省内异地参保", "21", "省外异地参保", "22"};
    /** R.array.un_add_reason：养老、医疗未参保原因 */
    private static final String[] UN_ADD_REASON = {"未到参保年龄", "31", "经济困难", "32", "不了解参保政策", "33",
            "不愿参保", "34", "其他原因", "39"};
    /** R.array.un_add_reason2：失业、工伤、生育未参保原因 */
    private static final String[] UN_ADD_REASON2 = {"无工作单位", "31", "单位未参保", "32", "已退休", "33", "其他原因", "39"};

    /** R.array.house_hold：户口性质；依次等于 R.string.un_farming、farming、abroad、foreign */
    private static final String[] HOUSE_HOLD = {"非农业户口", "1", "农业户口", "2", "港澳台", "3", "外籍", "4"};
    /** R.array.house_hold_country：选非农业户口（un_farming）时的具体户口性质 */
    private static final String[] HOUSE_HOLD_COUNTRY = {"本地非农业户口", "11", "外地非农业户口", "12"};
    /** R.array.house_hold_town：选农业户口（farming）时的具体户口性质 */
    private static final String[] HOUSE_HOLD_TOWN = {"本地农业户口", "21", "外地农业户口", "22"};
    /** R.array.house_hold_abroad：港澳台居民（abroad） */
    private static final String[] HOUSE_HOLD_ABROAD = {"香港居民", "31", "澳门居民", "32", "台湾居民", "33"};
    /** R.array.house_hold_foreign：外籍人员（foreign） */
    private static final String[] HOUSE_HOLD_FOREIGN = {"外国籍人员", "41", "无国籍人员", "42"};
    /** R.array.has_company：就业状态；依次等于 R.string.has_company、un_has_company */
    private static final String[] HAS_COMPANY = {"有工作单位", "1", "无工作单位", "0"};
    /** R.array.un_has_company_reason：无单位原因 */
    private static final String[] UN_HAS_COMPANY_REASON = {"灵活就业", "1", "失业", "2", "已退休", "4",
            "在校学生", "3", "未到就业年龄", "5", "其他", "9"};

    /**
     * A label that is not in the map gives null from get; for example, hashMap1.get("城乡居民基本养老保险")
     * returns "13", but "无工作单位" is absent from hashMap1.
     */
    public HashMap<String, String> hashMap1 = map(LOCAL, AWAY, LOCAL_ADD_OLD, OTHER_ADD, UN_ADD_REASON);
    public HashMap<String, String> hashMap2 = map(LOCAL, AWAY, LOCAL_ADD_MEDICAL, OTHER_ADD, UN_ADD_REASON);
    // 失业、工伤、生育的本地参保只有一项，所选项即按钮文字
    public HashMap<String, String> hashMap3 = map(new String[]{"本地已参加失业保险", "1"}, AWAY, OTHER_ADD,
            UN_ADD_REASON2);
    public HashMap<String, String> hashMap4 = map(new String[]{"本地已参加工伤保险", "1"}, AWAY, OTHER_ADD,
            UN_ADD_REASON2);
    public HashMap<String, String> hashMap5 = map(new String[]{"本地已参加生育保险", "1"}, AWAY, OTHER_ADD,
            UN_ADD_REASON2);
    /**
     * Household and employment labels do not overlap, so in this one map "农业户口" maps to "2" and
     * "有工作单位" maps to "1".
     */
    public HashMap<String, String> hashMap6 = map(HOUSE_HOLD, HOUSE_HOLD_COUNTRY, HOUSE_HOLD_TOWN,
            HOUSE_HOLD_ABROAD, HOUSE_HOLD_FOREIGN, HAS_COMPANY);
    public HashMap<String, String> hashMap7 = map(UN_HAS_COMPANY_REASON);

    /**
     * Arrays are read in the order given, so for a repeated label the later array's code replaces
     * the earlier one.
     */
    private static HashMap<String, String> map(String[]... pairs) {
        HashMap<String, String> m = new HashMap<String, String>();
        for (String[] p : pairs) {
            // The test i + 1 < p.length stops before an unpaired last label; for example, an array
            // of length 5 adds the pairs at 0 and 2 and skips index 4 instead of throwing.
            for (int i = 0; i + 1 < p.length; i += 2) {
                m.put(p[i], p[i + 1]);
            }
        }
        return m;
    }
}
