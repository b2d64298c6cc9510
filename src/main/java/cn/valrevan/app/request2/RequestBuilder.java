/*
 * Builds AdRequest objects for the health list, evaluation, feedback, clm_id, statistics, list and
 * catalogue requests. Most methods fill a JSONObject with their string arguments under fixed keys,
 * serialise it, and pair the text with a fixed code. buildSaveEvalRequest instead fills
 * SaveEvalRequestDTO and serialises it with JsonUtil.toJson. Key style is not uniform: some
 * methods send pMiId and userId, while others send p_mi_id, so each payload only matches the exact
 * literal keys its method writes.
 */
package cn.valrevan.app.request2;

import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao123.std.evaluate.dto.SaveEvalRequestDTO;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 请求数据生成器类
 * </p>
 * <p>
 * 写法：RequestBuilder.buildStatisticsRequest(pMiId, year, staType)
 * </p>
 *
 */
public class RequestBuilder {
    public static AdRequest buildHealthListRequest(String start, String count,
                                                      String userId, String pMiId) {
        // Values stay strings, so start "0" and count "20" go out quoted. A null argument drops
        // its key, because JSONObject.put removes a key when given a null value.
        JSONObject params = new JSONObject();
        try {
            params.put("start", start);
            params.put("count", count);
            params.put("userId", userId);
            params.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "8101");
        return request;
    }

    public static AdRequest buildHealthListPagedRequest(String start, String count,
                                                      String userId,String pMiId) {
        // Builds a payload identical to buildHealthListRequest; only the code differs, 8102 here
        // against 8101.
        JSONObject params = new JSONObject();
        try {
            params.put("start", start);
            params.put("count", count);
            params.put("userId", userId);
            params.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "8102");
        return request;
    }

    public static AdRequest buildEvalQueryRequest(String treatment_id,String eval_id,String userId,String pMiId) {
        // Mixes camelCase userId and pMiId with snake_case treatment_id and eval_id, and each key
        // is sent exactly as written.
        JSONObject params = new JSONObject();
        try {
            params.put("treatment_id", treatment_id);
            params.put("eval_id", eval_id);
            params.put("userId", userId);
            params.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "8201");
        return request;
    }

    // 保存评价
    public static AdRequest buildSaveEvalRequest(String eval_id,String userId,String pMiId,
        String treatment_id, String grade, List<SaveEvalRequestDTO.Score> scorelist,
        String[] labelids, String content, String[] images
    ) {
        // Filled as a DTO and serialised by JsonUtil.toJson, so scorelist, labelids and images
        // become nested JSON. The key names come from SaveEvalRequestDTO and that helper, not from
        // literals here.
        SaveEvalRequestDTO dto = new SaveEvalRequestDTO();
        dto.setEval_id(eval_id);
        dto.setUserId(userId);
        dto.setpMiId(pMiId);
        dto.setTreatment_id(treatment_id);
        dto.setGrade(grade);
        dto.setScorelist(scorelist);
        dto.setLabelids(labelids);
        dto.setContent(content);
        dto.setImages(images);
        AdRequest request = new AdRequest(JsonUtil.toJson(dto), "8202");
        return request;
    }

    public static AdRequest buildNumQueryRequest(String num) {
        JSONObject params = new JSONObject();
        try {
            params.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "2101");
        return request;
    }

    // 意见反馈
    public static AdRequest buildFeedbackRequest(String userId, String pMiId,
        String content, String app_ver, String phone_model, String phone_screen, String phone_sys_ver,
        String phone_os_type_id, String phone_no_type, String connect_type
    ) {
        // Puts ten string keys. Device fields such as phone_screen carry whatever text the caller
        // passes, because nothing here checks or converts them.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("pMiId", pMiId);
            params.put("content", content);
            params.put("app_ver", app_ver);
            params.put("phone_model", phone_model);
            params.put("phone_screen", phone_screen);
            params.put("phone_sys_ver", phone_sys_ver);
            params.put("phone_os_type_id", phone_os_type_id);
            params.put("phone_no_type", phone_no_type);
            params.put("connect_type", connect_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "3501");
        return request;
    }

