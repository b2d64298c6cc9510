/*
 * Sits between network responses and a CallbackRegistry. Successful bodies are parsed into a DTO
 * and routed by the code they carry, and Volley failures are routed under one of two fixed keys
 * chosen by connectivity at that moment. The ResponseErrorListener report methods only forward to
 * these paths. setListener attaches the final CallbackListener to the registry, which must already
 * be assigned before any of these methods run.
 */
package cn.valrevan.app.request;

import com.android.volley.VolleyError;
import com.valrevan.ebao.util.JsonUtil;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.util.log.LogUtil;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.BaseDTO2;

import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.callback.ResponseErrorListener;
import cn.valrevan.app.network.ApiConfig;

public class RequestHandler extends BaseRequest implements ResponseErrorListener{

    protected CallbackRegistry dispatcher;

    public void setListener(CallbackListener listener) {
        this.dispatcher.setListener(listener);
    }

    /**
     * Unlike the other paths, this one tolerates a missing registry and then does nothing.
     */
    public void handleError(String key, String ...other) {
        if (this.dispatcher != null)
            dispatcher.handleError(key, other);
    }

    public void dispatchResponse(String response, String classTag, Class<?> clazz, String...other) {
        LogUtil.debug("successCallBack =" + classTag + "====" + response);
        //json字符串 转为dto类型
        Object tag = JsonUtil.fromJson(response, clazz);
        // A parse result that is null, or that is neither BaseDTO nor BaseDTO2, is dropped without
        // any callback. Exceptions thrown while dispatching are caught and only printed.
        if (tag != null) {
            try {
                if (tag instanceof BaseDTO) {
                    dispatcher.dispatch(classTag, ((BaseDTO) tag).getCode(), tag, other);
                } else if (tag instanceof BaseDTO2) {
                    dispatcher.dispatch(classTag, ((BaseDTO2) tag).getCode(), tag, other);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleVolleyError(VolleyError volleyError, String classTag, Class<?> clazz, String...other) {
        LogUtil.debug("handleVolleyError =" + classTag + "====" + volleyError.getMessage());
        // With a network present, the failure is reported under the general Volley error key;
        // without one, it goes under the no-network key. ErrorCodeHandler maps these two keys to
        // different messages.
        if (NetworkUtil.isNetworkAvailable()) {
            dispatcher.dispatch(classTag, ApiConfig.VOLLEY_ERROR_KEY, volleyError, other);
        } else {
            dispatcher.dispatch(classTag, ApiConfig.VOLLEY_NOT_NET_KEY, volleyError, other);
        }
    }

    @Override
    public void reportResponse(String response, String classTag, Class<?> clazz, String...other) {
        // Both report methods forward unchanged, so string responses still go through
        // code-based dispatch.
        dispatchResponse(response,  classTag, clazz, other);
    }

    @Override
    public void reportError(VolleyError volleyError, String classTag, Class<?> clazz, String...other) {
        handleVolleyError(volleyError, classTag, clazz, other);
    }
}
