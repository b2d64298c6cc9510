/*
 * Runs AccountApi calls under Robolectric against Portal and checks what reaches a registered
 * listener. Before each test, setUp starts Portal, clears the cookie and the CallbackRegistry, and
 * registers one Screen. Each call then goes out with that Screen as its callback, and Portal.await
 * polls until Screen.answered() turns true. The tests cover a successful login, the tries count
 * after wrong passwords, a call that needs the session cookie, and a reply sent after its sender
 * has unregistered.
 */
package cn.valrevan.app.api;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao.util.CryptoUtil;
import com.valrevan.ebao123.common.dto.BaseDTO2;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account requests travel through RequestDispatcher to the portal stand-in and back to the
 * screen that sent them, as the screens register themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /** A screen as the registry sees it: it keeps the last finished reply. */
    static class Screen implements CallbackListener {
        /**
         * These fields are overwritten by each finished reply, and code doubles as the arrival
         * flag that answered() polls.
         */
        String method;
        String code;
        Object data;

        @Override
        public void onStartCallBack(String methodName, String... params) {
        }

        @Override
        public void onResumeCallBack() {
        }

        @Override
        public void onFinishCallBack(String methodName, String code, Object data, String... params) {
            this.method = methodName;
            this.code = code;
            this.data = data;
        }

        Callable<Boolean> answered() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return code != null;
                }
            };
        }
    }

    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        Portal.start();
        // Clearing the cookie makes every test start logged out, which is why the first
        // getMyUserInfo call in myInfoNeedsTheSessionCookie comes back with code 1000.
        AndroidApplication.setCookie(null);
        CallbackRegistry.getInstance().clear();
        CallbackRegistry.getInstance().register(screen);
    }

    private void login(String name, String password) {
        // The code is reset before sending; otherwise Portal.await would return at once on the
        // previous reply's code.
        screen.code = null;
        AccountApi api = AccountApi.getInstance();
        api.setCallback(screen);
        api.login(RequestBuilder.buildLoginRequest(name, CryptoUtil.encrypt(password), "3"));
        Portal.await(screen.answered());
    }

    @Test
    public void loginReachesTheScreenWithTheUser() {
        login("wangfang", "abc123");
        assertEquals("login", screen.method);
        assertEquals("0", screen.code);
        UserDTO user = (UserDTO) screen.data;
        assertEquals("20150001", user.getMiId());
        assertEquals("13904520001", user.getPhone());
    }

    @Test
    public void wrongPasswordCountsDownTheTries() {
        login("lisi", "wrong1");
        // The tries go to 4, then to 3 after the second wrong password in this test. The right
        // password still logs in afterwards, and an unknown name gives 25009 instead of 25008.
        assertEquals("25008", screen.code);
        assertEquals("4", ((BaseDTO2) screen.data).getData());
        login("lisi", "wrong2");
        assertEquals("3", ((BaseDTO2) screen.data).getData());
        login("lisi", "abc123");
        assertEquals("0", screen.code);
        login("nobody", "abc123");
        assertEquals("25009", screen.code);
    }

    @Test
    public void myInfoNeedsTheSessionCookie() {
        AccountApi api = AccountApi.getInstance();
        api.setCallback(screen);
        api.getMyUserInfo(RequestBuilder.buildMyInfoRequest("u1", "20150001"));
        Portal.await(screen.answered());
        // Without a cookie the reply code is 1000; after a login, the same request returns code 0
        // and the user's data.
        assertEquals("1000", screen.code);

        login("wangfang", "abc123");
        // login leaves code at "0", so it is cleared again before the second call.
        screen.code = null;
        api.getMyUserInfo(RequestBuilder.buildMyInfoRequest("u1", "20150001"));
        Portal.await(screen.answered());
        assertEquals("getMyUserInfo", screen.method);
        assertEquals("0", screen.code);
        assertEquals("王芳", ((MyInfoDTO) screen.data).getReal_name());
    }

    @Test
    public void aReplyGoesOnlyToTheResumedScreenThatSentIt() {
        Screen other = new Screen();
        CallbackRegistry.getInstance().register(other);
        login("wangfang", "abc123");
        // login set the callback to screen, so other stays null even though it is registered.
        assertNull(other.code);

        // The sender pauses before the reply arrives: nobody gets it.
        AccountApi.getInstance().setCallback(other);
        other.code = null;
        AccountApi.getInstance().loginOut(RequestBuilder.buildLoginOutRequest());
        // Unregistering right after sending means the loginOut reply arrives after its sender is
        // gone.
        CallbackRegistry.getInstance().unregister(other);
        screen.code = null;
        // No reply is expected here, so answered() cannot end the wait; instead Portal.await polls
        // a deadline 1500 ms ahead.
        long end = System.currentTimeMillis() + 1500;
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        assertNull(other.code);
        assertNull(screen.code);
        // The cookie from the earlier login is still set after the wait.
        assertTrue(AndroidApplication.getCookie() != null);
    }
}
