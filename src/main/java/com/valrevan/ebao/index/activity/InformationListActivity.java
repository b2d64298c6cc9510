/*
 * Shows a paged list of info items, taking pages from the server through RequestManager when the
 * network is up and from the local AppDbManager cache otherwise. Every server page is saved into
 * the cache, and a successful refresh clears the cache first, so offline viewing shows the last
 * fetched items. The list view's refresh and load-more callbacks route to loadData or loadDbData,
 * and isDbData keeps later pages coming from the same source as the first. infoLists is shared
 * with the adapter, so each change to it is followed by notifyDataSetChanged; tapping a row opens
 * its detail page.
 */
package com.valrevan.ebao.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.index.adapter.InformationListAdapter;
import com.valrevan.ebao.index.model.InformationListDTO;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ImageHelper;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class InformationListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private AutoListView listView;
    private InformationListAdapter listviewAdapter;
    /**
     * Handed to the adapter as is, so loads append to it and refreshes clear it in place.
     */
    private List<DbSsInfo> infoLists = new ArrayList<>();//数据源
    private InformationListDTO infoListDTO;
    private RequestManager requestManager;//请求类
    private Context mContext;
    /**
     * Page size sent to the server as a string; initView parses it to 40 for the list view, and
     * the cache paths pass the literal 40 alongside it.
     */
    private String count = "40";//每页条数
    /**
     * Holds only the items of the latest server response, because loadInforData clears it at the
     * start.
     */
    private List<DbSsInfo> dbssInfos = new ArrayList<>();//本次获取的数据
    private AppDbManager dbHelper;

    /**
     * True once rows came from the cache, so onLoad pages the cache instead of the server until a
     * server page succeeds.
     */
    private boolean isDbData = false;
    /**
     * finishCallBack uses this to fall back to the cache only when the very first request fails.
     */
    private boolean isFirst = true;//判断是否是第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        setTitle("医保资讯");
        initView();
        if(NetworkUtil.isNetworkAvailable()){
            // Start offset "0" with type "0" asks for a refresh, which also clears the cache when
            // it succeeds.
            loadData("0", "0");//末页值和操作类型
        }else{
        	loadDbData(0, 40);
        }
    }

    /**
     * Appends one page of cached rows to infoLists and closes both the load-more and refresh
     * indicators, so a caller doing a refresh must clear infoLists first. Clearing isFirst here
     * stops a later failed request from loading the cache a second time.
     */
    private void loadDbData(int pageStart, int pageSize) {
    	isDbData = true;
    	isFirst = false;
    	List<DbSsInfo> list = dbHelper.loadSsInfoPage(pageStart, pageSize);
    	infoLists.addAll(list);
    	listView.setResultSize(list.size());
    	listviewAdapter.notifyDataSetChanged();
    	listView.onLoadComplete();
        listView.onRefreshCompleteFinish();
	}

    @Override
    protected void onStart() {
        super.onStart();
        //已有数据时恢复列表的结果数
        if(infoLists!=null&&infoLists.size()>0){
            listView.setResultSize(infoLists.size());
        }
    }

    private void initView() {
        mContext = this;
        dbHelper = AppDbManager.getInstance(mContext);
        listView = (AutoListView) findViewById(R.id.information_listview);
        listviewAdapter = new InformationListAdapter(mContext, infoLists);
        listView.setAdapter(listviewAdapter);
        listView.setPageSize(Integer.parseInt(count));
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    private void loadData(String start, String type) {
        requestManager = RequestManager.getInstance();
        // The listener is set on the shared RequestManager before each request, and finishCallBack
        // reads the request type back from extras[0].
        requestManager.setListener(this);
        requestManager.sendRequest(RequestBuilder.buildListRequest(start, count), type);
    }

    @Override
    public void finishCallBack(String method, String code, Object result, String... extras) {
        // Ends the refresh indicator for every response, whatever its method or code.
        listView.onRefreshCompleteFinish();
        if ("get_doc_ss_info_list".equals(method)) {
            if ("0".equals(code)) {
            	// Only a refresh response wipes the cache, so load-more pages are added to what is
            	// already stored.
            	if("0".equals(extras[0])){
            		dbHelper.clearSsInfo();
            	}
                loadInforData((DocSsInfoListDTO) result, extras);
                isDbData = false;
                isFirst = false;
            } else {
            	// 加载更多失败时结束加载状态
            	listView.onLoadComplete();
            	// 首次请求失败时显示缓存
            	if(!isDbData && isFirst){
            		// A failed first server request shows the first 40 cached rows instead.
            		loadDbData(0, 40);
            	}
            }
        }

        // The empty view is built only once; later responses find it already set.
        if (null == listView.getEmptyView()) {
			//添加空数据的ui
			emptyView = mEmptyView.createEmptyView(listView, "没有获取到相关数据");
			listView.setEmptyView(emptyView);
		}
    }

    /**
     * 装载数据
     * @param infoListDTO
     * @param extras  第一个值为操作类型
     */
    private void loadInforData(DocSsInfoListDTO infoListDTO, String[] extras) {
        dbssInfos.clear();
        if (infoListDTO != null && infoListDTO.getSsInfoList() != null) {
            if(!infoListDTO.getSsInfoList().isEmpty() ){
            	for(DocSsInfoListDTO.SsInfo info:infoListDTO.getSsInfoList()){
            		DbSsInfo sinfo = new DbSsInfo();
            		sinfo.setInfoId(info.getInfoId());
            		sinfo.setInfoTitle(info.getInfoTitle());
            		sinfo.setImgId1(info.getImgId1());
            		sinfo.setImgId2(info.getImgId2());
            		sinfo.setImgId3(info.getImgId3());
            		sinfo.setDispType(info.getDispType());
            		dbssInfos.add(sinfo);
            		// Each received item is written to the cache as it is converted.
            		dbHelper.saveSsInfo(sinfo);
            	}
			}
        }
        // extras[0] is the type passed to loadData: "0" refresh, "1" load more.
        switch (extras[0]) {
            case "0"://下拉刷新
                // A refresh replaces everything shown with the new page.
                infoLists.clear();
                if(dbssInfos!=null){
                    infoLists.addAll(dbssInfos);
                }
                break;
            case "1"://上拉加载
                listView.onLoadComplete();
                if(dbssInfos!=null){
                    // Drops items already shown, as judged by DbSsInfo equality, so overlapping
                    // pages are not listed twice.
                    dbssInfos.removeAll(infoLists);
                }
                infoLists.addAll(dbssInfos);
                break;
            default:
                break;
        }
        //根据本次结果数设置底部状态
        if (null!= dbssInfos && dbssInfos.size() > 0) {
            listView.setResultSize(dbssInfos.size());
        }else{
            listView.setResultSize(0);
        }
        listviewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, SiDicHtmlActivity.class);
        // The list position is one ahead of infoLists, so position 1 maps to index 0.
        intent.putExtra("infoId",infoLists.get(position - 1).getInfoId());
        intent.putExtra("share_content", infoLists.get(position-1).getInfoTitle());
        intent.putExtra("share_image", ImageHelper.getImageUrl(infoLists.get(position-1).getImgId1()));
        startActivity(intent);
    }

    @Override
    public void onLoad() {
        if (infoLists != null && infoLists.size() > 0) {
        	if(!isDbData){
        		// The next server page starts at the number of items already shown; for example,
        		// 40 loaded items give start "40" with type "1".
        		loadData(infoLists.size() + "", "1");
        	}else{
        		// Cache paging uses the same offset, so after 40 rows it asks for offset 40 and
        		// size 40.
        		loadDbData(infoLists.size(), 40);
        	}
        } else {
            //刷新完成，取消ProgressBar的显示
            listView.onLoadComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
        	// A refresh tries the server whenever the network is up, even in cache mode, and a
        	// successful response resets isDbData.
        	if(NetworkUtil.isNetworkAvailable()){
        		loadData("0", "0");
        	}else{
        		// loadDbData only appends, so the list is cleared first to make this a refresh.
        		infoLists.clear();
        		loadDbData(0, 40);
        	}
        }
    }
}
