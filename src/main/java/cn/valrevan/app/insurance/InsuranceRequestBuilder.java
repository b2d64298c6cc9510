/*
 * Turns insurance query arguments into AdRequest objects through stateless static factories. Each
 * method puts its string arguments into a JSONObject under fixed literal keys, serialises the
 * object with toString, and passes that text together with a fixed code string to the AdRequest
 * constructor. Nothing here sends a request; the result is the AdRequest that the InsuranceService
 * methods accept. Several methods build identical payloads and differ only in the code string, so
 * the method a caller picks is the only thing that tells those requests apart.
 */
package cn.valrevan.app.insurance;

import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.model.NationalInsuranceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 请求数据生成器类
 * </p>
 * <p>
 * 写法：InsuranceRequestBuilder.buildMiQueryByIdRequest(pMiId)
 * </p>
 *
 */
public class InsuranceRequestBuilder {
    /*-------------------------------------------------------
					医保交易
     -------------------------------------------------------*/
	public static AdRequest buildMiQueryByIdRequest(String pMiId) {
		// A null pMiId leaves p_mi_id out, because JSONObject.put with a null value removes the
		// key, and the text is then just {}.
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
		} catch (JSONException e) {
			// The exception is only logged. The request is still built from whatever keys were put
			// before the failure, so callers never receive a JSONException from these builders.
			e.printStackTrace();
		}
		// Example: pMiId "123" gives the text {"p_mi_id":"123"} paired with code "5101".
		AdRequest request = new AdRequest(params.toString(),
				"5101");
		return request;
	}

	public static AdRequest buildMiDetailByIdRequest(String pMiId) {
		// This is the same single-key payload as buildMiQueryByIdRequest. The status, payment and
		// settlement builders below also share it, and codes 5102 to 5105 tell them apart.
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"5102");
		return request;
	}

	public static AdRequest buildMiStatusRequest(String pMiId) {
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"5103");
		return request;
	}

	public static AdRequest buildMiPaymentRequest(String pMiId) {
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"5104");
		return request;
	}

	public static AdRequest buildMiSettlementRequest(String pMiId) {
		JSONObject params = new JSONObject();
		try {
			params.put("p_mi_id", pMiId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdRequest request = new AdRequest(params.toString(),
				"5105");
		return request;
	}

	public static AdRequest buildMiRecordListRequest(String pMiId,
			String year, String recordStart , String recordCount) {
		// All four values are stored as JSON strings, so recordStart "0" and recordCount "10"
		// appear quoted, as "0" and "10", not as numbers.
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
				"5201");
		return request;
	}

	public static AdRequest buildMiMonthlyRecordRequest(String pMiId,
            String month) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);//医保卡号
            params.put("month", month);//查询月份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5202");
        return request;
    }

	public static AdRequest buildMiYearRecordListRequest(String pMiId,
            String year,String recordStart,String recordCount) {
        // Uses the same four keys as buildMiRecordListRequest; only the code differs, 5501 here
        // against 5201.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);
            params.put("recordStart", recordStart);
            params.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5501");
        return request;
    }

    public static AdRequest buildMiMonthlyQueryRequest(String pMiId,
            String month) {
        // Builds the same payload as buildMiMonthlyRecordRequest; only the code differs, "36" here
        // against "5202".
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("month", month);//查询月份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "36");
        return request;
    }

	public static AdRequest buildMiYearSummaryRequest(String pMiId,
            String year) {
        // Builds the same p_mi_id and year payload as buildMiYearDetailRequest,
        // buildMiYearAccountRequest and buildOldPensionListRequest. Only the codes 5401, 5402,
        // 5701 and 5801 separate them.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);//查询年份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5401");
        return request;
    }

	public static AdRequest buildMiYearDetailRequest(String pMiId,
            String year) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);//查询年份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5402");
        return request;
    }

	public static AdRequest buildMiTypedRecordListRequest(String pMiId,
            String year,String type,String recordStart,String recordCount) {
        // Adds a type key to the year and paging keys of buildMiRecordListRequest and uses code
        // "39".
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);
            params.put("type", type);
            params.put("recordStart", recordStart);
            params.put("recordCount", recordCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "39");
        return request;
    }

	public static AdRequest buildMiClaimListRequest(String pMiId,
            String year, String recordStart,String recordCount) {
        // Uses the same keys as buildMiRecordListRequest, under code 5601.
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
                "5601");
        return request;
    }

	public static AdRequest buildClaimDetailRequest(String clmId) {
        JSONObject params = new JSONObject();
        try {
            // This is the only builder here keyed by clm_id rather than p_mi_id, so its payload
            // carries no p_mi_id.
            params.put("clm_id", clmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5602");
        return request;
    }

	public static AdRequest buildMiYearAccountRequest(String pMiId,
            String year) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);//查询年份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5701");
        return request;
    }

	public static AdRequest buildMiMonthAccountRequest(String pMiId,
            String month) {
        // Builds the same p_mi_id and month payload as buildMiMonthlyRecordRequest, under code
        // 5702.
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("month", month);//查询月份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5702");
        return request;
    }

	// 养老金领取列表 5801
	public static AdRequest buildOldPensionListRequest(String pMiId,
            String year) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("year", year);//查询年份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5801");
        return request;
    }

	// 养老金领取明细 5802
	public static AdRequest buildOldPensionDetailRequest(String pMiId,
            String month) {
        JSONObject params = new JSONObject();
        try {
            params.put("p_mi_id", pMiId);
            params.put("month", month);//发放月份
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest request = new AdRequest(params.toString(),
                "5802");
        return request;
    }

	// 医保交易17100
	public static AdRequest buildSaveRegisterRequest(NationalInsuranceBean bean) {
        // The object is created before the null check, so a null bean still yields a request whose
        // text is {}, under code 17100.
        JSONObject params = new JSONObject();
        if(bean != null) {
            // Each getter result is copied to a key spelled like its field, and a null result
            // drops that key, so the JSON holds only the non-null fields. Paired fields such as
            // insur_med_type and insur_med_type1 go out as two separate keys.
            try {
                params.put("p_name", bean.getP_name());
                params.put("p_cert_no", bean.getP_cert_no());
                params.put("p_addr_prov", bean.getP_addr_prov());
                params.put("p_addr_city", bean.getP_addr_city());
                params.put("p_addr_town", bean.getP_addr_town());
                params.put("p_addr", bean.getP_addr());
                params.put("hukou_addr_prov", bean.getHukou_addr_prov());
                params.put("hukou_addr_city", bean.getHukou_addr_city());
                params.put("hukou_addr_town", bean.getHukou_addr_town());// 户口所在区县
                params.put("hukou_addr", bean.getHukou_addr());
                params.put("hukou_type_id", bean.getHukou_type_id());
                params.put("hukou_type_id1", bean.getHukou_type_id1());
                params.put("phone", bean.getPhone());
                params.put("work_flag", bean.getWork_flag());
                params.put("p_corp", bean.getP_corp());
                params.put("nowork_reason", bean.getNowork_reason());
                params.put("si_card_no", bean.getSi_card_no());
                params.put("insur_endow_type", bean.getInsur_endow_type());
                params.put("insur_endow_type1", bean.getInsur_endow_type1());
                params.put("insur_med_type", bean.getInsur_med_type());
                params.put("insur_med_type1", bean.getInsur_med_type1());
                params.put("insur_unemp_type", bean.getInsur_unemp_type());
                params.put("insur_unemp_type1", bean.getInsur_unemp_type1());
                params.put("insur_emp_type", bean.getInsur_emp_type());
                params.put("insur_emp_type1", bean.getInsur_emp_type1());
                params.put("insur_mater_type", bean.getInsur_mater_type());
                params.put("insur_mater_type1", bean.getInsur_mater_type1());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdRequest request = new AdRequest(params.toString(),
                "17100");
        return request;
    }

}
