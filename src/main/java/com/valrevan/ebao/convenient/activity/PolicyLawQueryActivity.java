/*
 * Shows a paged, filterable list of knowledge documents: policies and regulations or service
 * guides, depending on an intent extra. onCreate reads the extra, registers with the shared
 * knowledge service, builds a two-tab filter bar, fills the filters from cached global
 * configuration and sends the first page request. Filter choices are kept in two maps, and their
 * non-empty ids become document labels on each request, after a fixed label chosen by the type.
 * Replies arrive in finishCallBack, where touchEventState, set by the latest request, decides
 * whether the list is replaced or appended.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.knowledge.KnowledgeManager;
import cn.valrevan.app.knowledge.KnowledgeRequestBuilder;
import cn.valrevan.app.knowledge.KnowledgeService;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.adapter.PolicyLawAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.ExpandTabView;
import com.valrevan.ebao.view.filter.FilterDoubleListView;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.listener.FilterActionListener;
import com.valrevan.ebao.view.filter.listener.FilterItemListener;
import com.valrevan.ebao.view.filter.model.FilterGroup;
import com.valrevan.ebao.view.filter.model.FilterItem;
import com.valrevan.ebao123.std.docss.dto.DocSsFilterDTO;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @FileName: com.valrevan.ebao.convenient.activity.PolicyLawQueryActivity.java
 * @Description: 政策法规查询
 */
public class PolicyLawQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnLoadListener, FilterActionListener, FilterItemListener {


    /**
     * Used both for the list view's paging and as the record count sent with each request, so the
     * two stay in step.
     */
    private static final int PAGESIZE = 40;
    /**
     * Intent extra key. Its value, INTENT_POLICY_LAW or INTENT_WORK_GUIDE, picks the title and the
     * fixed document label; any other value sets no title and sends no type label.
     */
    public static final String INTENT_FLAG = "siDic";
    public static final String INTENT_POLICY_LAW = "policyLaw";
    public static final String INTENT_WORK_GUIDE = "workGuide";

    /**
     * Replaced by the intent extra in getIntentFlag. A missing extra yields null, which the
     * constant-first equals calls treat as no match.
     */
    private String type = "";

    private AutoListView mListView;
    private PolicyLawAdapter mAdapter;
    private ExpandTabView expandTabView;


    /**
     * Rebuilt on every search: the type label first, then the ids picked in the filters.
     */
    private ArrayList<String> mDocLabels = new ArrayList<String>();

    //保险类型，全部
    private ArrayList<FilterItem> siTypeList = new ArrayList<>();
    //参保人员类别
    private ArrayList<FilterItem> peTypeList = new ArrayList<>();
    //标题
    private ArrayList<String> mHeaderFilters = new ArrayList<>();

    /**
     * Popup content for each tab, in the same order as mHeaderFilters: index 0 is the single list
     * and index 1 is the double list.
     */
    private ArrayList<View> mChildViews = new ArrayList<View>();

    private FilterSingleListView mSingleFilterView;
    private FilterDoubleListView mDoubleFilterView;
    private ArrayList<FilterGroup> mDouFilterChild = new ArrayList<>();

    /**
     * Read back in finishCallBack, so a reply is handled in the mode of the latest request sent.
     */
    private int touchEventState; // 0刷新首页，1加载
    /**
     * Documents shown so far. Its size is the offset for the next page in onLoad, and item clicks
     * index into it by position.
     */
    private ArrayList<DocSsListDTO.Doc> docs = new ArrayList<>();
    /* 所有的request */
    private KnowledgeService mKnowledge;
    /**
     * Last request built, kept so onReLoadViewData can resend the same offset and labels.
     */
    private AdRequest mComrequestParams;

