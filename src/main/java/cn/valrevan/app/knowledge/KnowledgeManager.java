/*
 * Implements KnowledgeService as a lazily created singleton. registerListener forwards to the
 * inherited setListener. sendRequest sends the request under the name "searchSiKnowledgeList",
 * with DocSsListDTO as the response type.
 */
package cn.valrevan.app.knowledge;

import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;

/**
 * 社保知识查询的实现，应答 DocSsListDTO 以 "searchSiKnowledgeList" 送回
 */
public class KnowledgeManager extends RequestHandler implements KnowledgeService {

    private static KnowledgeManager instance;

    private KnowledgeManager() {
        dispatcher = CallbackRegistry.getInstance();
    }

    /**
     * The declared return type is the interface, so callers see only registerListener and
     * sendRequest.
     */
    public static KnowledgeService getInstance() {
        if (instance == null) {
            instance = new KnowledgeManager();
        }
        return instance;
    }

    @Override
    public void registerListener(CallbackListener listener) {
        setListener(listener);
    }

    @Override
    public void sendRequest(AdRequest request) {
        RequestDispatcher.sendRequest("searchSiKnowledgeList", request, this, DocSsListDTO.class);
    }
}
