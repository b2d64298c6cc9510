/*
 * Builds JSON request bodies for trades 9101 (hospitals), 9201 (drugstores), 9301 (agencies) and
 * 9102 (hospital detail). The three search builders share findParams for keyword, coordinates,
 * region, district and paging, and then each adds its own filter keys. Those filter keys are the
 * ones OrgManager checks when choosing a filter search, so a new filter key needs adding there as
 * well.
 */
package cn.valrevan.app.request;

import cn.valrevan.app.params.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找医院、药店、经办机构及医院详情的请求体（交易 9101、9201、9301、9102）
 */
public class RequestFactory {

    /**
     * 找医院：关键字、位置、区县与三组筛选，按 recordStart / recordCount 分页
     */
    public static AdRequest createHospitalRequest(String keyword, String longitude, String latitude,
            String regionCode, String district, String hosp01, String hosp02, String hosp03,
            String recordStart, String recordCount) {
        // The hospital search adds three filter fields. Any non-empty one makes OrgManager send
        // the request as FIND_BY_FILTER, unless a keyword is present.
        JSONObject params = findParams(keyword, longitude, latitude, regionCode, district,
                recordStart, recordCount);
        try {
            params.put("hosp01", hosp01);
            params.put("hosp02", hosp02);
            params.put("hosp03", hosp03);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "9101");
    }

    // 找药店，category 为服务类别
    public static AdRequest createDrugstoreListRequest(String keyword, String longitude, String latitude,
            String regionCode, String district, String category, String recordStart, String recordCount) {
        JSONObject params = findParams(keyword, longitude, latitude, regionCode, district,
                recordStart, recordCount);
        try {
            // category is one of OrgManager's filter keys, so a non-empty value with no keyword
            // turns the request into a filter search.
            params.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "9201");
    }

    // 找经办机构，type 为机构类型
    public static AdRequest createAgencyRequest(String keyword, String longitude, String latitude,
            String regionCode, String district, String type, String recordStart, String recordCount) {
        JSONObject params = findParams(keyword, longitude, latitude, regionCode, district,
                recordStart, recordCount);
        try {
            // type is likewise a filter key that OrgManager checks.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "9301");
    }

    // 医院详情
    public static AdRequest createHospitalDetailRequest(String hospId) {
        JSONObject params = new JSONObject();
        try {
            // Uses the key "hosp_id", unlike the camel-case keys of the search bodies.
            params.put("hosp_id", hospId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdRequest(params.toString(), "9102");
    }

    /**
     * 三种查找共有的键；null 值不放入
     */
    private static JSONObject findParams(String keyword, String longitude, String latitude,
            String regionCode, String district, String recordStart, String recordCount) {
        JSONObject params = new JSONObject();
        try {
            // org.json's put drops null values. For example, passing null longitude and latitude
            // gives a body with no coordinate keys, so only the arguments that were given appear.
            params.put("keyword", keyword);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("regionCode", regionCode);
            params.put("district", district);
            params.put("recordStart", recordStart);
            params.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
