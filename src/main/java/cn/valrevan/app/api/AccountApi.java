/*
 * Sends account requests to the portal through RequestDispatcher: user info, sign-up checks, SMS
 * codes, login, logout, password changes and feedback. Each method takes an AdRequest built
 * elsewhere and names a portal action. It passes this object as the handler and gives the DTO
 * class the reply should be read as. The dispatcher reports replies and failures back to this
 * object as its ResponseErrorListener. Call getInstance to get the object, so the inherited
 * callbackRegistry field is filled first.
 */
package cn.valrevan.app.api;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.BaseDTO2;
import com.valrevan.ebao123.std.personal.dto.SmsValidate;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import com.valrevan.ebao.store.UserManager;

public class AccountApi extends LoginService {

    private static AccountApi instance = null;

    private AccountApi() {
    }

    /**
     * Creates the single instance on first call. On every call it fills the inherited
     * callbackRegistry whenever that field is still null, so the instance returned always has a
     * registry assigned.
     */
    public static AccountApi getInstance() {
        if (instance == null)
            instance = new AccountApi();
        if (instance.callbackRegistry == null)
            instance.callbackRegistry = CallbackRegistry.getInstance();
        return instance;
    }

    @Override
    public void getMyUserInfo(AdRequest pr) {
        RequestDispatcher.sendRequest("getMyUserInfo",
                pr, this,
                MyInfoDTO.class);
    }

    @Override
    public void validateSiInfo(AdRequest pr) {
        // The flags false, true mean no stored cookie is sent and any Set-Cookie in the reply is
        // saved as the app's cookie.
        RequestDispatcher.sendRequest("siInfoValidate", pr, this,
                BaseDTO.class, false, true);
    }

    @Override
    public void register(AdRequest pr) {
        RequestDispatcher.sendRequest("register",
                pr, this,
                BaseDTO2.class);
    }

    @Override
    public void sendSmsCode(AdRequest pr) {
        // operateType picks the cookie mode. It is also passed on as an extra name, which
        // RequestDispatcher registers with CallbackRegistry under the action and hands back with
        // the reply.
        String operateType = pr.getParam("operateType");
        // If a user is logged in, or nobody is and operateType is "1", the stored cookie is
        // attached and nothing is saved. Any other value with nobody logged in takes the
        // cookie-less branch.
        if(UserManager.getInstance().getCurrentUser()==null){
            if(operateType.equals("1")){
                RequestDispatcher.sendRequest("sendSmsCode",
                        pr, this,
                        BaseDTO.class, operateType);
            }else{
                // 未登录时不附带 Cookie，并保存服务端返回的 Cookie
                RequestDispatcher.sendRequest("sendSmsCode",
                        pr, this,
                        BaseDTO.class, false, true, operateType);
            }
        }else{
            RequestDispatcher.sendRequest("sendSmsCode",
                    pr, this,
                    BaseDTO.class, operateType);
        }


    }

    @Override
    public void validateSmsCode(AdRequest pr) {
        RequestDispatcher.sendRequest("validateSmsCode",
                pr, this,
                SmsValidate.class);
    }

    @Override
    public void login(AdRequest pr) {
        // Login sends no old cookie and keeps the one the server returns. Later requests attach
        // that cookie by default.
        RequestDispatcher.sendRequest("login", pr, this,
                UserDTO.class, false, true);
    }

    @Override
    public void bindPhoneNum(AdRequest pr) {
        RequestDispatcher.sendRequest("bindPhoneNum",
                pr, this, BaseDTO.class);
    }

    @Override
    public void loginOut(AdRequest pr) {
        RequestDispatcher.sendRequest("loginOut",
                pr, this,
                BaseDTO.class);
    }

    @Override
    public void findPsd(AdRequest pr) {
        RequestDispatcher.sendRequest("findPsd",
                pr, this,
                BaseDTO.class);
    }

    @Override
    public void validatePsd(AdRequest pr) {
        RequestDispatcher.sendRequest("validatePsd",
                pr, this,
                BaseDTO.class);
    }

    @Override
    public void modifyPsd(AdRequest pr) {
        RequestDispatcher.sendRequest("modifyPsd",
                pr, this,
                BaseDTO.class);
    }

    @Override
    public void feedBack(AdRequest pr) {
        RequestDispatcher.sendRequest("feedBack",
                pr, this,
                BaseDTO.class);
    }

}