    /**
     * Single-list choices keyed by tab index; a new choice on the same tab replaces the earlier
     * one.
     */
    private HashMap<String, FilterItem> mSingle00 = new HashMap<String, FilterItem>();
    /**
     * Double-list choices keyed by tab index joined with the left-column index, e.g. tab 1, group
     * 0 gives "10"; onClickReset clears it.
     */
    private HashMap<String, FilterItem> mSingle01 = new HashMap<String, FilterItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_law_query);
        // Order matters: type must be read before initView sets the title, the views must exist
        // before getFilter fills them, and the listener must be registered before the first
        // request.
        getIntentFlag();
        initManager();
        initView();
        getFilter();
        searchPolicyLaw(0, 0);
    }

    /**
     * 获取意图
     */
    private void getIntentFlag() {
        Intent it = getIntent();
        if (it != null) {
            type = it.getStringExtra(INTENT_FLAG);
        }
    }

    /**
     * Registers this activity on the shared knowledge service so results come back through
     * finishCallBack.
     */
    private void initManager() {
        mKnowledge = KnowledgeManager.getInstance();
        mKnowledge.registerListener(PolicyLawQueryActivity.this);
    }

    private void initView() {
        if (INTENT_POLICY_LAW.equals(type)) {
            setTitle("政策法规查询");
        } else if (INTENT_WORK_GUIDE.equals(type)) {
            setTitle("办事指南查询");
        }
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        mListView = (AutoListView) findViewById(R.id.policy_law_content_listview);
        mListView.setPageSize(PAGESIZE);
        mListView.setHeaderVisible(false);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new PolicyLawAdapter(this);
        mListView.setAdapter(mAdapter);

        mSingleFilterView = new FilterSingleListView(this);
        // This index comes back as parentPos in the item callback, where it keys mSingle00 and
        // picks the tab whose title is replaced.
        mSingleFilterView.setIndex(0);
        mSingleFilterView.setOnClickFilterSingleListItem(this);
        mSingleFilterView.setFilterData(siTypeList);
        mChildViews.add(mSingleFilterView);

        mDoubleFilterView = new FilterDoubleListView(this);
        mDoubleFilterView.setIndex(1);
        mDoubleFilterView.setOnClickFilterDoubleListItem(this);
        mDoubleFilterView.setDoubleFilterData(mDouFilterChild);
        mChildViews.add(mDoubleFilterView);

        // Tab captions; the first is replaced by the chosen insurance type in
        // onClickFilterSingeItem.
        mHeaderFilters.add("全部");
        mHeaderFilters.add("筛选");
        expandTabView.setValue(mHeaderFilters, mChildViews);
    }


    /**
     * 获取筛选框条件
     */
    private void getFilter() {
        loadFilterData(GlobalConfStore.getInstance().getData15203());
    }

    /**
     * Rebuilds both option lists, each with a leading empty-id entry ("全部" / "不限").
     * searchPolicyLaw skips empty ids, so choosing that entry removes the filter. Called for the
     * cached configuration and for a getSiKnowledgeFilterList reply.
     */
    private void loadFilterData(DocSsFilterDTO dto) {
        siTypeList.clear();
        siTypeList.add(new FilterItem("", "全部"));
        for (DocSsFilterDTO.DocLabel data : dto.getSiTypeList()) {
            siTypeList.add(new FilterItem(data.getLabelId(), data.getLabelDesc()));
        }
        peTypeList.clear();
        peTypeList.add(new FilterItem("", "不限"));
        for (DocSsFilterDTO.DocLabel data : dto.getpSiCatList()) {
            peTypeList.add(new FilterItem(data.getLabelId(), data.getLabelDesc()));
        }
        mSingleFilterView.setFilterData(siTypeList);
        // Rebuilds the double filter from the fresh peTypeList.
        clickAll();
    }

    /**
     * 点击全部触发
     */
    private void clickAll() {
        // The double filter gets one group, with id "0", listing person categories.
        mDouFilterChild.clear();
        mDouFilterChild.add(new FilterGroup("0", "参保人员类别", peTypeList));
        mDoubleFilterView.setDoubleFilterData(mDouFilterChild);
    }

    /**
     * 点击养老保险和失业保险触发
     */
    private void clickOldOrMissJob() {
        // Builds the same single group as clickAll.
        mDouFilterChild.clear();
        mDouFilterChild.add(new FilterGroup("0", "参保人员类别", peTypeList));
        mDoubleFilterView.setDoubleFilterData(mDouFilterChild);
    }


    /**
     * 政策法规查询
     */
    private void searchPolicyLaw(int recordStart, int touchState) {
        // Stored before sending so finishCallBack knows whether to replace or append.
        touchEventState = touchState;
        mDocLabels.clear();
        if (PolicyLawQueryActivity.INTENT_POLICY_LAW.equals(type)) {
            mDocLabels.add("FILETYPE1");//政策标签
        } else if (PolicyLawQueryActivity.INTENT_WORK_GUIDE.equals(type)) {
            mDocLabels.add("FILETYPE2");
        }
        // HashMap iteration order is unspecified, so the order of labels after the type label can
        // vary; only non-empty ids are added.
        for (Map.Entry<String, FilterItem> fi : mSingle00.entrySet()) {
            FilterItem filterItem = fi.getValue();
            if (!TextUtils.isEmpty(filterItem.getId())) {
                mDocLabels.add(filterItem.getId());
            }
        }
        for (Map.Entry<String, FilterItem> fi : mSingle01.entrySet()) {
            FilterItem filterItem = fi.getValue();
            if (!TextUtils.isEmpty(filterItem.getId())) {
                mDocLabels.add(filterItem.getId());
            }
        }
        int length = mDocLabels.size();

        // Example: policy type with one insurance type picked and no person category gives two
        // labels. With an unknown type and no filters, length is 0 and null is sent instead of an
        // array. Offset and page size are sent as strings.
        mComrequestParams = KnowledgeRequestBuilder.buildKnowledgeListRequest("", "MIC230200", length != 0 ? mDocLabels.toArray(new String[length]) : null, recordStart + "", PAGESIZE + "");
        mKnowledge.sendRequest(mComrequestParams);
    }


    @Override
    public void onClickFilterSingeItem(int parentPos, int position, FilterItem item) {
        // Stored before the reset, because onClickReset clears only mSingle01 and must not drop
        // this choice.
        mSingle00.put(String.valueOf(parentPos), item);
        expandTabView.onPressBack();
        // A new insurance type drops any person-category choice, since the double filter is
        // rebuilt just below.
        onClickReset();
        // Branches on the display name; a name not listed here leaves the double filter unchanged.
        if (item.getName().equals("全部")) {
            clickAll();
        } else if (item.getName().equals("医疗保险")) {
            clickAll();
        } else if (item.getName().equals("养老保险")) {
            clickOldOrMissJob();
        } else if (item.getName().equals("生育保险")) {
            clickAll();
        } else if (item.getName().equals("工伤保险")) {
            clickAll();
        } else if (item.getName().equals("失业保险")) {
            clickOldOrMissJob();
        }
        expandTabView.setTitle(item.getName(), parentPos);
        // Restarts at offset 0 in refresh mode so the list is replaced.
        searchPolicyLaw(0, 0);
    }

    @Override
    public void onClickFilterDoubleItem(int parentPos, int left, int right, FilterItem item) {
        // Only stores the choice; the search runs when onClickComplete fires.
        mSingle01.put(String.valueOf(parentPos) + String.valueOf(left), item);
    }

    @Override
    public void onClickComplete() {
        expandTabView.onPressBack();
        searchPolicyLaw(0, 0);
    }

    @Override
    public void onClickReset() {
        // Clears both the visible selection and the stored ids, so the next search sends no
        // person-category labels.
        mDoubleFilterView.clickReset();
        mSingle01.clear();
    }

    @Override
    public void onLoad() {
        // The offset is the number of documents already held. Example: after one full page of 40,
        // the next request starts at 40.
        if (docs != null && docs.size() > 0) {
            searchPolicyLaw(docs.size(), 1);
        } else {
            // With nothing loaded there is no next page to ask for, so the loading footer is just
            // stopped.
            mListView.onLoadComplete();
        }
    }

    @Override
    public void finishCallBack(String requestName, String errorCode, Object data, String... requestUrls) {
        // Replies are matched by request name; any other name only reaches the empty-view setup
        // below.
        if ("getSiKnowledgeFilterList".equals(requestName)) {
            if ("0".equals(errorCode)) {
                loadFilterData((DocSsFilterDTO) data);
            }
        } else if ("searchSiKnowledgeList".equals(requestName)) {
            if ("0".equals(errorCode)) {
                DocSsListDTO dto = (DocSsListDTO) data;
                // Refresh replaces docs. An empty or null page shows an empty adapter with result
                // size 0.
                if (touchEventState == 0) {// 刷新，重新加载数据
                    mListView.onRefreshComplete();
                    docs.clear();
                    if (dto.getDoclist() != null && dto.getDoclist().size() > 0) {
                        docs.addAll(dto.getDoclist());
                        mAdapter.setData(docs);
                        mListView.setResultSize(dto.getDoclist().size());
                    } else {
                        mAdapter.setData(new ArrayList<DocSsListDTO.Doc>());
                        mListView.setResultSize(0);
                    }
                } else if (touchEventState == 1) {// 加载更多
                    mListView.onLoadComplete();
                    // On load more, an empty page leaves the shown list as it is.
                    if (dto.getDoclist() != null && dto.getDoclist().size() > 0) {
                        docs.addAll(dto.getDoclist());
                        mAdapter.setData(docs);
                        mListView.setResultSize(dto.getDoclist().size());
                    }
                }
            }
        }
        // Runs after every callback, failures included, so the empty view is attached whatever the
        // outcome.
        emptyView = mEmptyView.createEmptyView(mListView, "未找到相关数据");
        mListView.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SiDicHtmlActivity.class);
        // Passes the tapped document's id and title to the detail screen.
        intent.putExtra("docSsId", docs.get(position).getDocSsId());
        intent.putExtra("share_content", docs.get(position).getTitle());
        startActivity(intent);
    }

    /**
     * Resends the last built request. touchEventState is unchanged, so the reply is handled in the
     * same mode as before.
     */
    @Override
    public void onReLoadViewData() {
        //重新加载请求
        mKnowledge.sendRequest(mComrequestParams);
        super.onReLoadViewData();
    }
}
