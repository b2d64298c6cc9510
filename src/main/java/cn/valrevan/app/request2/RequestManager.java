/*
 * Sends requests built elsewhere by looking up the request's trade code in two static tables: one
 * gives the callback name and one gives the response DTO class. Every public method goes through
 * send, so the method chosen matters only for whether an extra value is passed. That optional
 * extra value is forwarded to the dispatcher after the response type.
 */
package cn.valrevan.app.request2;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmAnaDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDocDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmDtlDTO;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;
import com.valrevan.ebao123.std.evaluate.dto.MyEvalDTO;
import com.valrevan.ebao123.std.evaluate.dto.UnevalDTO;
import com.valrevan.ebao123.std.home.dto.TurnImgDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColListDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;
import com.valrevan.ebao123.std.statistics.dto.YearStatDtlDTO;

import java.util.HashMap;
import java.util.Map;

import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestCode;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * RequestBuilder 所建请求的发送者：按交易码选回调名与应答类型，调用方给的附加值作为 params[0] 送回
 */
public class RequestManager extends RequestHandler {

    /**
     * Maps trade code to request name. It is filled once by the static block, before any instance
     * exists.
     */
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    private static final Map<String, Class<?>> TYPES = new HashMap<String, Class<?>>();

    static {
        // Each route call fills both tables together, so NAMES and TYPES always share the same
        // keys. Adding a trade takes one route line here.
        route("2101", "get_turnimg", TurnImgDTO.class);
        route("14101", "get_doc_ss_info_list", DocSsInfoListDTO.class);
        route("6101", "statements_info", ClmAnaDTO.class);
        route("6103", "sratements_knowledge", ClmDocDTO.class);
        route("6104", "statements_list", ClmListDTO.class);
        route("6105", "get_cost_detail_list", ClmDtlDTO.class);
        route("7101", "get_cost_year_stat", YearStatDTO.class);
        route("7102", "get_cost_year_stat_del", YearStatDtlDTO.class);
        route("8101", "getMyWouldEvaList", UnevalDTO.class);
        route("8102", "getMyHaveEvaList", MyEvalDTO.class);
        // Saving an evaluation expects only a BaseDTO back.
        route("8202", "saveEval", BaseDTO.class);
        route("8301", RequestCode.EVALUATE_LIST, TmEvStarColListDTO.class);
        route("13101", RequestCode.MICAT_LIST, MiCatListDTO.class);
    }

    private static RequestManager instance;

    private RequestManager() {
        dispatcher = CallbackRegistry.getInstance();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    private static void route(String tradeCode, String name, Class<?> cls) {
        NAMES.put(tradeCode, name);
        TYPES.put(tradeCode, cls);
    }

    /**
     * Without an extra value, send receives an empty extras array.
     */
    public void sendRequest(AdRequest request) {
        send(request);
    }

    public void sendRequest(AdRequest request, String extra) {
        send(request, extra);
    }

    // 结算单详情 6101
    public void request(AdRequest request) {
        send(request);
    }

    // 结算单相关社保知识 6103
    public void requestRecords(AdRequest request) {
        send(request);
    }

    // 年度费用统计 7101
    public void getCostYearStat(AdRequest request) {
        send(request);
    }

    // 年度费用统计排名 7102
    public void getCostYearStatDetail(AdRequest request) {
        send(request);
    }

    // 待评价列表 8101，mode 作为 params[0] 送回
    public void getMyWouldEvaList(AdRequest request, String mode) {
        send(request, mode);
    }

    // 已评价列表 8102，mode 作为 params[0] 送回
    public void getMyHaveEvaList(AdRequest request, String mode) {
        send(request, mode);
    }

    private void send(AdRequest request, String... extras) {
        // A trade code missing from the tables, for example 9101, yields a null name and a null
        // type; only the thirteen routed codes get both.
        String tradeCode = request.getTradeCode();
        RequestDispatcher.sendRequest(NAMES.get(tradeCode), request, this, TYPES.get(tradeCode), extras);
    }
}
