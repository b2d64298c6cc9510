/*
 * Declares the account operations a concrete subclass must implement: user info, registration, SMS
 * codes, login and logout, phone binding, password recovery and change, and feedback. Each
 * operation takes a prepared AdRequest. The constructor points the inherited dispatcher at the
 * shared CallbackRegistry, and setCallback hands a listener to the inherited setListener.
 */
package cn.valrevan.app.api;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 账户类请求。callbackRegistry 与 RequestHandler 的 dispatcher 是同一个登记实例，账户应答由它分发。
 */
public abstract class LoginService extends RequestHandler {

    protected CallbackRegistry callbackRegistry;

    protected LoginService() {
        // Uses the same single CallbackRegistry instance that the other request handlers assign in
        // their constructors.
        dispatcher = CallbackRegistry.getInstance();
    }

    public void setCallback(CallbackListener listener) {
        setListener(listener);
    }

    public abstract void getMyUserInfo(AdRequest pr);

    public abstract void validateSiInfo(AdRequest pr);

    public abstract void register(AdRequest pr);

    public abstract void sendSmsCode(AdRequest pr);

    public abstract void validateSmsCode(AdRequest pr);

    public abstract void login(AdRequest pr);

    public abstract void bindPhoneNum(AdRequest pr);

    public abstract void loginOut(AdRequest pr);

    public abstract void findPsd(AdRequest pr);

    public abstract void validatePsd(AdRequest pr);

    public abstract void modifyPsd(AdRequest pr);

    public abstract void feedBack(AdRequest pr);
}
