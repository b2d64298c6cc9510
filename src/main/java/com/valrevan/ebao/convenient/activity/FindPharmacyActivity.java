/*
 * Lists drugstores near the device location in pages, narrowed either by a region filter and an
 * optional service-category filter or by a typed keyword. initView builds the two filter dropdowns
 * and the adapter before the base setup runs. setFilterInfo then fills them from the global
 * configuration and chooses between a two-column and a one-column filter bar. Each request records
 * touchEventState, and loadListViewData reads that shared field to either replace the list (0) or
 * append a page (1). Filter choices live in mSingle00, keyed by column index, and feed every
 * non-keyword request; keyword searches send empty filter values instead.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;

import cn.valrevan.app.http.HttpUrls;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.convenient.activity.map.FindDrugStoreMapActivity;
import com.valrevan.ebao.convenient.adapter.FindPharmacyAdatper;
import com.valrevan.ebao.store.GlobalConfStore;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao.view.CommomSearchLayout;
import com.valrevan.ebao.view.filter.FilterSingleListView;
import com.valrevan.ebao.view.filter.listener.OnFilterSingleItemClickListener;
import com.valrevan.ebao.view.filter.model.FilterItem;
import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.common.dto.DictRecordDTO;
import com.valrevan.ebao123.common.dto.DictRecordGroupDTO;
import com.valrevan.ebao123.common.dto.SettingConditionDTO;
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindHosFilterInfoDTO;
import com.valrevan.ebao123.common.dto.find.filter.FindSettingDTO;
import com.valrevan.ebao123.common.dto.find.filter.HosFilterDataMap;
import com.valrevan.ebao123.common.dto.global.GlobalConfDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPharmacyActivity extends BaseFindActivity implements
        OnFilterSingleItemClickListener {
    /**
     * Column 0 holds regions and column 1 service categories; each view reports its own index back
     * through onClickFilterSingeItem.
     */
    private FilterSingleListView mFilterSingleListView0, mFilterSingleListView1;
    /**
     * Mode of the request in flight: 0 replaces the list from offset 0 and 1 appends a further
     * page; it is set just before each send and read when the response arrives.
     */
    private int touchEventState;
    protected ArrayList<FilterItem> filterList0 = new ArrayList<>();
    protected ArrayList<FilterItem> filterList1 = new ArrayList<>();
    private ArrayList<String> mHeaderFilters = new ArrayList<>();
    private ArrayList<View> mChildViews = new ArrayList<>();
    /**
     * Chosen filter per column, keyed by the column index as a string ("0" or "1"); it is cleared
     * when a fresh keyword search starts in two-column mode.
     */
    private HashMap<String, FilterItem> mSingle00 = new HashMap<>();
    /**
     * Whether the service-category column is shown; setFilterInfo sets it false when the DRUGSHOP
     * setting is missing or not valid.
     */
    private boolean isDoubleTab = true;
    /**
     * Rows accumulated across pages; its size is the offset for the next page.
     */
    private ArrayList<DrugstoreDTO> mDrugstoreDTOs = new ArrayList<>();

    @Override
    protected void initView() {
        setTitle("找药店");
        searchTitleLayout.setHint("请输入药店名称、地址");
        mHeaderFilters.add("区县");
        mHeaderFilters.add("服务类别");
        mFilterSingleListView0 = new FilterSingleListView(this);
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
        adapter = new FindPharmacyAdatper(this);
        // The map toggle opens the drugstore map screen, or closes this screen when toggled back.
        searchTitleLayout.setOnClickMapListener(new CommomSearchLayout.OnClickMapListener() {
            @Override
            public void onClickMap(boolean wantMap) {
                if (wantMap) {
                    startActivity(new Intent(mContext, FindDrugStoreMapActivity.class));
                } else {
                    finish();
                }
            }
        });
        // The base setup runs only after the adapter and both filter views are built.
        super.initView();
    }

    @Override
    protected void loadListViewData(BaseDTO baseDTO) {
        DrugBaseListDTO baselist = (DrugBaseListDTO) baseDTO;
        // Refresh case: for example, a filter change returning 12 results clears the old rows,
        // shows the 12 and reports a result size of 12; a null or empty list shows an empty
        // adapter and reports 0.
        if (touchEventState == 0) {
            mListview.onRefreshComplete();
            mDrugstoreDTOs.clear();
            if (baselist.getList() != null
                    && baselist.getList().size() > 0) {
                mDrugstoreDTOs.addAll(baselist.getList());
                ((FindPharmacyAdatper) adapter).setData(mDrugstoreDTOs);
            } else {
                ((FindPharmacyAdatper) adapter).setData(new ArrayList<DrugstoreDTO>());
            }
            mListview.setResultSize(mDrugstoreDTOs.size());
        } else if (touchEventState == 1) {
            mListview.onLoadComplete();
            if (baselist.getList() != null
                    && baselist.getList().size() > 0) {
                mDrugstoreDTOs.addAll(baselist.getList());
                ((FindPharmacyAdatper) adapter).setData(mDrugstoreDTOs);
                mListview.setResultSize(baselist.getList().size());
            } else {
                mListview.setResultSize(0);
            }

        }
    }

    @Override
    public void getFilterInfo() {
        // From the cached global configuration, data9400 is passed as the setting object and
        // data9500 as the filter data.
        GlobalConfDTO globalConf = GlobalConfStore.getGlobalConf();
        setFilterInfo(globalConf.getData9400(), globalConf.getData9500());
    }

    @Override
    public void setFilterInfo(Object settingData, Object filterData) {
        // Both objects are required; if either is null, the filter bar is neither built nor shown.
        if (filterData == null || settingData == null) {
            return;
        }
        FindSettingDTO settingDTO = (FindSettingDTO) settingData;
        FindHosFilterInfoDTO filterDTO = (FindHosFilterInfoDTO) filterData;
        HosFilterDataMap dataMap = filterDTO.getDataMap();
        if (dataMap != null && dataMap.getREGN() != null) {
            DictRecordGroupDTO regionGroup = dataMap.getREGN();
            filterList0.clear();
            // The leading "全市" entry carries an empty id, and the configured regions follow it in
            // their given order.
            filterList0.add(new FilterItem("", "全市"));
            for (DictRecordDTO dr : regionGroup.getGroupList()) {
                filterList0.add(new FilterItem(dr.getId(), dr.getDispName()));
            }
            mFilterSingleListView0.setFilterData(filterList0);
        }

        SettingConditionDTO settingObj = getFilterSettingObj(settingDTO, "DRUGSHOP");
        // The service-category column appears only when the DRUGSHOP condition exists with
        // valid_flag "1"; its four entries are fixed, with an empty id for "不限".
        if (settingObj != null && "1".equals(settingObj.getValid_flag())) {
            isDoubleTab = true;
            filterList1.clear();
            filterList1.add(new FilterItem("", "不限"));
            filterList1.add(new FilterItem("1", "门特药品医保定点零售药店"));
            filterList1.add(new FilterItem("2", "医保定点零售药店"));
            filterList1.add(new FilterItem("3", "非医保定点零售药店"));
            mFilterSingleListView1.setFilterData(filterList1);
        }else{
            isDoubleTab = false;
        }
        addFilterView();
        this.showFilterView();
    }

    private void addFilterView() {
        // One-column mode drops the header and view at index 1, so the single tab gets only the
        // region column.
        if(this.isDoubleTab){
            mDoubleTab.setValue(mHeaderFilters,mChildViews);
        }else{
            mChildViews.remove(1);
            mHeaderFilters.remove(1);
            mHeaderFilters.set(0,"区县");
            mSingleTab.setValue(mHeaderFilters,mChildViews);
        }
    }

    @Override
    public void showFilterView() {
        // searchPageType 3 matches the SearchPageType extra that doGoSearch sends and always hides
        // layoutSearch with title mode 3. Otherwise two-column mode hides layoutSearch with mode
        // 4, and one-column mode shows it with mode 1.
        if(searchPageType != 3){
            if(isDoubleTab){
                layoutSearch.setVisibility(View.GONE);
                searchTitleLayout.setDefaultMode(4);
            }else{
                layoutSearch.setVisibility(View.VISIBLE);
                searchTitleLayout.setDefaultMode(1);
            }
        }else{
            layoutSearch.setVisibility(View.GONE);
            searchTitleLayout.setDefaultMode(3);
        }
    }

    @Override
    public void onLoad() {
        // The next page starts at the number of rows already held, so 40 rows gives offset 40. It
        // repeats whichever of the keyword search or the filtered list produced the current rows.
        // With no rows, it only ends the load-more state.
        if (mDrugstoreDTOs != null && mDrugstoreDTOs.size() > 0) {
            if (isSearchKey) {
                searchKeyData(mDrugstoreDTOs.size(), 1);
            } else {
                findPharmacyList("", mDrugstoreDTOs.size(), 1);
            }
        } else {
            mListview.onLoadComplete();
        }
    }

    @Override
    protected void sendRequest() {
        // Clears the keyword flag so later load-more pages follow the filtered list.
        isSearchKey = false;
        findPharmacyList("", 0, 0);
    }

    protected void findPharmacyList(String drugname, int firstResult, int touchEventState) {
        this.touchEventState = touchEventState;
        // Filter values come from mSingle00 columns "0" (region) and "1" (service category); the
        // offset and page size are sent as strings.
        AdRequest request = RequestFactory.createDrugstoreListRequest(drugname, longitude,
                latitude, "", getSingleValue(mSingle00, "0"), getSingleValue(mSingle00, "1"), firstResult + "", AppConstants.PAGE_SIZE + "");
        org.send(request, HttpUrls.FIND_DRUGSTORE_LIST);
    }

    @Override
    public void searchKeyData(int firstResult, int touchEventState) {
        // A new keyword search (mode 0) in two-column mode resets both titles, both selections and
        // the stored choices, because keyword requests send no filter values.
        if (touchEventState == 0 && isDoubleTab) {
            mSingle00.clear();
            mDoubleTab.setTitle("区县", 0);
            mDoubleTab.setTitle("服务类别", 1); // 第二栏：服务类别
            mFilterSingleListView0.setFirstSelection();
            mFilterSingleListView1.setFirstSelection();
        }
        this.touchEventState = touchEventState;
        this.isSearchKey = true;
        // The keyword goes in the name slot and both filter values are sent empty.
        AdRequest request = RequestFactory.createDrugstoreListRequest(serachKeyString, longitude, latitude, "", "", "", firstResult + "", AppConstants.PAGE_SIZE + "");
        org.send(request, HttpUrls.FIND_DRUGSTORE_LIST);
    }

    @Override
    public void onClickFilterSingeItem(int titleIndex, int pos, FilterItem filter) {
        operateFilter();
        // Stores the choice under its column index; in one-column mode the title is written to tab
        // 0.
        mSingle00.put(String.valueOf(titleIndex), filter);
        if (isDoubleTab) {
            mDoubleTab.onPressBack();
            mDoubleTab.setTitle(filter.getName(), titleIndex);
        } else {
            this.mSingleTab.onPressBack();
            mSingleTab.setTitle(filter.getName(), 0);
        }
        // Any filter change reloads from offset 0 in replace mode; load-more then pages this
        // filtered list, not the keyword search.
        isSearchKey = false;
        findPharmacyList("", 0, 0);
    }

    @Override
    protected void loadListErrView() {
        ((FindPharmacyAdatper) adapter).setData(new ArrayList<DrugstoreDTO>());
    }

    @Override
    protected void doGoSearch() {
        // Opens a fresh copy of this screen with SearchPageType 3 rather than searching in place.
        Intent intent = new Intent(this, FindPharmacyActivity.class);
        intent.putExtra("SearchPageType", 3);
        startActivity(intent);
    }
}
