/*
 * Shows a paged list of agencies that can be narrowed by district, by a fixed agency-type list
 * when the "AGENCY" setting's flag is "1", or searched by keyword. initView builds both filter
 * lists. setFilterInfo later fills them from the global config and picks a two-tab or one-tab
 * header. sendRequest, filter clicks, keyword searches and onLoad each store touchEventState
 * before sending an AGENCY_LIST request, and loadListViewData reads it to replace the rows (0) or
 * append a page (1). Filter choices live in mSingle00 under the keys "0" and "1".
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.request.RequestTypes;

import com.valrevan.ebao.convenient.activity.map.FindOrgMapActivity;
import com.valrevan.ebao.convenient.adapter.FindAgenciesAdatper;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.listener.OnFilterSingleClickListener;
import com.valrevan.ebao.view.filter.model.FilterItem;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.DictRecordDTO;
import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindAgenciesActivity extends BaseFindActivity implements OnFilterSingleClickListener {
		
	private FilterSingleListView mFilterSingleListView0, mFilterSingleListView1;
	/**
	 * 0 means the pending reply refreshes the list, 1 means it appends a page; it is set just
	 * before each request is sent.
	 */
	private int touchEventState;
	protected ArrayList<FilterItem> filterList0 = new ArrayList<FilterItem>();
	protected ArrayList<FilterItem> filterList1 = new ArrayList<FilterItem>();
	private ArrayList<String> mHeaderFilters = new ArrayList<String>();
	private ArrayList<View> mChildViews = new ArrayList<View>();
	/**
	 * Current choice per filter view, keyed by the view's index as a string; findAgencyList reads
	 * keys "0" and "1" through getSingleValue.
	 */
	private HashMap<String, FilterItem> mSingle00 = new HashMap<String, FilterItem>();
	/**
	 * The starting value is overwritten by setFilterInfo; it decides whether mDoubleTab or
	 * mSingleTab holds the filter views and which one a click closes.
	 */
	private boolean isDoubleTab = true;
	
	
	private ArrayList<HandleDTO> mHandleDTOs = new ArrayList<HandleDTO>();
	@Override
	protected void initView() {
		setTitle("找经办机构");
		searchTitleLayout.setHint("请输入经办机构名称、地址");
		mHeaderFilters.add("区县");
		mHeaderFilters.add("机构类型");
		mFilterSingleListView0 = new FilterSingleListView(this);
		// The index is passed back in onClickFilterSingeItem, where it becomes both the mSingle00
		// key and the tab title position.
		mFilterSingleListView0.setIndex(0);
		mFilterSingleListView0.setOnClickFilterSingleListItem(this);
		mFilterSingleListView0.setFilterData(filterList0);
		mChildViews.add(mFilterSingleListView0);
		mFilterSingleListView1 = new FilterSingleListView(this);
		mFilterSingleListView1.setIndex(1);
		mFilterSingleListView1.setOnClickFilterSingleListItem(this);
		mFilterSingleListView1.setFilterData(filterList1);
		mChildViews.add(mFilterSingleListView1);
		
		mListview.setDividerHeight(30);
		adapter = new FindAgenciesAdatper(this);
		
		searchTitleLayout.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {

			@Override
			public void onClickMap(boolean isMap) {
				if(isMap){
					startActivity(new Intent(mContext,FindOrgMapActivity.class));
				}else {
					finish();
				}
			}
		});
		super.initView();
	}
	@Override
	protected void loadListViewData(BaseDTO dto) {
		AgencyBaseListDTO agencyBaseListDTO = (AgencyBaseListDTO) dto;
		if (touchEventState == 0) {//下拉刷新
			mListview.onRefreshComplete();
			// The list is cleared before adding so a refresh never keeps old rows; on an empty
			// reply it stays empty and the adapter gets a fresh empty list.
			mHandleDTOs.clear();
			if(agencyBaseListDTO.getList() != null
					&& agencyBaseListDTO.getList().size()>0){
				mHandleDTOs.addAll(agencyBaseListDTO.getList());
				((FindAgenciesAdatper)adapter).setData(mHandleDTOs);
			}else{
				((FindAgenciesAdatper)adapter).setData(new ArrayList<HandleDTO>());
			}
			// A refresh reports the whole list size, e.g. 12 for a 12-row reply, or 0 when the
			// reply is empty.
			mListview.setResultSize(mHandleDTOs.size());
		}else if(touchEventState == 1){//加载更多
			mListview.onLoadComplete();
			if(agencyBaseListDTO.getList() != null
					&& agencyBaseListDTO.getList().size()>0){
				mHandleDTOs.addAll(agencyBaseListDTO.getList());
				((FindAgenciesAdatper)adapter).setData(mHandleDTOs);
				// Load-more reports only this page's count, e.g. 5 when 5 rows arrive after 20
				// already shown, not 25.
				mListview.setResultSize(agencyBaseListDTO.getList().size());
			}else{
				mListview.setResultSize(0);
			}
		}
	}
	
	@Override
	public void getFilterInfo() {
		GlobalConfDTO globalConf = GlobalConfStore.getGlobalConf();
		setFilterInfo(globalConf.getData9400(),globalConf.getData9500());
	}
	
	@Override
	public void setFilterInfo(Object settingData,Object filterData){
		// Both config parts are required; if either is missing, no filter header is installed at
		// all.
		if(filterData == null || settingData==null) return;
		FindSettingDTO settingDTO = (FindSettingDTO) settingData;
		FindHosFilterInfoDTO filterDTO = (FindHosFilterInfoDTO) filterData;
		HosFilterDataMap dataMap = filterDTO.getDataMap();
		if(dataMap != null && dataMap.getREGN() != null){
			DictRecordGroupDTO regionGroup = dataMap.getREGN();
			filterList0.clear();
			// The first entry has an empty id, so choosing "whole city" sends an empty district
			// value.
			filterList0.add(new FilterItem("","全市"));
			for (DictRecordDTO record : regionGroup.getGroupList()) {
				filterList0.add(new FilterItem(record.getId(),record.getDispName()));
			}
			mFilterSingleListView0.setFilterData(filterList0);
		}
		SettingConditionDTO add00 = getFilterSettingObj(settingDTO,"AGENCY");
		
		//设置机构类别筛选
		if(add00 != null && "1".equals(add00.getValid_flag())){
			isDoubleTab = true;
			filterList1.clear();
			// These ids are fixed here rather than read from the config; the empty id sends no
			// type restriction.
			filterList1.add(new FilterItem("", "不限"));//不限
			filterList1.add(new FilterItem("1", "医保经办机构"));
			filterList1.add(new FilterItem("2", "医保工作站"));
			filterList1.add(new FilterItem("3", "其它"));
			mFilterSingleListView1.setFilterData(filterList1);
		}else{
			isDoubleTab = false;
		}
		addFilterView();
		showFilterView();
	}
	
	/**
	 * In one-tab mode the type view and its header are dropped and the district header is renamed,
	 * e.g. ["区县","机构类型"] becomes ["筛选"], so only the district list remains.
	 */
	private void addFilterView(){
		if(isDoubleTab){
			mDoubleTab.setValue(mHeaderFilters, mChildViews);
		}else{
			mChildViews.remove(1);
			mHeaderFilters.remove(1);
			mHeaderFilters.set(0, "筛选");
			mSingleTab.setValue(mHeaderFilters,mChildViews);
		}
	}
	@Override
	public void showFilterView() {
		// A value of 3 is what doGoSearch passes under "SearchPageType"; in that case the search
		// bar is hidden whatever the tab mode.
		if (searchPageType != 3) {
			if (isDoubleTab) {
				layoutSearch.setVisibility(View.GONE);
				searchTitleLayout.setDefaultMode(4);
			} else {
				layoutSearch.setVisibility(View.VISIBLE);
				searchTitleLayout.setDefaultMode(1);
			}
		} else {
			layoutSearch.setVisibility(View.GONE);
			searchTitleLayout.setDefaultMode(3);
		}
	}
	
	@Override
	public void onLoad() {
		// The offset is the number of rows already held, e.g. 20 rows give offset 20 with state 1.
		// With no rows there is nothing to page past, so the loading state is just ended.
		if(mHandleDTOs != null && mHandleDTOs.size()>0){
			if (isSearchKey) {
				searchKeyData(mHandleDTOs.size(), 1);
			}else{
				findAgencyList("",mHandleDTOs.size(),1);
			}
		}else{
			mListview.onLoadComplete();
		}
	}

	@Override
	protected void sendRequest() {
		// Cleared so that later load-more calls page the filtered list instead of the keyword
		// search.
		isSearchKey = false;
		findAgencyList("",0,0); 
	}
	
	protected void findAgencyList(String orgType, int pageOffSet, int touchEventState){
		this.touchEventState = touchEventState;
		// The keyword comes from the serachKeyString field, and the district and type values come
		// from mSingle00.
		AdRequest request = RequestFactory.createAgencyRequest(serachKeyString,longitude, latitude, "", getSingleValue(mSingle00, "0"),getSingleValue(mSingle00, "1"), pageOffSet+"", AppConstants.PAGE_SIZE+"");
		org.send(request, RequestTypes.AGENCY_LIST);
	}
	
	@Override
	public void searchKeyData(int pageOffSet,int touchEventState) {
		operateFilter();
		// A new two-tab keyword search clears both filter choices and restores the header titles
		// and first selections, so the panel matches the unfiltered request.
		if (touchEventState == 0 && isDoubleTab) {
			mSingle00.clear();
			mDoubleTab.setTitle("区县", 0);
			mDoubleTab.setTitle("机构类型", 1); // 第二栏：机构类型
			mFilterSingleListView0.setFirstSelection();
			mFilterSingleListView1.setFirstSelection();
		}
		this.touchEventState = touchEventState;
		isSearchKey = true;
		// Both filter arguments are empty strings, so a keyword search ignores any stored filter
		// choice.
		AdRequest request = RequestFactory.createAgencyRequest(serachKeyString,longitude, latitude, "", "","", pageOffSet+"", AppConstants.PAGE_SIZE+"");
		org.send(request, RequestTypes.AGENCY_LIST);
	}
	
	@Override
	public void onClickFilterSingeItem(int index, int position,
			FilterItem item) {
		// Keyed by the view's index so the entry lines up with the "0"/"1" keys read in
		// findAgencyList.
		mSingle00.put(String.valueOf(index), item);
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
			mDoubleTab.setTitle(item.getName(), index);
		}else{
			mSingleTab.onPressBack();
			// The single tab has only one title slot, so the title always goes to position 0.
			mSingleTab.setTitle(item.getName(), 0);
		}
		// Any filter choice restarts the list from offset 0 as a refresh; load-more then pages
		// this filtered list, not the keyword search.
		isSearchKey = false;
		findAgencyList("",0,0);
	}
	
	/**
	 * Only the adapter's display is emptied; mHandleDTOs keeps its rows, so onLoad still takes its
	 * offset from them.
	 */
	@Override
	protected void loadListErrView() {
		 ((FindAgenciesAdatper)adapter).setData(new ArrayList<HandleDTO>());
	}

	@Override
	protected void doGoSearch() {
		// Opens a new copy of this screen with the value 3 that showFilterView checks
		// searchPageType against.
		Intent intent = new Intent(this, FindAgenciesActivity.class);
    	intent.putExtra("SearchPageType", 3);
    	startActivity(intent);
	}

	
}
