/*
 * Turns form values into AdRequest objects. Each builder puts its fields into a JSONObject,
 * serialises it to a string and pairs that string with a fixed numeric code for the portal
 * operation. AccountApi then sends the result under its own action name and response type. Some
 * builders also add values read at build time from UserManager or from the device. A JSONException
 * is only printed, and the request is still built from the fields put before the failure.
 */
package cn.valrevan.app.api;

import android.content.Context;

import cn.valrevan.app.params.AdRequest;
import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao.util.ToastUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    public static AdRequest buildMyInfoRequest(String userId, String pMiId) {
        JSONObject json = new JSONObject();
        try {
            // A null value leaves its key out of the JSON, because org.json's put removes the
            // mapping when given null.
            json.put("userId", userId);
            json.put("pMiId", pMiId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "3101");
        return pr;
    }

    /**
     * Third-party validation (ThirdLoginActivity) passes the user name and the encrypted password
     * in p_mi_id and user_no; both are sent with the other fields.
     */
    public static AdRequest buildSiInfoValidateRequest(String p_mi_id, String user_no, String name, String id_no, String sb_no, String onlycode) {
        JSONObject json = new JSONObject();
        try {
            json.put("p_mi_id", p_mi_id);
            json.put("user_no", user_no);
            json.put("name", name);
            json.put("id_no", id_no);
            json.put("sb_no", sb_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4101");
        return pr;
    }

    public static AdRequest buildRegisterRequest(String name, String id_no, String sb_no, String user_name, String user_pass, String phone) {
        // onlyCode is read from UserManager when the request is built, so the value current at
        // that moment is the one sent.
        String onlyCode = UserManager.getInstance().getOnlyCode();
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("id_no", id_no);
            json.put("sb_no", sb_no);
            json.put("user_name", user_name);
            json.put("user_pass", user_pass);
            json.put("phone", phone);
            json.put("onlyCode", onlyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4104");
        return pr;
    }

    public static AdRequest buildSmsCodeRequest(String phone , String operateType) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("operateType",operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4102");
        return pr;
    }

    public static AdRequest buildValidateSmsRequest(String phone, String verify_code) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4103");
        return pr;
    }

    public static AdRequest buildLoginRequest(String account, String password, String id) {
        // Device details are gathered here from the application context on every call, alongside
        // the credentials.
        Context ctx = AndroidApplication.getInstance().getApplicationContext();

        JSONObject json = new JSONObject();
        try {
            json.put("user_name", account);
            json.put("password", password);
            // The id argument is sent as the login type.
            json.put("type", id);
            json.put("app_ver", CryptoUtil.getAppVersion(ctx));
            json.put("phone_model", android.os.Build.MODEL);
            int width = ToastUtil2.getScreenWidth(ctx);
            int height = ToastUtil2.getScreenHeight(ctx);
            // Width comes first, so a 1080 by 1920 screen is sent as "1080*1920".
            String screen = width + "*" + height;
            json.put("phone_screen", screen);
            String sysVersion = android.os.Build.VERSION.RELEASE;
            json.put("phone_sys_ver", sysVersion);
            // The OS type id is always the fixed string "1" in this builder.
            json.put("phone_os_type_id", "1");
            String phoneOper = CryptoUtil.getOperatorName(ctx);
            json.put("phone_oper", phoneOper);
            String netType = CryptoUtil.getNetworkType(ctx);
            json.put("phone_net_type", netType);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // AccountApi.login sends this request without the stored cookie and saves the cookie from
        // the reply.
        AdRequest pr = new AdRequest(json.toString(), "4201");
        return pr;
    }

    public static AdRequest buildBindPhoneRequest(String p_mi_id, String phone, String verify_code) {

        JSONObject json = new JSONObject();
        try {
            json.put("p_mi_id", p_mi_id);
            json.put("phone", phone);
            json.put("verify_code", verify_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4203");
        return pr;
    }

    /**
     * Logout has no fields, so it uses the one-argument AdRequest constructor with only the code
     * 4300.
     */
    public static AdRequest buildLoginOutRequest() {
        return new AdRequest("4300");
    }

    /**
     * Sends the new password with the phone number and UserManager's onlyCode under code 4403. No
     * old password is needed, unlike buildModifyPsdRequest.
     */
    public static AdRequest buildResetPsdRequest(String phone, String pwd) {
        String onlyCode = UserManager.getInstance().getOnlyCode();
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("password", pwd);
            json.put("onlyCode", onlyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4403");
        return pr;
    }

    public static AdRequest buildValidatePsdRequest(String psd) {
        JSONObject json = new JSONObject();
        try {
            json.put("password", psd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4501");
        return pr;
    }

    /**
     * Note the argument order: the new password comes first, then the old one.
     */
    public static AdRequest buildModifyPsdRequest(String newPsd, String oldPsd) {
        JSONObject json = new JSONObject();
        try {
            json.put("newpass", newPsd);
            json.put("oldpass", oldPsd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "4600");
        return pr;
    }

    /**
     * Unlike buildLoginRequest, every device detail here is supplied by the caller; nothing is
     * read from the device.
     */
    public static AdRequest buildFeedbackRequest(String content, String appVer, String phoneModel, String phoneScreen, String phoneSysVer, String phoneOsTypeId, String phoneNoType, String connectType) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("app_ver", appVer);
            json.put("phone_model", phoneModel);
            json.put("phone_screen", phoneScreen);
            json.put("phone_sys_ver", phoneSysVer);
            json.put("phone_os_type_id", phoneOsTypeId);
            json.put("phone_no_type", phoneNoType);
            json.put("connect_type", connectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequest pr = new AdRequest(json.toString(), "3501");
        return pr;
    }

}
