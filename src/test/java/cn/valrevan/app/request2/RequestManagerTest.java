/*
 * Checks that a request sent through the shared RequestManager comes back to the registered
 * listener with its method name, status code, parsed DTO and the caller's extra parameters. setUp
 * starts the portal, logs out and leaves the screen field as the registry's only listener. The
 * listener's onFinishCallBack copies its arguments into the test's fields. awaitReply polls until
 * the code field is set, and only then does the test read those fields.
 */
package cn.valrevan.app.request2;

import com.valrevan.ebao.support.Portal;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * RequestManager's routing: a trade code's reply reaches its callback name, parsed into its DTO
 * (nested lists included), with the caller's mode as params[0].
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /**
     * Written by onFinishCallBack and read by the test after awaitReply; each field stays null
     * until a reply arrives.
     */
    private String method;
    private String code;
    private Object data;
    private String[] params;

    private final CallbackListener screen = new CallbackListener() {
        @Override
        public void onStartCallBack(String methodName, String... params) {
        }

        @Override
        public void onResumeCallBack() {
        }

        @Override
        public void onFinishCallBack(String methodName, String code, Object data, String... params) {
            RequestManagerTest.this.method = methodName;
            RequestManagerTest.this.code = code;
            RequestManagerTest.this.data = data;
            RequestManagerTest.this.params = params;
        }
    };

    @Before
    public void setUp() {
        Portal.start();
        Portal.logout();
        // Clearing before registering makes screen the only listener, so a reply cannot land in a
        // listener left over from another test.
        CallbackRegistry.getInstance().clear();
        CallbackRegistry.getInstance().register(screen);
    }

    private void awaitReply() {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // onFinishCallBack is the only writer of code, so a non-null code means a reply
                // has been delivered.
                return code != null;
            }
        });
    }

    @Test
    public void newsReplyReachesItsNameWithTheModeAndNestedList() {
        RequestManager manager = RequestManager.getInstance();
        manager.setListener(screen);
        // The second argument "1" is the mode that must come back unchanged as params[0].
        manager.sendRequest(RequestBuilder.buildListRequest("2", "2"), "1");
        awaitReply();
        assertEquals("get_doc_ss_info_list", method);
        assertEquals("0", code);
        assertEquals("1", params[0]);
        DocSsInfoListDTO dto = (DocSsInfoListDTO) data;
        assertEquals(2, dto.getSsInfoList().size());
        DocSsInfoListDTO.SsInfo info = dto.getSsInfoList().get(0);
        assertEquals("N7003", info.getInfoId());
        assertEquals("3", info.getDispType());
        assertEquals("news7003c", info.getImgId3());
        // The second item carries no imgId2, so its getter yields null rather than an empty
        // string.
        assertNull(dto.getSsInfoList().get(1).getImgId2());
    }
}
