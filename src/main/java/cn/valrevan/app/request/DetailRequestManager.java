/*
 * Lazily created singleton that sends catalogue detail requests under a name the caller chooses,
 * such as RequestCode.GET_MICAT_DETAIL, with MiCatDetailDTO as the response type. setCallback
 * forwards the listener to the inherited setListener.
 */
package cn.valrevan.app.request;

import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;

import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 目录条目详情请求，应答 MiCatDetailDTO 以请求名送回
 */
public class DetailRequestManager extends RequestHandler {

    private static DetailRequestManager instance;

    private DetailRequestManager() {
        // Points the inherited dispatcher at the shared CallbackRegistry instance.
        dispatcher = CallbackRegistry.getInstance();
    }

    public static DetailRequestManager getInstance() {
        if (instance == null) {
            instance = new DetailRequestManager();
        }
        return instance;
    }

    public void setCallback(CallbackListener listener) {
        setListener(listener);
    }

    public void sendRequest(AdRequest request, String name) {
        RequestDispatcher.sendRequest(name, request, this, MiCatDetailDTO.class);
    }
}
