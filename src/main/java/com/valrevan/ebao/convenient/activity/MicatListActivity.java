/*
 * Lists one catalogue of insured items, chosen by the intent_flag extra, on top of
 * CommonSearchActivity's browse and search handling. ininView fixes the flag, title and hint, and
 * sendRequest pages the server list by curPage. finishCallBack passes successful MICAT_LIST
 * replies to refreshList, which updates the adapter, keeps browsed rows in defaultList and caches
 * them in the local database tagged with the flag. If the first request fails, the cached rows for
 * that flag are loaded instead, and setDefaultView puts defaultList back into the main adapter. In
 * the drug and treatment catalogues, a tapped row opens DrugDetailsActivity.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request.RequestCode;
import cn.valrevan.app.request2.RequestManager;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.MicatInfo;

import com.valrevan.ebao.convenient.adapter.MicatListAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 规范目录 activity
 */
public class MicatListActivity extends CommonSearchActivity implements View.OnFocusChangeListener
		
,AdapterView.OnItemClickListener
{
	/** 药品 */
	public static final int	INTENT_DRUGS	= 0x01;

	/** 诊疗 */
	public static final int	INTENT_DIAGNOSIS	= 0x02;

	/** 材料 */
	public static final int	INTENT_MATERIAL	= 0x03;

	/** 病种目录 */
	public static final int	INTENT_PROBLEM	= 0x04;

	/** 传递的目录标识 */
	public static String	INTENT_FLAG	= "intent_flag";
	
	/**
	 * Holds every non-search row received or read from the cache, in order, so setDefaultView can
	 * rebuild the browse list without a request.
	 */
	private List<MiCatListDTO.MiCat>	defaultList;
	
	private int flag;
	
	@Override
	protected void ininView()
	{
		// Only drugs and diagnosis get item clicks. INTENT_PROBLEM or an unknown flag leaves resid
		// at 0; the title then has no string resource.
		flag = getIntent().getExtras().getInt(INTENT_FLAG);
		int resid = 0;
		switch(flag)
		{
			case INTENT_DRUGS:
				resid = R.string.drugs;
				listview.setOnItemClickListener(this);
				break;
			case INTENT_DIAGNOSIS:
				resid = R.string.consulting;
				listview.setOnItemClickListener(this);
				break;
			case INTENT_MATERIAL:
				resid = R.string.material_science;
				break;
			case INTENT_PROBLEM:
				break;
		}
		// The disease catalogue has no resource id, so its title is a literal: flag 4 gives
		// "病种目录", and an unknown flag such as 9 gives an empty title.
		String title = resid != 0 ? getResources().getString(resid) : flag == INTENT_PROBLEM ? "病种目录" : "";
		String hint = String.format(getResources().getString(R.string.catalogue_search_hint),title);
		layoutTitle.setTitle(title);
		layoutTitle.setHint(hint);
		mEditText.setHint(hint);
		defaultList = new ArrayList<MiCatListDTO.MiCat>();
	}
	
	@Override
	protected void setAdapter()
	{
		adapter = new MicatListAdapter(this,flag);
		adapterSearch = new MicatListAdapter(this,flag);
		super.setAdapter();
	}
	
	@Override
	protected void setDefaultView()
	{
		// 回到已载入的最后一页，下一页紧接其后
		curPage = (defaultList.size() - 1) / AppConstants.PAGE_SIZE;
		((MicatListAdapter)adapter).setDefaultData(defaultList);
		// For example, 25 rows with a page size of 10 give curPage (24)/10 = 2, the third page;
		// with no rows, -1 divided by a page size above 1 truncates to 0.
		listview.setResultSize(defaultList.size());
		listview.setAdapter(adapter);
	}
	
	@Override
	protected void sendRequest()
	{
		RequestManager requestManager=RequestManager.getInstance();
		// The offset is curPage times the page size, so curPage 2 with a page size of 10 sends
		// "20"; the flag goes as the catalogue type string.
		AdRequest request=RequestBuilder.buildMicatListRequest(flag+"", searchStr, (curPage*AppConstants.PAGE_SIZE)+"", AppConstants.PAGE_SIZE+"");
		requestManager.setListener(this);
		requestManager.sendRequest(request, RequestCode.MICAT_LIST);
	}
	
	@Override
	public void finishCallBack(String requestType, String resultCode,Object dto, String... args)
	{
		super.finishCallBack(requestType, resultCode, dto, args);
		if(RequestCode.MICAT_LIST.equals(requestType))
		{
			if("0".equals(resultCode))
			{
				isLoadFormDb = false;
				// 仅非搜索的首页清空本目录的缓存，翻页追加
				if(!isLoad && !isSearch)
				{
					AppDbManager.getInstance(this).deleteMicatInfoByType(flag);
				}
				refreshList(dto);
				isFirstLoad = false;
			}else
			{
				// The database fallback runs at most once, and only for a failed first load. Both
				// flags are set before loading, so any later failure takes the else branch.
				if(!isLoadFormDb&&isFirstLoad)
				{
					isLoadFormDb = true;
					isFirstLoad = false;
					loadDataFromDataBase();
				}else
				{
					listview.setVisibility(View.VISIBLE);
					((MicatListAdapter)adapter).setDefaultData(null);
				}
			}
			listview.onLoadComplete();
		}
	}

	private void refreshList(Object object)
	{
		List<MicatInfo> list;
		List<MiCatListDTO.MiCat> miCats = ((MiCatListDTO)object).getMiCatList();
		if(isLoad)
		{
			((MicatListAdapter)adapter).setData(miCats);
		}else
		{
			((MicatListAdapter)adapter).setDefaultData(miCats);
			listview.setAdapter(adapter);
		}
		if(miCats!=null)
		{
			listview.setResultSize(miCats.size());
		}else
		{
			listview.setResultSize(0);
		}
		if(!isSearch)
		{
			// The first browse page replaces defaultList and later pages append to it; search
			// replies never touch it.
			if(curPage == 0)
			{
				defaultList.clear();
			}
			if(miCats != null)
			{
				defaultList.addAll(miCats);
			}
		}
		list = new ArrayList<MicatInfo>();
		if(miCats != null)
		{
			for(int i = 0;i < miCats.size();i++)
			{
				MiCatListDTO.MiCat cat = miCats.get(i);
				MicatInfo info = new MicatInfo();
				info.setDocId(cat.getDocId());
				info.setMiItemName(cat.getMiItemName());
				info.setManufName(cat.getManufName());
				info.setMiItemLvlId(cat.getMiItemLvlId());
				info.setMiItemLvlValue(cat.getMiItemLvlValue());
				info.setSpecDesc(cat.getSpecDesc());
				info.setMiItemCode(cat.getMiItemCode());
				// Each cached row is tagged with the flag, the same key that deleteMicatInfoByType
				// and loadMicatPage use, so cached rows of different catalogues are deleted and
				// paged separately.
				info.setMiCatTypeId(flag);
				list.add(info);
			}
		}
		if(!isSearch) AppDbManager.getInstance(this).saveMicatInfos(list); // 搜索结果不入缓存
	}
	
	@Override
	protected void loadDataFromDataBase()
	{
		// Reads the next cached page, starting at the adapter's current count, and appends it to
		// defaultList, as refreshList does for server pages.
		List<MiCatListDTO.MiCat> list = AppDbManager.getInstance(this).loadMicatPage(adapter.getCount(), AppConstants.PAGE_SIZE, flag);
		defaultList.addAll(list);
		((MicatListAdapter)adapter).setData(list);
		listview.setResultSize(list.size());
		listview.setVisibility(View.VISIBLE);
		((TextView)findViewById(android.R.id.empty)).setVisibility(View.VISIBLE);
		super.loadDataFromDataBase();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id)
	{
		// ininView registers this listener only for drugs and treatment. The row's doc id and the
		// flag are passed on to the detail screen.
		Intent intent = new Intent(this,DrugDetailsActivity.class);
		MiCatListDTO.MiCat cat = (MiCatListDTO.MiCat) adapter.getItem(position);
		intent.putExtra(DrugDetailsActivity.DOC_ID,cat.getDocId());
		intent.putExtra("TYPE", flag);
		startActivity(intent);
	}
}
