/*
 * Runs the About screen: a version label, rows that open in-app help, terms and privacy pages, a
 * feedback screen opened through startActivityForUser, and a share board from the share library.
 * Taps on the screen rows and on the popup share rows all go through the one onClick switch. A
 * share starts at the board callback shareBoardlistener, is built as a ShareAction, and reports
 * back to umShareListener. The TENCENT choice is the exception: it first authorizes through
 * mShareAPI and shares from umAuthListener.onComplete. mShareAPI is created in initView before the
 * board can be opened, and onActivityResult forwards results to it.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppUtil;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

import cn.valrevan.app.network.ApiConfig;

/**
 * ClassName:AboutActivity
 * Description:关于首页activity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView and used for TENCENT authorization and result forwarding, so it is null
     * only until onCreate has run.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * Built by initPopupWindow along with view and the six share_*_lay rows; the btn_share_cancel
     * case dismisses it.
     */
    private PopupWindow share_pop;
    private View view;
    private RelativeLayout share_friends_lay, share_qq_lay, share_space_lay, share_sina_lay, share_tencentwb_lay, share_wechat_lay;
    private TextView tex_app_name;
    /**
     * Launcher-icon image attached to shares. It is assigned each time the layout_share row opens
     * the board, and the board and auth callbacks read it later.
     */
    private UMImage image;
    /**
     * Link sent by the board shares. onCreate replaces this initial value before any share can
     * run. The SINA and TENCENT paths append it to the text instead of passing it as a target URL.
     */
    private String download_url = "http://203.0.113.10:9090/app/apk/download.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvTitle.setText(R.string.mine_about);
        // Overwrites the field initializer, so this value is the one every board share sends.
        download_url = "http://fir.im/ajp9";
        initView();
    }

    private void initView() {
        // Binds the share API to this activity; the TENCENT authorization and onActivityResult
        // both use this instance.
        mShareAPI = UMShareAPI.get(AboutActivity.this);
        findViewById(R.id.layout_introduce).setOnClickListener(this);
        findViewById(R.id.layout_help).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_share).setOnClickListener(this);
        findViewById(R.id.tv_term_of_service).setOnClickListener(this);//服务条款
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);//隐私政策

        tex_app_name = (TextView) findViewById(R.id.tex_app_name);
        // The label is the fixed app name plus AppUtil.getVersionName; for example, a version name
        // of 2.1.0 shows as "示例应用  v2.1.0".
        tex_app_name.setText("示例应用  v" + AppUtil.getVersionName(this));

        // A cancelable progress dialog with a blank message is placed in the share library's
        // static Config.dialog field, so the library holds a dialog owned by this activity until
        // onDestroy sets the field back to null.
        CustomProgressDialog dialog = new CustomProgressDialog(AboutActivity.this, " ");
        dialog.setCancelable(true);
        Config.dialog = dialog;
    }

    /**
     * Inflates share_menu and wires its six platform rows and cancel button to this activity, so
     * their ids reach the share_*_lay and btn_share_cancel cases in onClick. The window spans the
     * full width, is only as tall as its content, closes on an outside touch and takes focus.
     */
    private void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.share_menu, null);
        share_sina_lay = (RelativeLayout) view.findViewById(R.id.share_sina_lay);
        share_tencentwb_lay = (RelativeLayout) view.findViewById(R.id.share_tencentwb_lay);
        share_space_lay = (RelativeLayout) view.findViewById(R.id.share_space_lay);
        share_qq_lay = (RelativeLayout) view.findViewById(R.id.share_qq_lay);
        share_wechat_lay = (RelativeLayout) view.findViewById(R.id.share_wechat_lay);
        share_friends_lay = (RelativeLayout) view.findViewById(R.id.share_friends_lay);
        Button btnCancel = (Button) view.findViewById(R.id.btn_share_cancel);
        share_sina_lay.setOnClickListener(this);
        share_tencentwb_lay.setOnClickListener(this);
        share_space_lay.setOnClickListener(this);
        share_qq_lay.setOnClickListener(this);
        share_wechat_lay.setOnClickListener(this);
        share_friends_lay.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        share_pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        share_pop.setOutsideTouchable(true);
        share_pop.setFocusable(true); // 设置PopupWindow可获得焦点
        // On older Android versions a PopupWindow with no background ignores outside touches and
        // the back key, so setOutsideTouchable alone would not close it.
        share_pop.setBackgroundDrawable(new BitmapDrawable());
        // Alpha 1.0 is full opacity. PopupDismissListener sets the same value again when the popup
        // closes.
        backgroundAlpha(1.0f);
        // 添加pop窗口关闭事件
        share_pop.setOnDismissListener(new PopupDismissListener());
    }


    @Override
    public void onClick(View v) {
        // One handler serves both the screen rows and the popup rows. Ids not listed fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.layout_introduce://功能简介
                Intent intent = new Intent(AboutActivity.this, IntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_help://帮助中心
                Intent help = new Intent(AboutActivity.this, HelpActivity.class);
                // HelpActivity receives a title and a BROWSER_URL built from ApiConfig.APP_URL
                // plus a page path. The terms and privacy cases below follow the same pattern with
                // different pages.
                help.putExtra("title", getString(R.string.help_center));
                help.putExtra(BrowserActivity.BROWSER_URL, ApiConfig.APP_URL + "/helpInfo.html");
                startActivity(help);
                break;
            case R.id.layout_feedback://意见反馈
                startActivityForUser(new Intent(AboutActivity.this, FeedBackActivity.class));
                break;
            case R.id.layout_share://分享到
                // image must exist before the board opens, because shareBoardlistener and
                // umAuthListener attach it afterwards.
                image = new UMImage(AboutActivity.this, R.drawable.ic_launcher);
                // The board lists six platforms. The one the user taps comes back through
                // shareBoardlistener.onclick, not through onClick.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open();
                break;
            case R.id.tv_term_of_service://服务条款
                Intent term = new Intent(AboutActivity.this, HelpActivity.class);
                term.putExtra(BrowserActivity.BROWSER_URL, ApiConfig.APP_URL + "/serviceInfo.html");
                term.putExtra("title", getString(R.string.term_of_service));
                startActivity(term);
                break;
            case R.id.tv_privacy_policy://隐私政策
                Intent privacy = new Intent(AboutActivity.this, HelpActivity.class);
                privacy.putExtra(BrowserActivity.BROWSER_URL, ApiConfig.APP_URL + "/intimityInfo.html");
                privacy.putExtra("title", getString(R.string.privacy_policy));
                startActivity(privacy);
                break;

            case R.id.share_sina_lay:

                // The popup rows send share_content as the text and the share_downloadurl string
                // as the target URL, not download_url. Only this SINA row sends no image.
                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .share();
                break;
            case R.id.share_tencentwb_lay:

                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.TENCENT)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .withMedia(image)
                        .share();
                break;
            case R.id.share_space_lay:

                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .withMedia(image)
                        .share();
                break;
            case R.id.share_qq_lay:

                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .withMedia(image)
                        .share();
                break;
            case R.id.share_wechat_lay:

                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .withMedia(image)
                        .share();
                break;
            case R.id.share_friends_lay:

                new ShareAction(AboutActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTargetUrl(getString(R.string.share_downloadurl))
                        .withMedia(image)
                        .share();
                break;
            case R.id.btn_share_cancel:
                share_pop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity whenever share_pop closes, whether by the cancel button, an outside
     * touch or the back key.
     */
    class PopupDismissListener implements
            PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 设置背景颜色变化为原来透明度
            backgroundAlpha(1f);
        }
    }


    /**
     * Every ShareAction in this activity reports to this one listener. Each method picks a toast
     * by platform, and a platform outside the six listed shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 下面得到的可以来区分平台
            if (platform.equals(SHARE_MEDIA.SINA)) {
                // 分享到新浪微博
                Toast.makeText(AboutActivity.this, "新浪 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                // 分享到qq
                Toast.makeText(AboutActivity.this, "QQ 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                // 分享到qq空间
                Toast.makeText(AboutActivity.this, "QQ空间 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                // 分享到微信
                Toast.makeText(AboutActivity.this, "微信 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // 分享到微信朋友圈
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                // 分享到腾讯微博
                Toast.makeText(AboutActivity.this, "腾讯微博 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The Throwable is neither shown nor logged; only the platform decides the message.
            if (platform.equals(SHARE_MEDIA.SINA)) {
                // 分享到新浪微博
                Toast.makeText(AboutActivity.this, "新浪 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                // 分享到qq
                Toast.makeText(AboutActivity.this, "QQ 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                // 分享到qq空间
                Toast.makeText(AboutActivity.this, "QQ空间 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                // 分享到微信
                Toast.makeText(AboutActivity.this, "微信 分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // 分享到微信朋友圈
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享失败啦", Toast.LENGTH_SHORT).show();

            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                // 分享到腾讯微博
                Toast.makeText(AboutActivity.this, "腾讯微博 分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (platform.equals(SHARE_MEDIA.SINA)) {
                // 分享到新浪微博
                Toast.makeText(AboutActivity.this, "新浪 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QQ)) {
                // 分享到qq
                Toast.makeText(AboutActivity.this, "QQ 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                // 分享到qq空间
                Toast.makeText(AboutActivity.this, "QQ空间 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                // 分享到微信
                Toast.makeText(AboutActivity.this, "微信 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // 分享到微信朋友圈
                Toast.makeText(AboutActivity.this, "微信朋友圈 分享取消啦", Toast.LENGTH_SHORT).show();
            } else if (platform.equals(SHARE_MEDIA.TENCENT)) {
                // 分享到腾讯微博
                Toast.makeText(AboutActivity.this, "腾讯微博 分享取消啦", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds the share for the board choice. TENCENT waits for authorization. SINA sends no title
     * or target URL. WEIXIN_CIRCLE uses share_content as both text and title. All other platforms
     * use share_title as the title and download_url as the target.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media.equals(SHARE_MEDIA.TENCENT)) {
                //要求授权一次
                mShareAPI.doOauthVerify(AboutActivity.this, share_media, umAuthListener);
            } else if (share_media.equals(SHARE_MEDIA.SINA)) {//新浪微博：不设标题，链接拼在文字后
                new ShareAction(AboutActivity.this)
                        .setPlatform(share_media)
                        .setCallback(umShareListener)
                        .withText(getString(R.string.share_content) + download_url)
                        .withMedia(image)
                        .share();
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                // Circle posts use share_content as the title too, where the else branch uses
                // share_title.
                new ShareAction(AboutActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTitle(getString(R.string.share_content))
                        .withMedia(image)
                        .withTargetUrl(download_url)
                        .share();
            } else {
                // Reached by QQ, QZONE and WEIXIN from the board's display list.
                new ShareAction(AboutActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withText(getString(R.string.share_content))
                        .withTitle(getString(R.string.share_title))
                        .withMedia(image)
                        .withTargetUrl(download_url)
                        .share();
            }

        }
    };

    /*第三方授权*/
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Runs once doOauthVerify succeeds for TENCENT. The data map is ignored, and the share is
        // built like the SINA one, with download_url appended to the text.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            new ShareAction(AboutActivity.this).setPlatform(SHARE_MEDIA.TENCENT).setCallback(umShareListener)
                    .withText(getString(R.string.share_content) + download_url)
                    .withMedia(image)
                    .share();

        }

        // On a failed or cancelled authorization no share is sent; the toast is the only feedback.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 分享库的静态字段不再持有本页的对话框
        Config.dialog = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the results of screens it launched in other apps in order to
        // finish authorization and deliver its share callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
