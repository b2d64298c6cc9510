/*
 * Shows the common-questions list, a search screen built on CommonSearchActivity. It requests
 * FILETYPE3 documents from the knowledge service and caches unsearched results in the local
 * database. The base class holds the flags isLoad, isSearch, isFirstLoad and isLoadFormDb and
 * curPage, and it calls sendRequest. finishCallBack then fills the list, falls back once to the
 * database when the first load fails, or clears the list. defaultList keeps unsearched results so
 * setDefaultView can put them back.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.app.knowledge.KnowledgeManager;
import cn.valrevan.app.knowledge.KnowledgeRequestBuilder;
import cn.valrevan.app.knowledge.KnowledgeService;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.Knowledge;

import com.valrevan.ebao.convenient.adapter.ProblemAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileName: com.valrevan.ebao.convenient.activity.ProblemActivity.java
 */
public class ProblemActivity extends CommonSearchActivity implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    /**
     * Rows currently shown; item clicks read titles from it by position.
     */
    private List<DocSsListDTO.Doc> curList;
    /**
     * Unsearched documents from the first server page or from the database, restored by
     * setDefaultView.
     */
    private List<DocSsListDTO.Doc> defaultList;

    @Override
    protected void ininView() {
        layoutTitle.setTitle("常见问题");
        layoutTitle.setHint("请输入问题名称");
        mEditText.setHint("请输入问题名称");
        defaultList = new ArrayList<>();
        curList = new ArrayList<>();
    }

    @Override
    protected void setAdapter() {
        adapter = new ProblemAdapter(this, curList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void sendRequest() {
        KnowledgeService mKnowledge = KnowledgeManager.getInstance();
        mKnowledge.registerListener(this);
        // Load-more requests start at the number of rows already shown; other requests start at 0.
        // searchStr comes from the base class.
        AdRequest mComrequestParams = KnowledgeRequestBuilder.buildKnowledgeListRequest(searchStr, "MIC230200", new String[]{"FILETYPE3"}, (isLoad ? adapter.getCount() : 0) + "", AppConstants.PAGE_SIZE + "");
        mKnowledge.sendRequest(mComrequestParams);
    }

    @Override
    public void finishCallBack(String requestName, String errorCode, Object data, String... requestUrls) {
        // Base handling runs first; this class then handles only searchSiKnowledgeList.
        super.finishCallBack(requestName, errorCode, data, requestUrls);

        if ("searchSiKnowledgeList".equals(requestName)) {
            if ("0".equals(errorCode)) {

                // The cache is wiped only on a plain first-page load, before refreshList writes
                // the new page, so searches and later pages keep it.
                if (!isLoad && !isSearch) {
                    AppDbManager.getInstance(this).clearKnowledge();
                }

                refreshList(data);
                isFirstLoad = false;
                isLoadFormDb = false;
            } else {
                // On the first failed load the database is tried once. isLoadFormDb blocks a
                // second fallback, and later failures empty the list.
                if (!isLoadFormDb && isFirstLoad) {
                    isLoadFormDb = true;
                    isFirstLoad = false;
                    loadDataFromDataBase();
                } else {
                    curList.clear();
                    listview.setVisibility(View.VISIBLE);
                    listview.setResultSize(0);
                    adapter.notifyDataSetChanged();
                }
            }
            // Ends the load-more footer on success and on failure.
            listview.onLoadComplete();
        }
    }

    private void refreshList(Object data) {
        DocSsListDTO infos = (DocSsListDTO) data;
        List<DocSsListDTO.Doc> list = infos.getDoclist();

        listview.setVisibility(View.VISIBLE);
        // Appends on load more and replaces otherwise.
        if (!isLoad) {
            curList.clear();
        }
        if (list != null) {
            curList.addAll(list);
            listview.setResultSize(list.size());
        } else {
            listview.setResultSize(0);
        }
        adapter.notifyDataSetChanged();

        // Only unsearched, non-empty pages are cached, and defaultList takes the page only when
        // curPage is 0.
        if (!isSearch && list != null && list.size() > 0) {
            if (curPage == 0) defaultList.addAll(list);

            List<Knowledge> knowledgeList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DocSsListDTO.Doc doc = list.get(i);
                Knowledge knowledge = new Knowledge();
                knowledge.setDocSsId(doc.getDocSsId());
                knowledge.setDate(doc.getPubTime());
                knowledge.setTitle(doc.getTitle());
                knowledge.setDocLableId("FILETYPE3");

                // 标签以 ";" 连接，与 loadKnowledgePage 的拆分一致
                String labels = "";
                // Example: labels a, b, c give "a;b;c". With a null label list, setLabels is not
                // called.
                if (doc.getLabels() != null) {
                    for (int j = 0; j < doc.getLabels().size(); j++) {
                        labels += (j > 0 ? ";" : "") + doc.getLabels().get(j);
                    }
                    knowledge.setLabels(labels);
                }

                knowledgeList.add(knowledge);
            }

            AppDbManager.getInstance(this).saveKnowledgeList(knowledgeList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SiDicHtmlActivity.class);
        // The document id is read from the row view's tag, while the title comes from curList by
        // position.
        intent.putExtra("docSsId", view.getTag(R.id.comment_view_tag).toString());
        intent.putExtra("share_content", curList.get(position).getTitle());
        startActivity(intent);
    }

    @Override
    protected void loadDataFromDataBase() {
        listview.setVisibility(View.VISIBLE);

        TextView textView = (TextView) findViewById(android.R.id.empty);
        textView.setVisibility(View.VISIBLE);
        // 偏移为已显示的条数（从 0 起），只取 FILETYPE3
        List<DocSsListDTO.Doc> list = AppDbManager.getInstance(this).loadKnowledgePage(adapter.getCount(), AppConstants.PAGE_SIZE, "FILETYPE3");
        curList.addAll(list);
        defaultList.addAll(list);
        listview.setResultSize(list.size());
        adapter.notifyDataSetChanged();
        // Base handling runs after the rows have been added.
        super.loadDataFromDataBase();
    }

    @Override
    protected void setDefaultView() {
        // Puts back the saved unsearched rows and reattaches the adapter so the list redraws from
        // them.
        curPage = 1;
        curList.clear();
        curList.addAll(defaultList);
        listview.setResultSize(defaultList.size());
        listview.setAdapter(adapter);
    }
}
