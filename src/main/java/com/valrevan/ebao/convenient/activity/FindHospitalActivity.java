/*
 * Shows a paged hospital list that can be narrowed by district and, when the "HOSP" setting's flag
 * is "1", by up to three category groups (HOSP01 to HOSP03) in a two-level panel, or searched by
 * keyword. initView builds the district list and the panel. setFilterInfo fills them from the
 * global config and picks the two-tab or one-tab header. District clicks send a request at once,
 * while panel clicks are only stored in mSingle01 until onClickComplete sends one. Every request
 * first sets touchEventState so loadListViewData replaces the rows (0) or appends a page (1), and
 * tapping a row opens HospitalDetailActivity.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.request.RequestTypes;

import com.valrevan.ebao.convenient.activity.map.FindHospitalMapActivity;
import com.valrevan.ebao.convenient.adapter.FindHospictalAdatper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.filter.FilterDoubleListView;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.listener.OnFilterDoubleClickListener;
import com.valrevan.ebao.view.filter.listener.OnFilterSingleClickListener;
import com.valrevan.ebao.view.filter.model.FilterGroup;
import com.valrevan.ebao.view.filter.model.FilterItem;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.DictRecordDTO;
import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.HospitalBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindHospitalActivity extends BaseFindActivity implements
		OnFilterDoubleClickListener,OnFilterSingleClickListener {

	private FilterDoubleListView mFilterDoubleListView;
	private FilterSingleListView mFilterSingleListView;
	/**
	 * 0 means the pending reply refreshes the list, 1 means it appends a page; it is set just
	 * before each request.
	 */
	private int touchEventState;
	protected ArrayList<FilterItem> filterList0 = new ArrayList<FilterItem>();
	protected ArrayList<FilterItem> filterList1 = new ArrayList<FilterItem>();
	protected ArrayList<FilterItem> filterList2 = new ArrayList<FilterItem>();
	protected ArrayList<FilterItem> filterList3 = new ArrayList<FilterItem>();
	private ArrayList<View> mChildViews = new ArrayList<View>();
	/**
	 * Holds the enabled groups only, appended in HOSP01, HOSP02, HOSP03 order by setFilterInfo, so
	 * a group's position depends on which groups are enabled.
	 */
	private ArrayList<FilterGroup> mDouFilterChild = new ArrayList<FilterGroup>();
	private ArrayList<String> mHeaderFilters = new ArrayList<String>();
	/**
	 * Holds the district choice under key "0" only.
	 */
	private HashMap<String, FilterItem> mSingle00 = new HashMap<String, FilterItem>();
	/**
	 * Holds panel choices keyed "0", "1" and "2" for the HOSP01, HOSP02 and HOSP03 groups, whatever
	 * their place in the panel. findHosList reads them as the three category values.
	 */
	private HashMap<String, FilterItem> mSingle01 = new HashMap<String, FilterItem>();

	private ArrayList<HospitalDTO> mHospitalDTOs = new ArrayList<HospitalDTO>();
	private boolean isDoubleTab = false;

	@Override
	protected void initView() {
		setTitle("找医院");
		searchTitleLayout.setHint("请输入医院名称");
		mHeaderFilters.add("区县");
		mHeaderFilters.add("筛选");
		mFilterSingleListView = new FilterSingleListView(this);
		// The district list is slot 0 and the category panel is slot 1 in mChildViews and
		// mHeaderFilters; one-tab mode removes slot 1.
		mFilterSingleListView.setIndex(0);
		mFilterSingleListView.setOnClickFilterSingleListItem(this);
		mFilterSingleListView.setFilterData(filterList0);
		mChildViews.add(mFilterSingleListView);
		mFilterDoubleListView = new FilterDoubleListView(this);
		mFilterDoubleListView.setIndex(1);
		mFilterDoubleListView.setOnClickFilterDoubleListItem(this);
		mFilterDoubleListView.setDoubleFilterData(mDouFilterChild);
		mChildViews.add(mFilterDoubleListView);
		adapter = new FindHospictalAdatper(this);

		mListview.setDivider(getResources().getDrawable(R.drawable.line));
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Intent intent = new Intent(FindHospitalActivity.this,
							HospitalDetailActivity.class);
				 // The row view's tag under R.id.comment_view_tag is cast to String and sent as
				 // the hospital id; a tag of another type would throw ClassCastException here.
				 intent.putExtra(HospitalDetailActivity.HOSPITAL_ID, (String)view.getTag(R.id.comment_view_tag));//hospitalId
				 startActivity(intent);
			}
		});
		
		searchTitleLayout.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {

			@Override
			public void onClickMap(boolean isMap) {
				if(isMap){
					startActivity(new Intent(mContext,FindHospitalMapActivity.class));
				}else {
					finish();
				}
			}
		});
		
		super.initView();
	}

	@Override
	protected void loadListViewData(BaseDTO dto) {
		HospitalBaseListDTO hospitalBaseListDTO = (HospitalBaseListDTO) dto;
		if (touchEventState == 0) {// 下拉刷新
			mListview.onRefreshComplete();
			// The list is cleared before adding so a refresh never keeps old rows; an empty reply
			// leaves it empty and gives the adapter a fresh empty list.
			mHospitalDTOs.clear();
			if (hospitalBaseListDTO.getList() != null
					&& hospitalBaseListDTO.getList().size() > 0) {
				mHospitalDTOs.addAll(hospitalBaseListDTO.getList());
				((FindHospictalAdatper) adapter).setData(mHospitalDTOs);
			} else {
				((FindHospictalAdatper) adapter)
						.setData(new ArrayList<HospitalDTO>());
			}
			// A refresh reports the whole list size, e.g. 8 for an 8-row reply.
			mListview.setResultSize(mHospitalDTOs.size());
		} else if (touchEventState == 1) {// 加载更多
			mListview.onLoadComplete();
			if (hospitalBaseListDTO.getList() != null
					&& hospitalBaseListDTO.getList().size() > 0) {
				mHospitalDTOs.addAll(hospitalBaseListDTO.getList());
				((FindHospictalAdatper) adapter).setData(mHospitalDTOs);
				// Load-more reports only this page's count, e.g. 5 when 5 rows arrive after 20,
				// not 25.
				mListview.setResultSize(hospitalBaseListDTO.getList().size());
			} else {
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
	public void setFilterInfo(Object settingData,Object filterData) {
		// Both config parts are required; if either is missing, no filter header is installed.
		if(filterData == null || settingData==null) return;
		FindSettingDTO settingDTO = (FindSettingDTO) settingData;
		FindHosFilterInfoDTO filterDTO = (FindHosFilterInfoDTO) filterData;
		
		HosFilterDataMap dataMap = filterDTO.getDataMap();
		// With no data map, isDoubleTab keeps its earlier value and the panel gets no groups, but
		// the header is still installed below.
		if(dataMap != null){
			DictRecordGroupDTO add01DTO = null;
			if(dataMap.getREGN() !=null){
				add01DTO = dataMap.getREGN();
				filterList0.clear();
				filterList0.add(new FilterItem("","全市"));
				for (DictRecordDTO record : add01DTO.getGroupList()) {
					filterList0.add(new FilterItem(record.getId(),record.getDispName()));
				}
				mFilterSingleListView.setFilterData(filterList0);	
			}
			SettingConditionDTO add00 = getFilterSettingObj(settingDTO,"HOSP");
			SettingConditionDTO add01 = getFilterSettingObj(settingDTO,"HOSP01");
			SettingConditionDTO add02 = getFilterSettingObj(settingDTO,"HOSP02");
			SettingConditionDTO add03 = getFilterSettingObj(settingDTO,"HOSP03");
			// Only a flag of exactly "1" on "HOSP" enables the category panel; otherwise the
			// one-tab layout is used.
			if(add00 != null && "1".equals(add00.getValid_flag())){//是否启用双筛选
				isDoubleTab = true;
				// Each group needs its own flag "1" and its data; a skipped group takes no slot,
				// so later groups move up.
				if (add01 != null && "1".equals(add01.getValid_flag()) && dataMap.getHOSP01() != null) {
					add01DTO = dataMap.getHOSP01();
					filterList1.clear();
					//不限
					filterList1.add(new FilterItem("", "不限"));
					for (DictRecordDTO record : add01DTO.getGroupList()) {
						filterList1.add(new FilterItem(record.getId(),record.getDispName()));
					}
					// The group keeps a reference to filterList1, and onClickFilterDoubleItem
					// compares against that reference to pick the mSingle01 key.
					mDouFilterChild.add(new FilterGroup(add01DTO.getGroupId(),add01DTO.getGroupName(), filterList1));
				}
				DictRecordGroupDTO add02DTO = null;
				if(add02 != null && "1".equals(add02.getValid_flag()) && dataMap.getHOSP02() != null){
					add02DTO = dataMap.getHOSP02();
					
					filterList2.clear();
					filterList2.add(new FilterItem("","不限"));
					for (DictRecordDTO record : add02DTO.getGroupList()) {
						filterList2.add(new FilterItem(record.getId(),record.getDispName()));
					}
					mDouFilterChild.add(new FilterGroup(add02DTO.getGroupId(),add02DTO.getGroupName(), filterList2));
				}
				DictRecordGroupDTO add03DTO = null;
				if(add03 != null && "1".equals(add03.getValid_flag()) && dataMap.getHOSP03() != null){
					add03DTO = dataMap.getHOSP03();
					filterList3.clear();
					filterList3.add(new FilterItem("","不限"));
					for (DictRecordDTO record : add03DTO.getGroupList()) {
						filterList3.add(new FilterItem(record.getId(),record.getDispName()));
					}
					mDouFilterChild.add(new FilterGroup(add03DTO.getGroupId(),add03DTO.getGroupName(), filterList3));
				}
				
			}else{
				isDoubleTab = false;
			}
			// This is set even in one-tab mode, where addFilterView then drops the panel view.
			mFilterDoubleListView.setDoubleFilterData(mDouFilterChild);
		}
		addFilterView();
		showFilterView();
	}
	
	/**
	 * In one-tab mode the panel and its "筛选" header are removed, leaving only the district list
	 * under the "区县" title.
	 */
	private void addFilterView(){
		if(isDoubleTab){
			mDoubleTab.setValue(mHeaderFilters, mChildViews);
		}else{
			mChildViews.remove(1);
			mHeaderFilters.remove(1);
			mSingleTab.setValue(mHeaderFilters,mChildViews);
		}
	}
	@Override
	public void showFilterView() {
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
	public void onClickFilterDoubleItem(int index, int groupPosition,
			int position, FilterItem item) {
		// The choice is only recorded here, under its group's key (disabled groups take no place
		// in the panel). Nothing is requested until onClickComplete.
		ArrayList<FilterItem> group = mDouFilterChild.get(groupPosition).getItems();
		// With HOSP01 disabled, groupPosition 0 is the HOSP02 group, so its choice is stored under
		// "1" rather than "0".
		mSingle01.put(group == filterList1 ? "0" : group == filterList2 ? "1" : "2", item);
	}
	
	@Override
	public void onClickComplete() {
		operateFilter();
		if(isDoubleTab){
			mDoubleTab.onPressBack();
		}else{
			mSingleTab.onPressBack();
		}
		// The request restarts at offset 0 as a refresh and sends both the district and the
		// category choices. isSearchKey is not changed, so after a keyword search, load-more still
		// goes through searchKeyData, which sends these choices too.
		findHosList(serachKeyString,null,0,0);
	}
	
	@Override
	public void onClickReset() {
		// This clears the stored categories and the panel's marks but sends no request, so the
		// list changes only on the next fetch.
		mSingle01.clear();
		mFilterDoubleListView.clickReset();
	}

	@Override
	public void onClickFilterSingeItem(int index, int position,
			FilterItem item) {
		operateFilter();
		// The district is always stored under "0", whatever index is, because findHosList
		// reads only that key.
		mSingle00.put("0", item);
		if (isDoubleTab) {
			mDoubleTab.onPressBack();
			mDoubleTab.setTitle(item.getName(), 0);
		}else{
			mSingleTab.onPressBack();
			mSingleTab.setTitle(item.getName(), 0);
		}
		findHosList(null, null, 0, 0);
	}

	@Override
	public void onLoad() {
		// The offset is the number of rows already held, e.g. 20 rows give offset 20 with state 1;
		// with no rows the loading state is simply ended.
		if (mHospitalDTOs != null && mHospitalDTOs.size() > 0) {
			if (isSearchKey) {
				searchKeyData(mHospitalDTOs.size(), 1);
			} else {
				findHosList("", "", mHospitalDTOs.size(), 1);
			}
		} else {
			mListview.onLoadComplete();
		}
	}

	@Override
	protected void sendRequest() {
		// Cleared so that later load-more calls page the filtered list instead of the keyword
		// search.
		isSearchKey = false;
		findHosList("", "", 0, 0);
	}

	protected void findHosList(String keyword, String regionCode, int pageOffSet,int touchEventState) {
		this.touchEventState = touchEventState;
		// The request reads the district from mSingle00 "0", then the categories from mSingle01
		// "0", "1" and "2". regionCode is "" from sendRequest and onLoad, and null from the filter
		// callbacks.
		AdRequest request = RequestFactory.createHospitalRequest(serachKeyString,longitude, latitude,regionCode, getSingleValue(mSingle00, "0"), getSingleValue(mSingle01, "0"), getSingleValue(mSingle01, "1"), getSingleValue(mSingle01, "2"), pageOffSet + "", AppConstants.PAGE_SIZE + "");
		org.send(request, RequestTypes.HOSPITAL_LIST);
	}

	@Override
	public void searchKeyData(int pageOffSet,int touchEventState) {
		// A new two-tab keyword search clears the district and category choices first; in one-tab
		// mode an earlier district choice stays and is sent with the keyword.
		if (touchEventState == 0 && isDoubleTab) {
			mSingle00.clear();
			mDoubleTab.setTitle("区县", 0);
			mFilterSingleListView.setFirstSelection();
			onClickReset();
		}
		isSearchKey = true;
		this.touchEventState = touchEventState;
		// Unlike a plain keyword query, this request carries the current district and category
		// choices.
		AdRequest request = RequestFactory.createHospitalRequest(serachKeyString,longitude, latitude, "", getSingleValue(mSingle00, "0"),getSingleValue(mSingle01, "0"), getSingleValue(mSingle01, "1"), getSingleValue(mSingle01, "2"),pageOffSet + "", AppConstants.PAGE_SIZE + "");
		org.send(request, RequestTypes.HOSPITAL_LIST);
	}
	
	/**
	 * Only the adapter's display is emptied; mHospitalDTOs keeps its rows, so onLoad still takes
	 * its offset from them.
	 */
	@Override
	protected void loadListErrView() {
		 ((FindHospictalAdatper)adapter).setData(new ArrayList<HospitalDTO>());
	}
	@Override
	protected void doGoSearch() {
		// Opens a new copy of this screen with the value 3 that showFilterView checks
		// searchPageType against, which hides the search bar.
		Intent intent = new Intent(this, FindHospitalActivity.class);
    	intent.putExtra("SearchPageType", 3);
    	startActivity(intent);
	}

}
