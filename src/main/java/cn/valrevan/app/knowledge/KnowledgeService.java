/*
 * Contract for knowledge queries: one method sets the listener for results and one sends a
 * prepared AdRequest.
 */
package cn.valrevan.app.knowledge;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.callback.CallbackListener;

/**
 * 社保知识（政策法规、办事指南、常见问题）查询
 */
public interface KnowledgeService {

    void registerListener(CallbackListener listener);

    void sendRequest(AdRequest request);
}
