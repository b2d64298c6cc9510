/*
 * Base fragment that mirrors BaseActivity's callback lifecycle and gates navigation to protected
 * screens. It registers with CallbackRegistry on resume, unregisters on pause and cancels its
 * requests on stop; unlike the activity, its onStartCallBack shows no dialog. startActivityForUser
 * runs a chain of checks: an optional login check, then a permission and role check, then special
 * handling of the pension query and card loss screens before falling back to a plain start.
 * mContext, set in onAttach, supplies the context for every dialog, toast and intent it builds.
 */
package com.valrevan.ebao.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.error.ErrorCodeHandler;
import cn.valrevan.app.network.RequestDispatcher;

import com.valrevan.ebao.hall.activity.OldPensionGetQueryActivity;
import com.valrevan.ebao.hall.activity.TotalSICardReportLossActivity;
import com.valrevan.ebao.login.activity.CheckPhoneNumberActivity;
import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.AppStateManager;
import com.valrevan.ebao.util.ClearCacheDialog;
import com.valrevan.ebao.util.LoadingDialogUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.view.LockUserDialog;

/**
 * 所有碎片的基类
 */
public class BaseFragment extends Fragment implements CallbackListener {
    /**
     * Cast in onAttach, so the host must be a BaseActivity or attaching throws ClassCastException.
     */
    protected BaseActivity mContext;
    protected View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = (BaseActivity) activity;
    }

    @Override
    public void onDestroyView() {
        // Removes every child of the container that holds view, not only view itself.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViewsInLayout();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        CallbackRegistry.getInstance().register(this);// 注册回调

        super.onResume();
    }

    @Override
    public void onPause() {

        CallbackRegistry.getInstance().unregister(this);// 注销回调

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        /**
         * 取消此Activity请求的所有网络请求
         */
        RequestDispatcher.cancelRequests(this);

    }

    @Override
    public void onStartCallBack(String methodName, String... params) {
    }

    @Override
    public void onResumeCallBack() {
    }

    @Override
    public final void onFinishCallBack(String methodName,
                                       String code, Object data, String... params) {
        // The dialog is dismissed before error handling and the hook, the reverse of
        // BaseActivity's order.
        LoadingDialogUtil.dismiss();
        ErrorCodeHandler.handleErrorCode(getActivity(), methodName, code, data, params);
        finishCallBack(methodName, code, data, params);
    }

    public void finishCallBack(String methodName, String code,
                               Object data, String... params) {
    }

    /**
     * 进入Activity
     * @param intent
     * @param isLogin 是否验证登录
     */
    protected void startActivityForUser(Intent intent,boolean isLogin) {
        if (intent != null) {
            // With isLogin true and no user, the login screen opens and nothing else runs; with
            // isLogin false the checks below run whether or not a user exists.
            if (isLogin) {
                if (UserManager.getInstance().getCurrentUser() != null) {
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
            }
            // Requires an intent that names an explicit component; this name is the key into
            // classToPage and is compared with the class names below.
            String name = intent.getComponent().getShortClassName();
            if(UserManager.getInstance().getCurrentUser() != null){//用户已登陆
                String pageName = AppStateManager.getInstance().classToPage.get(name);
                // When checkPermission returns true the user is blocked: role 4, 3 or 2 gets its
                // own message, and any other role returns silently. For example, roleId "3" shows
                // the medical insurance message. A non-numeric roleId makes Integer.valueOf throw.
                if(AppStateManager.getInstance().checkPermission(pageName)){//验证是否有权限访问
                    switch(Integer.valueOf(UserManager.getInstance().getCurrentUser().getRoleId())){
                        case 4:
                            ToastUtil2.show(mContext, "您为养老用户，无相关内容");
                            return;
                        case 3:
                            ToastUtil2.show(mContext, "您为医疗保险用户，无相关内容");
                            return;
                        case 2:
                            ToastUtil2.show(mContext, "您为医保用户，无相关内容");
                            return;
                    }
                    return;
                }
            }
            if(name.equals(OldPensionGetQueryActivity.class.getName())){//养老金领取查询
                // Only retire_flag "1" (retired) opens the page; any other value, null included,
                // shows LockUserDialog.
                if(!"1".equals(UserManager.getInstance().getCurrentUser().getRetire_flag())){

                        // The caller's intent is dropped; only the dialog is shown.
                        LockUserDialog dialog = new LockUserDialog(mContext, "养老金领取服务窗口仅对离（退）休人员开放");
                        dialog.show();

                }else{
                    startActivity(intent);
                }
            }else if(name.equals(TotalSICardReportLossActivity.class.getName())){//社保卡临时挂失
                String phoneNum = "";
                String userPhoneNum = "";

                // User detail takes priority even when its phone is empty; for example, detail
                // loaded with an empty phone gives "" without trying getCurrentUser().getPhone().
                if(UserManager.getInstance().getUserDetail()!=null){
                    userPhoneNum = UserManager.getInstance().getUserDetail().getPhone_no();
                }else{
                    userPhoneNum = UserManager.getInstance().getCurrentUser().getPhone();
                }
                if(!TextUtils.isEmpty(userPhoneNum)){
                    phoneNum = userPhoneNum;
                }
                // A null or empty phone both leave phoneNum as "", which leads to the binding
                // prompt.
                if(TextUtils.isEmpty(phoneNum)){
                    final ClearCacheDialog dialog = new ClearCacheDialog(mContext,
                            "绑定手机号", "立即绑定", "暂不绑定",
                            "为确保你的账户安全，成功绑定手机号后才能将社保卡临时挂失");
                    dialog.show();
                    dialog.setClicklistener(new ClearCacheDialog.ClearCacheListener() {

                        @Override
                        public void onConfirm() {

                            Intent intent = new Intent(mContext,CheckPhoneNumberActivity.class);
                            // Opens the phone check screen with extra value 7 and the FromLogin
                            // flag set to true.
                            intent.putExtra("com.valrevan.ebao.Extra", 7);
                            intent.putExtra("FromLogin",true);
                            startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                    });

                }else{
                    // A new intent is built instead of using the caller's, so extras on the passed
                    // intent are not forwarded here.
                    startActivity(new Intent(mContext, TotalSICardReportLossActivity.class));
                }

            }else{
                // Every other screen starts with the caller's intent unchanged.
                startActivity(intent);
            }
        }
    }
}
