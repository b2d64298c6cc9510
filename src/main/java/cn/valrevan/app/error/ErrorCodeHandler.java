/*
 * Turns a response or failure code into feedback for the user. Most codes show a fixed toast, the
 * account-lock code opens a dialog, and the session-timeout code clears other screens and restarts
 * authentication. Callers pass the code along with a tag naming the calling screen, the decoded
 * object or error, and optional extra strings; each of these matters only to some cases. Codes
 * without a case, and the few empty cases, produce no feedback, so they are left to the caller.
 */
package cn.valrevan.app.error;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.valrevan.app.network.ApiConfig;
import cn.valrevan.app.network.VolleyErrorMapper;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbUserSwitch;

import com.android.volley.VolleyError;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.store.ActivityNavigator;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.gesture.ui.GestureVerifyActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.LockUserDialog;

/**
 * description: 错误代码统一处理
 */
public class ErrorCodeHandler {

    /**
     * The switch matches the code by exact string equality, so code must not be null: switching on
     * a null String throws a NullPointerException before any case is tried.
     */
    public static void handleErrorCode(Context context, String classTag, String code, Object tag, String...other) {
        switch (code) {
            case ApiConfig.VOLLEY_ERROR_KEY:
                // The instanceof check also rejects a null tag, so a network key that arrives
                // without its error object shows nothing instead of failing.
                if (tag instanceof VolleyError) {
                    ToastUtil2.show(context, VolleyErrorMapper.getErrorMessage((VolleyError)tag, context));
                }
                break;
            case ApiConfig.VOLLEY_NOT_NET_KEY:
                if (tag instanceof VolleyError) {
                    ToastUtil2.show(context, "网络连接失败，请检查网络设置");
                }
                break;
            // This code, the next one and 25022 further down end in an immediate break and show
            // nothing.
            case "25001":
                break;
            case "25002":
                break;
            case "25003":
                ToastUtil2.show(context, "第三方注册失败");
                break;
            case "25004":
                ToastUtil2.show(context, "注册抛出异常");
                break;
            case "25005":
                ToastUtil2.show(context, "用户名已被使用");
                break;
            case "25006":
                ToastUtil2.show(context, "用户名为空");
                break;
            case "25007":
                ToastUtil2.show(context,"用户已经登录");
                break;
            case "25008":
                // The wrong-old-password toast appears only when the caller tags itself as the
                // password-change screen; the same code from any other caller stays silent.
                if("modifyPsd".equals(classTag)) {
                    ToastUtil2.show(context,"原密码错误，请重新输入");
                }
                break;
            case "25009":
                ToastUtil2.show(context, "账号尚未注册，请先注册");
                break;
            case "25010":
                ToastUtil2.show(context, "登录抛出异常 ");
                break;
            case "25011":
                ToastUtil2.show(context, "第三方推送手机号失败");
                break;
            case "25012":
                ToastUtil2.show(context, "用户已被禁用，请联系客服");
                break;
            case "25013":
                ToastUtil2.show(context, "用户已经注销");
                break;
            case "25014":
                new LockUserDialog(context, "该账户已被锁定，请等待15分钟后再试或尝试找回密码").show();
                break;
            case "25015":
                ToastUtil2.show(context, "绑定手机号抛出异常");
                break;
            case "25016":
                ToastUtil2.show(context, "注销异常");
                break;
            case "25017":
                ToastUtil2.show(context, "第三方推送密码失败");
                break;
            case "25018":
                ToastUtil2.show(context, "密码找回抛出异常 ");
                break;
            case "25019":
                ToastUtil2.show(context, "密码验证抛出异常");
                break;
            case "25020":
                ToastUtil2.show(context, "修改密码抛出异常");
                break;
            case "25021":
                ToastUtil2.show(context, "MI获取用户信息抛出异常");
                break;
            case "25022":
                break;
            case "25023":
                ToastUtil2.show(context, "P_MI_ID获取失败");
                break;
            case "25024":
                ToastUtil2.show(context, "数据库注册用户失败");
                break;
            case "25025":
                ToastUtil2.show(context, "账号或密码错误，请重新输入");
                break;
            case "1000":
                // 登录超时：开启手势密码时跳转手势验证，否则跳转登录页
                ActivityNavigator.getInstance().finishAllExcept(HomeActivity.class);
                String miid;
                // A missing user object is treated the same as an empty id, and both route
                // straight to the login screen.
                if (UserManager.getInstance().getUserInfo() == null) {
                    miid = "";
                } else {
                    miid = UserManager.getInstance().getUserInfo().getMiId();
                }
                Intent intent;
                if (TextUtils.isEmpty(miid)) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    // When an id is present, the stored per-user switch decides. Gesture
                    // verification is chosen only when a record exists and its gesture status is
                    // exactly "1"; a missing record or any other value falls back to login.
                    DbUserSwitch dus = AppDbManager.getInstance(context).loadUserSwitch(miid);
                    if (dus != null && dus.getGestureStatus().equals("1")) {
                        intent = new Intent(context, GestureVerifyActivity.class);
                    } else {
                        intent = new Intent(context, LoginActivity.class);
                    }
                }
                // The target receives the NOTLOGIN flag whichever of the two screens was chosen.
                intent.putExtra("NOTLOGIN", true);
                context.startActivity(intent);
                ToastUtil2.show(context, "已超时，请重新登录");
                break;
            case "1070":
                ToastUtil2.show(context, "访问参数有误");
                break;
            case "60000":
                ToastUtil2.show(context, "发送短信验证码失败");
                break;
            case "60001":
                ToastUtil2.show(context,"发送验证码过于频繁，发送失败");
                break;
            case "60002":
                ToastUtil2.show(context,"手机号格式不正确，发送失败");
                break;
            // Codes 60003, 60004 and 60006 show identical text, so the user cannot tell them apart
            // from the message.
            case "60003":
                ToastUtil2.show(context,"验证码错误，请重新输入");
                break;
            case "60004":
                ToastUtil2.show(context,"验证码错误，请重新输入");
                break;
            case "60005":
                ToastUtil2.show(context,"验证码已超时，请重新发送验证码");
                break;
            case "60006":
                ToastUtil2.show(context,"验证码错误，请重新输入");
                break;
            case "60007":
                // The first extra string chooses the wording. "1" gives the prompt to log in with
                // the already registered number; no extras, an empty array or any other value
                // gives the generic in-use message. For example, passing "1" as the only extra
                // shows the first message, and passing no extras shows the second.
                if (other != null && other.length!=0 && other[0].equals("1")) {
                    ToastUtil2.show(context,"该手机号已注册，请直接登录");
                } else {
                    ToastUtil2.show(context,"手机号码已被使用");
                }
                break;
            case "60008":
                ToastUtil2.show(context,"手机号码未注册");
                break;
            // Any code not listed above is ignored without feedback.
            default:
                break;
        }
    }
}
