/*
 * Base for search screens that page through results. onCreate wires the title search bar, the list
 * and its empty view, then calls the ininView and setAdapter hooks, then loadData. loadData
 * chooses the database or the network from connectivity and the isLoadFormDb and isFirstLoad
 * flags. Submitting a keyword resets curPage and calls sendRequest; clearing restores the default
 * style through initSearchStyle and setDefaultView. onLoad increments curPage and loads again. The
 * hooks here are empty or minimal and are meant for subclasses to override.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.view.AutoListView;
import com.valrevan.ebao.view.CommomSearchLayout;

/**
 * 搜索页面父类
 */
public class CommonSearchActivity extends BaseActivity implements View.OnFocusChangeListener, AutoListView.OnLoadListener {

	protected BaseAdapter adapter; // 适配器
	protected BaseAdapter adapterSearch; // 适配器
	protected EditText mEditText;

	protected AutoListView listview;
	protected CommomSearchLayout layoutTitle;

	/**
	 * Set true on any submit or clear; initSearchStyle sets it back to false.
	 */
	protected boolean isSearch = false; // 搜索
	protected String searchStr; // 检索关键字

	/**
	 * Starts at 0. A new search or edit focus resets it, and onLoad increments it before loadData.
	 */
	protected int curPage; // 当前页

	/**
	 * Set once the database path is taken. With isFirstLoad false, later loads stay on the
	 * database even when online.
	 */
	protected boolean isLoadFormDb;
	protected boolean isFirstLoad = true;
	protected boolean isLoad = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_common_search);

		layoutTitle = (CommomSearchLayout) findViewById(R.id.layout_search_title);
		mEditText = (EditText) findViewById(R.id.et_search);
		mEditText.clearFocus();
		mEditText.setOnFocusChangeListener(this);

		listview = (AutoListView) findViewById(R.id.listview);
		listview.setHeaderVisible(false);
		listview.setOnLoadListener(this);
		listview.setPageSize(AppConstants.PAGE_SIZE_LIST);

		// Created at once; its text stays hidden until finishCallBack shows it.
		emptyView = mEmptyView.createEmptyView(listview, "没有获取到相关数据");
		listview.setEmptyView(emptyView);
		((TextView) findViewById(android.R.id.empty)).setVisibility(View.GONE);

		layoutTitle.setEditListenter(new CommomSearchLayout.EditListener() {

			@Override
			public void onSearch(String text, boolean isClear) {

				isSearch = true; // 搜索开始
				isLoad = false;

				// Clear restores the default style and view; submit stores the text, resets the
				// page to 0 and requests.
				if (isClear) {
					initSearchStyle();
					setDefaultView();
				} else {
					searchStr = text;
					curPage = 0;
					sendRequest();
				}
			}

			@Override
			public void onEditClick() {
				((TextView) findViewById(android.R.id.empty)).setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
			}

		});
		ininView();
		setAdapter();
		// The list is hidden when online and visible when offline, before loadData chooses the
		// matching branch.
		if (NetworkUtil.isNetworkAvailable()) {
			listview.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.VISIBLE);
		}
		loadData();

	}

	protected void ininView() {

	}

	/**
	 * 加载数据，有网络时请求接口，否则从数据库加载
	 */
	protected void loadData() {

		// Trace: offline sets isLoadFormDb and reads the database. Back online with isFirstLoad
		// true, the request goes to the network; with isFirstLoad false, it stays on the database.
		if (!NetworkUtil.isNetworkAvailable() || (isLoadFormDb && !isFirstLoad)) { // 无网络或已从数据库加载过，从数据库加载
			isLoadFormDb = true;
			loadDataFromDataBase();
		} else {
			sendRequest();
		}

	}


	protected void setAdapter() {
		listview.setAdapter(adapter);

	}

	/**
	 * 请求接口
	 */
	protected void sendRequest() {

	}

	/**
	 * 恢复默认界面
	 */
	protected void setDefaultView() {

	}


	/**
	 * 从数据库加载数据，子类实现
	 */
	protected void loadDataFromDataBase() {
		// The default only ends the list's load-more state.
		listview.onLoadComplete();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When focus arrives, the plain edit box and list are hidden, focus moves to the title bar
		// and paging resets.
		if (hasFocus) {
			mEditText.setVisibility(View.GONE);
			layoutTitle.setFocus();
			listview.setVisibility(View.GONE);

			curPage = 0;
			isLoad = false;
		}
	}

	/**
	 * 恢复默认的搜索样式
	 */
	public void initSearchStyle() {
		isSearch = false;
		searchStr = "";
		listview.setVisibility(View.VISIBLE);

		mEditText.setVisibility(View.VISIBLE);
		((TextView) findViewById(android.R.id.empty)).setVisibility(View.VISIBLE);

		layoutTitle.setDefaultMode(1);
		if (mEmptyView != null) {
			this.mEmptyView.showNormalView(); // 正常的布局
		}
	}

	@Override
	public void onLoad() {
		// Marks a paged load and moves to the next page, for example 0 to 1, then reloads.
		isLoad = true;
		curPage++;
		loadData();
	}

	@Override
	public void onReLoadViewData() {
		// Forces isFirstLoad so an online reload goes to the network.
		isFirstLoad = true;
		loadData();
	}

	@Override
	public void finishCallBack(String cmd, String result_code, Object result, String... gotoCmd) {
		((TextView) findViewById(android.R.id.empty)).setVisibility(View.VISIBLE);
	}

}
