/*
 * One Robolectric test walking AboutActivity's entries in turn: the version label, the
 * introduction, the help web page, feedback and share. The help page is fetched from its URL with
 * java.net.URL, so the configured portal must answer on this machine. Feedback requires a user:
 * the first click starts LoginActivity, and after Portal.login the same click opens
 * FeedBackActivity.
 */
package com.valrevan.ebao.personal.activity;

import android.webkit.WebView;

import com.valrevan.ebao.login.activity.LoginActivity;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static com.valrevan.ebao.support.Screens.awaitStarted;
import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.click;
import static com.valrevan.ebao.support.Screens.follow;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static com.valrevan.ebao.support.Screens.text;
import static com.valrevan.ebao.support.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: version, introduction, help page, feedback (login first), share. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void opensItsEntriesSendsFeedbackAndShares() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        // The label must be the app name, two spaces, "v" and any run of non-space characters, so
        // any version string passes.
        assertTrue(text(about, R.id.tex_app_name).matches("示例应用  v\\S+"));
        click(about, R.id.layout_introduce);
        assertEquals("功能简介", text(follow(IntroduceActivity.class), R.id.tv_title));

        click(about, R.id.layout_help);
        HelpActivity help = follow(HelpActivity.class);
        assertEquals(about.getString(R.string.help_center), text(help, R.id.tv_title));
        // the page comes from the configured portal on this machine
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app/helpInfo.html"));
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("<title>使用帮助</title>"));

        // feedback needs a user
        click(about, R.id.layout_feedback);
        // With no user logged in, the feedback entry starts the login screen instead.
        awaitStarted(LoginActivity.class);
        Portal.login("wangfang");
        click(about, R.id.layout_feedback);
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        noToasts();
        click(feedback, R.id.btn_feedback_submit);
        // An empty submit is rejected locally, so the toast is read at once.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_content, "希望增加异地就医备案查询");
        click(feedback, R.id.btn_feedback_submit);
        awaitToast("感谢您的反馈！");
        // A successful submit finishes the feedback screen.
        assertTrue(feedback.isFinishing());

        click(about, R.id.layout_share);
        // Item 0 of the share dialog is chosen; the success toast names that channel.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        awaitToast("新浪 分享成功啦");
    }
}
