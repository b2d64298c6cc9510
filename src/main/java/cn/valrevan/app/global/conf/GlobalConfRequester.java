/*
 * Lazily created singleton that sends the global configuration request under the name
 * "getGlobalConf". It passes itself as the handler and GlobalConfDTO as the response type.
 * setCallback hands the listener to the inherited setListener, and getGlobalConf then sends the
 * request.
 */
package cn.valrevan.app.global.conf;

import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;

import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 获取全局配置，应答以 "getGlobalConf" 送回
 */
public class GlobalConfRequester extends RequestHandler {

    private static GlobalConfRequester instance;

    private GlobalConfRequester() {
        // Points the inherited dispatcher at the shared CallbackRegistry instance.
        dispatcher = CallbackRegistry.getInstance();
    }

    public static GlobalConfRequester getInstance() {
        if (instance == null) {
            instance = new GlobalConfRequester();
        }
        return instance;
    }

    public void setCallback(CallbackListener listener) {
        setListener(listener);
    }

    public void getGlobalConf(AdRequest request) {
        RequestDispatcher.sendRequest("getGlobalConf", request, this, GlobalConfDTO.class);
    }
}
