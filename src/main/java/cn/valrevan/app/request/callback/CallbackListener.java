/*
 * Finish repeats start's method name and params, adding the result code and data.
 */
package cn.valrevan.app.request.callback;

/**
 * 请求回调：开始、恢复、结束
 */
public interface CallbackListener {

    void onStartCallBack(String methodName, String... params);

    void onResumeCallBack();

    void onFinishCallBack(String methodName, String code, Object data, String... params);
}
