/*
 * Feeds a grid of icon-and-label tiles, seeded at construction from a fixed list chosen by
 * category id and later replaced or extended through setData and addData. After every change the
 * list is padded with blank tiles (icon id 0) until its size is a multiple of three. getView hides
 * both views of a blank tile, so padding fills the last grid row with empty cells.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

import java.util.ArrayList;

/**
 * 服务大厅基本信息展示中gridview的adapter
 */
public class HallShowAdapter extends BaseAdapter {
    /**
     * Backing list shared by every method; it holds the real items followed by any padding, so
     * getCount includes the blank tiles.
     */
    private ArrayList<HallItem> mDefaultShow;
    private LayoutInflater mInflater;
    private Context mContext;

    public HallShowAdapter(Context mContext,int categoryId) {
        this.mDefaultShow=new ArrayList<HallItem>();
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadDefaultShow(categoryId);
    }

    /**
     * Only ids 47, 31 and 15 add items; any other id adds none, and padding then adds none because
     * 0 % 3 is 0, leaving an empty grid. Example: 15 adds two items and padding brings the list to
     * three.
     */
    private void loadDefaultShow(int categoryId){
        switch (categoryId){
            case 47:
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_account, "医保账户查询"));
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_healthinsurance, "医保报销查询"));
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_pay, "医保缴费查询"));
                break;
            case 31:
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_aged, "养老金领取查询"));
                break;
            case 15:
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_information, "基本信息查询"));
                mDefaultShow.add(new HallItem(R.drawable.hall_icon_pen, "全民参保登记"));
                break;
        }
        addRemainItem(mDefaultShow.size());
    }


    /**
     * Clearing first drops the old padding too, so padding is recomputed from the new items alone.
     */
    public void setData(ArrayList<HallItem> items){
        this.mDefaultShow.clear();
        this.mDefaultShow.addAll(items);
        addRemainItem(mDefaultShow.size());
        notifyDataSetChanged();
    }

    /**
     * Appends after whatever the list already holds, including earlier padding, then pads again;
     * e.g. two items plus one blank, then two more, gives five entries padded to six with the
     * blank at index 2.
     */
    public void addData(ArrayList<HallItem> items){
        mDefaultShow.addAll(items);
        addRemainItem(mDefaultShow.size());
        notifyDataSetChanged();
    }

    /**
     * 添加空白项
     * @param defaultSize 展示数据的大小
     */
    private void addRemainItem(int defaultSize){
        // Example: size 4 gives 4 % 3 = 1, so the loop adds 3 - 1 = 2 blanks to reach 6; size 6
        // adds none.
        int addNum=defaultSize % 3;
        if(addNum!=0){
            for (int i = 0; i < (3 - addNum); i++) {
                // Icon id 0 is the marker getView tests to hide the tile.
                mDefaultShow.add(new HallItem(0,""));
            }
        }
    }

    @Override
    public int getCount() {
        return mDefaultShow.size();
    }

    @Override
    public Object getItem(int position) {
        return mDefaultShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder itemHolder;
        // An inflated view keeps its ViewHolder in its tag, so the findViewById lookups happen
        // once per view, not once per bind.
        if (view == null) {
            itemHolder=new ViewHolder();
            view = mInflater.inflate(R.layout.item_hall_gridview, null);
            itemHolder.icon = (ImageView) view.findViewById(R.id.item_hall_img);
            itemHolder.label = (TextView) view.findViewById(R.id.item_hall_text);
            view.setTag(itemHolder);
        }else{
            itemHolder = (ViewHolder) view.getTag();
        }
        // Both branches set visibility explicitly because a recycled view may last have shown a
        // blank tile, or a real one.
        if (mDefaultShow.get(position).getIconId()==0){
            itemHolder.icon.setVisibility(View.INVISIBLE);
            itemHolder.label.setVisibility(View.INVISIBLE);
        }else{
            itemHolder.icon.setVisibility(View.VISIBLE);
            itemHolder.label.setVisibility(View.VISIBLE);
            itemHolder.icon.setImageResource(mDefaultShow.get(position).getIconId());
            itemHolder.label.setText(mDefaultShow.get(position).getTitle());
        }
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
