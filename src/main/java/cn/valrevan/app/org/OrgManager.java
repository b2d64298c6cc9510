/*
 * Sends hospital, drugstore and agency search requests through one singleton handler. send picks
 * the response DTO class from the list type and the request name from the request body. findCmd
 * looks in the AdRequest JSON for a keyword first, then for any filter key, and otherwise falls
 * back to a nearby search. The same AdRequest therefore decides both the trade code and the
 * callback name, while the caller decides only the DTO class.
 */
package cn.valrevan.app.org;

import android.text.TextUtils;

import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.common.dto.find.HospitalBaseListDTO;

import cn.valrevan.app.http.HttpUrls;
import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.RequestTypes;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 找医院、药店、经办机构：应答类型按列表类型选，回调名按查找方式取 OrgCmd
 */
public class OrgManager extends RequestHandler {

    /** RequestFactory 放入的筛选键 */
    private static final String[] FILTER_KEYS = {"district", "hosp01", "hosp02", "hosp03", "category", "type"};

    private static OrgManager instance;

    private OrgManager() {
        dispatcher = CallbackRegistry.getInstance();
    }

    public static OrgManager getInstance() {
        if (instance == null) {
            instance = new OrgManager();
        }
        return instance;
    }

    public void addListener(CallbackListener listener) {
        setListener(listener);
    }

    public void send(AdRequest request, String listType) {
        // Hospital list is the default: any listType other than AGENCY_LIST or
        // FIND_DRUGSTORE_LIST, including null or HOSPITAL_LIST, gets HospitalBaseListDTO.
        Class<?> cls = HospitalBaseListDTO.class;
        if (RequestTypes.AGENCY_LIST.equals(listType)) {
            cls = AgencyBaseListDTO.class;
        } else if (HttpUrls.FIND_DRUGSTORE_LIST.equals(listType)) {
            cls = DrugBaseListDTO.class;
        }
        RequestDispatcher.sendRequest(findCmd(request), request, this, cls);
    }

    /**
     * 有关键字为按关键字查找，有筛选值为按筛选查找，否则为附近查找
     */
    private static String findCmd(AdRequest request) {
        // The keyword wins. A body with keyword "clinic" and district "D1" gives FIND_BY_KEY, not
        // FIND_BY_FILTER. An absent key reads as null and counts as empty.
        if (!TextUtils.isEmpty(request.getParam("keyword"))) {
            return OrgCmd.FIND_BY_KEY;
        }
        for (String key : FILTER_KEYS) {
            if (!TextUtils.isEmpty(request.getParam(key))) {
                return OrgCmd.FIND_BY_FILTER;
            }
        }
        // Reached only when the keyword and all six filter keys are absent or empty, for example a
        // body holding only longitude, latitude and paging.
        return OrgCmd.FIND_NEARBY;
    }
}