	public static AdRequest buildClaimQueryRequest(String pMiId , String clmId) {
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);//医保卡号
			params.put("clm_id", clmId);//就医登记号
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Pairs p_mi_id with clm_id, unlike InsuranceRequestBuilder.buildClaimDetailRequest, whose
		// payload has clm_id alone.
		AdRequest request = new AdRequest(params.toString(),
				"6101");
		return request;
	}

    // 单次就医流水
    public static AdRequest buildClaimRecordRequest(String pMiId ,
            String clmId, String recordStart,String recordCount) {
        // Uses the same keys as buildYearRecordRequest, except that clm_id takes the place of
        // year.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);//医保卡号
            params.put("clm_id", clmId);//就医登记号
            params.put("recordStart", recordStart);//起始记录数
            params.put("recordCount", recordCount);//记录条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "6103");
        return request;
    }

    // 年度就医流水
    public static AdRequest buildYearRecordRequest(String pMiId ,
                                                    String year, String recordStart,String recordCount) {
        // Builds a payload identical to buildYearRecordListRequest below; only the code differs,
        // 6104 here against 6102.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);//医保卡号
            params.put("year", year);//查询年份
            params.put("recordStart", recordStart);//起始记录数
            params.put("recordCount", recordCount);//记录条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "6104");
        return request;
    }

    // 年度就医流水列表
    public static AdRequest buildYearRecordListRequest(String pMiId ,
                                                   String year, String recordStart,String recordCount) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);//医保卡号
            params.put("year", year);//查询年份
            params.put("recordStart", recordStart);//起始记录数
            params.put("recordCount", recordCount);//记录条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "6102");
        return request;
    }


    // 费用结算清单
    public static AdRequest buildClaimChargeRequest(String pMiId ,
            String clmId, String itemCatId,String chrgTime) {
        // itemCatId and chrgTime are copied as given, and no format is checked here.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);//医保卡号
            params.put("clm_id", clmId);//就医登记号
            params.put("item_cat_id", itemCatId);//大项分类代码
            params.put("chrg_time", chrgTime);//收费时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "6105");
        return request;
    }

	public static AdRequest buildStatisticsRequest(String pMiId, String year, String staType) {
		// buildStatisticsDetailRequest takes these same three values and adds item_id and the
		// paging keys, under code 7102.
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
			params.put("year", year);
			params.put("sta_type", staType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"7101");
		return request;
	}

	public static AdRequest buildStatisticsDetailRequest(String pMiId,
			String year, String staType, String itemId, String recordStart,
			String recordCount) {
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
			params.put("year", year);
			params.put("sta_type", staType);
			params.put("item_id", itemId);
			params.put("recordStart", recordStart);
			params.put("recordCount", recordCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"7102");
		return request;
	}

    public static AdRequest buildListRequest(String start, String count) {
        // Holds only paging keys, with no user or card key, under code 14101.
        JSONObject params = new JSONObject();
        try {
            params.put("start", start);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "14101");
        return request;
    }

    // 医院的全部评价
    public static AdRequest buildEvaluateListRequest(String entId, String start, String count) {
        // Takes ent_id plus the paging keys and no user or card key.
        JSONObject params = new JSONObject();
        try {
            params.put("ent_id", entId);
            params.put("start", start);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "8301");
        return request;
    }

    // 医保目录列表，miCatTypeId 为 1 药品、2 诊疗、3 材料
    public static AdRequest buildMicatListRequest(String miCatTypeId, String keyword, String start, String count) {
        // A null keyword drops the keyword key, because JSONObject.put removes a key when given a
        // null value.
        JSONObject params = new JSONObject();
        try {
            params.put("miCatTypeId", miCatTypeId);
            params.put("keyword", keyword);
            params.put("start", start);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(), "13101");
        return request;
    }
}
