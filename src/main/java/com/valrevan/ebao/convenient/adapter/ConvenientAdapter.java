/*
 * Builds a list of service entries mixed with group headings from three resource arrays: heading
 * names, icons and item names. loadDefaultShow pairs the icon at each index with the name at the
 * same index to form ConvenientItem objects. Any row whose name appears in the heading list is a
 * header, drawn from its own layout with no icon. getItemViewType and getViewTypeCount keep header
 * rows and item rows in separate recycle pools, so a reused view always matches its row's layout.
 * setData and addData change the items but not the icon array, which stays indexed by position.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.convenient.model.ConvenientItem;
import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvenientAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private int itemIcon[];
	private ArrayList<ConvenientItem> mDefaultShow = new ArrayList<ConvenientItem>();
	private List<String> tagList = new ArrayList<String>();

	public ConvenientAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadDefaultShow();
	}

	private void loadDefaultShow() {

		String itemNames[];

		tagList = Arrays.asList(this.mContext.getResources().getStringArray(
				R.array.pac_people_tag));
		// 加载默认资源
		TypedArray ar = mContext.getResources().obtainTypedArray(
				R.array.pac_people_top_item_icon);
		// The icon ids are copied into a plain array before recycle, because the TypedArray must
		// not be read after it is recycled.
		int len = ar.length();
		itemIcon = new int[len];
		for (int i = 0; i < len; i++) {
			itemIcon[i] = ar.getResourceId(i, 0);
		}
		ar.recycle();

		itemNames = mContext.getResources()
				.getStringArray(R.array.pac_people_item);
		// Each name takes the icon at the same index, so the name array must not be longer than
		// the icon array.
		for (int i = 0; i < itemNames.length; i++) {
			mDefaultShow.add(new ConvenientItem(itemIcon[i], itemNames[i]));
		}

	}

	/**
	 * Neither setData nor addData calls notifyDataSetChanged, so the caller has to call it before
	 * the list shows the new rows.
	 */
	public void setData(ArrayList<ConvenientItem> items) {
		mDefaultShow.clear();
		mDefaultShow.addAll(items);
	}

	public void addData(ArrayList<ConvenientItem> items) {
		mDefaultShow.addAll(items);
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public int getCount() {
		return mDefaultShow.size();
	}

	@Override
	public ConvenientItem getItem(int position) {
		return mDefaultShow.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 分组标题与服务项布局不同，各自回收
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: a name listed in pac_people_tag returns 1, which selects the header layout; any
		// other name returns 0, which selects the item layout.
		return tagList.contains(getItem(position).getName()) ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View view;
		FacItemHolder holder;
		if (convertView == null) {
			view = null;
			holder = new FacItemHolder();
			if (tagList.contains(getItem(position).getName())) {
				view = mInflater.inflate(R.layout.facpeople_common_tag, null);
			} else {
				view = mInflater.inflate(R.layout.facpeople_common_item, null);
				// Only item rows get an icon view; a holder built from the header layout leaves
				// iconView null, and the bind step checks for that.
				holder.iconView = (ImageView) view
						.findViewById(R.id.img_moduleIcon);
			}

			holder.nameView = (TextView) view.findViewById(R.id.tv_moduleName);
			view.setTag(holder);
		} else {
			holder = (FacItemHolder) convertView.getTag();
			view = convertView;
		}

		// The row's icon id is stored under the comment_view_tag key, separate from the holder
		// tag, and can be read back with getTag(R.id.comment_view_tag).
		view.setTag(R.id.comment_view_tag, itemIcon[position]);
		holder.nameView.setText(mDefaultShow.get(position).getName());
		// Header rows skip the icon, and the null check covers any holder that was built from the
		// header layout.
		if (!tagList.contains(getItem(position).getName())) {
			if (holder.iconView != null) {
				holder.iconView.setImageResource(itemIcon[position]);
			}
		}
		return view;
	}

	class FacItemHolder {
		ImageView iconView;
		TextView nameView;
	}

}
