/*
 * Lazily created singleton that sends hospital detail requests. The caller chooses the request
 * name, and the response type is fixed.
 */
package cn.valrevan.app.http;

import com.valrevan.ebao123.common.dto.find.detail.FindHospitalDetail;

import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 医院详情请求，应答以请求名送回
 */
public class HttpService extends RequestHandler {

    private static HttpService instance;

    private HttpService() {
        dispatcher = CallbackRegistry.getInstance();
    }

    public static HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    public void setCallback(CallbackListener listener) {
        setListener(listener);
    }

    public void execute(AdRequest request, String name) {
        // Any name the caller gives, such as HttpUrls.HOSPITAL_DETAIL, is the one passed to the
        // dispatcher, while the response type is always FindHospitalDetail.
        RequestDispatcher.sendRequest(name, request, this, FindHospitalDetail.class);
    }
}
