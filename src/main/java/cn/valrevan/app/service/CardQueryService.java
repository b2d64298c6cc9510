/*
 * A singleton that sends card and complaint requests. send picks the response DTO class for the
 * given ServiceActions name, then hands the name, the AdRequest and itself to
 * RequestDispatcher.sendRequest. getInstance creates the object on first use and fills the
 * inherited dispatcher field from CallbackRegistry on any call where that field is null.
 */
package cn.valrevan.app.service;

import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintDetailDTO;
import com.valrevan.ebao123.std.bussiness.dto.ComplaintHistroyDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardInfoDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateDTO;
import com.valrevan.ebao123.std.bussiness.dto.SiCardStateQueryDTO;

/**
 * 查询服务（社保卡及投诉相关请求）
 *
 */
public class CardQueryService extends RequestHandler {

	private static CardQueryService instance;

	public static CardQueryService getInstance() {
		if (instance == null) {
			instance = new CardQueryService();
		}
		if (instance.dispatcher == null) {
			instance.dispatcher = CallbackRegistry.getInstance();
		}
		return instance;
	}

	/**
	 * 按服务名选择响应类型并发送请求
	 */
	public void send(AdRequest params, String serviceName) {
		// A name that matches no branch leaves cls null, and the request is still sent with that
		// null class. A null serviceName throws NullPointerException at the first equals.
		Class<?> cls = null;
		if (serviceName.equals(ServiceActions.SI_CARD_INFO)) {
			cls = SiCardInfoDTO.class;
		} else if (serviceName.equals(ServiceActions.SI_CARD_UPDATE)) {
			// The update and submit actions all map to the plain BaseDTO, while the query actions
			// each get their own DTO type.
			cls = BaseDTO.class;
		} else if (serviceName.equals(ServiceActions.SI_CARD_STATE)) {
			cls = SiCardStateDTO.class;
		} else if (serviceName.equals(ServiceActions.SI_CARD_STATE_UPDATE)) {
			cls = BaseDTO.class;
		} else if (serviceName.equals(ServiceActions.COMPLAINT_SUBMIT)) {
			cls = BaseDTO.class;
		} else if (serviceName.equals(ServiceActions.COMPLAINT_HISTORY)) {
			cls = ComplaintHistroyDTO.class;
		} else if (serviceName.equals(ServiceActions.SI_CARD_STATE_QUERY)) {
			cls = SiCardStateQueryDTO.class;
		} else if (serviceName.equals(ServiceActions.COMPLAINT_DETAIL)) {
			cls = ComplaintDetailDTO.class;
		}

		RequestDispatcher.sendRequest(serviceName, params, CardQueryService.this, cls, "");
	}
}
