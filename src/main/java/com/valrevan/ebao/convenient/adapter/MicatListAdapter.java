/*
 * Displays catalog entries as rows with a name, a code, an optional manufacturer, and either a
 * specification or a level, depending on a mode fixed at construction. Mode 1 shows the
 * specification and tags each row with its document id. Any other value, including the default 0
 * from the one-argument constructor, hides the specification and shows the level. setData appends
 * a batch, while setDefaultData clears the list first and then adds, replacing its contents. Rows
 * reuse a holder kept in the view tag.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import java.util.ArrayList;
import java.util.List;

public class MicatListAdapter extends BaseAdapter {
	private Context context;
	private List<MiCatListDTO.MiCat> mList = new ArrayList<MiCatListDTO.MiCat>();
	private int flag;

	public MicatListAdapter(Context context) {
		this.context = context;
	}
	/**
	 * @param context
	 * @param flag 1：显示规格；其他：显示等级
	 */
	public MicatListAdapter(Context context, int flag) {
		this.context = context;
		this.flag = flag;
	}

	/**
	 * A null batch adds nothing but still triggers a redraw.
	 */
	public void setData(List<MiCatListDTO.MiCat> list) {
		if(list != null){
			mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}
	
	public void setDefaultData(List<MiCatListDTO.MiCat> list){
		mList.clear();
		if(list != null){
			mList.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MiCatListDTO.MiCat getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MicatHolder mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_micat, null);
			mHolder = new MicatHolder();
			mHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			mHolder.levelView = (TextView) view.findViewById(R.id.tv_miItemLvlValue);
			mHolder.middleLayout = (RelativeLayout) view.findViewById(R.id.layout_middle);
			mHolder.codeView = (TextView) view.findViewById(R.id.tv_miItemCode);
			mHolder.specDescView = (TextView) view.findViewById(R.id.tv_specDesc);
			mHolder.manufView = (TextView)view.findViewById(R.id.tv_manufName);
			mHolder.specImage = (ImageView) view.findViewById(R.id.img_specDesc);
			
			view.setTag(mHolder);
		} else {
			mHolder = (MicatHolder) view.getTag();
		}
		MiCatListDTO.MiCat mDTO = mList.get(position);
		mHolder.nameView.setText(mDTO.getMiItemName());
		mHolder.codeView.setText(mDTO.getMiItemCode());
		// When the manufacturer is empty the line collapses with GONE, so it takes no space in the
		// row.
		if(TextUtils.isEmpty(mDTO.getManufName())){
			mHolder.manufView.setVisibility(View.GONE);
		}else{
			mHolder.manufView.setText(mDTO.getManufName());
			mHolder.manufView.setVisibility(View.VISIBLE);
		}
		
		
		// The flag is set only by the constructor, so every row of one adapter takes the same
		// branch.
		if(flag == 1){
			mHolder.specDescView.setText(mDTO.getSpecDesc());
			// The document id goes under its own tag key, leaving the holder at the default tag.
			view.setTag(R.id.comment_view_tag, mDTO.getDocId());
		}else{
			mHolder.specDescView.setVisibility(View.GONE);
			mHolder.levelView.setVisibility(View.VISIBLE);
			mHolder.levelView.setText(mDTO.getMiItemLvlValue());
		}
		

		return view;
	}

	class MicatHolder {
		TextView nameView;		//名称
		TextView codeView;		//代码
		TextView specDescView;		//规格
		TextView manufView;		//生产商
		TextView levelView;		//等级

		
		ImageView specImage;
		RelativeLayout middleLayout;
	}
}
