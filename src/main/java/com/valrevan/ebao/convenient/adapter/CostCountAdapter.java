/*
 * Lists yearly cost items, one row each, with a coloured icon, the item name, a formatted fee, its
 * share as a percentage and an arrow shown only when the fee is non-zero. Rows come from the list
 * given at construction or through setData, which swaps the list and redraws. getView inflates
 * item_cost_count once for each new row and keeps its views in a CostCountHolder tag, then rebinds
 * every field on each call. The colour is chosen by row position from a fixed icon array, not by
 * the item itself.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao123.std.statistics.dto.YearStatDTO;

import java.util.ArrayList;
import java.util.List;

public class CostCountAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Icons are assigned by position: row 0 is orange, 1 blue, 2 red, 3 green and 4 yellow, and
     * the array has no entry past row 4.
     */
    private Integer itemIcons[] = {R.drawable.convinent_pic_orange,
            R.drawable.convinent_pic_blue, R.drawable.convinent_pic_red,
            R.drawable.convinent_pic_green, R.drawable.convinent_pic_yellow};
    private List<YearStatDTO.StatItem> mList = new ArrayList<YearStatDTO.StatItem>();

    public CostCountAdapter(Context context, List<YearStatDTO.StatItem> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the list reference and notifies the view, so the count and every row are read again
     * from the new list.
     */
    public void setData(List<YearStatDTO.StatItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearStatDTO.StatItem item = mList.get(position);
        CostCountHolder holder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.item_cost_count, null);
            holder = new CostCountHolder();
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.cost_item_name);
            holder.feeView = (TextView) convertView
                    .findViewById(R.id.cost_item_fee);
            holder.percentView = (TextView) convertView
                    .findViewById(R.id.cost_item_percent);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.cost_arrow);

            convertView.setTag(holder);
        } else {
            holder = (CostCountHolder) convertView.getTag();
        }
        // The drawable sits to the left of the name as a compound drawable and is drawn at its
        // intrinsic size.
        Drawable drawable = mContext.getResources().getDrawable(itemIcons[position]);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.nameView.setText(item.getItem_name());

        // The percent string holds a fraction that is scaled by 100: "0.25" becomes 25.0 and is
        // shown as MoneyFormatUtil.format(25.0) followed by "%".
        try {
            holder.feeView.setText(MoneyFormatUtil.format(item.getFee()));
            holder.percentView.setText(MoneyFormatUtil.format(Float
                    .parseFloat(item.getPercent()) * 100)
                    + "%");
        } catch (Exception e) {
            // 占比不是数字时不显示，不留上一行的
            holder.percentView.setText("");
        }
        // Any non-zero fee, including a negative one, shows the arrow. A zero fee uses INVISIBLE
        // rather than GONE, which keeps the arrow's space so rows stay aligned.
        if (Float.valueOf(item.getFee()) != 0) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class CostCountHolder {
        private ImageView arrowView;
        private TextView nameView;
        private TextView feeView;
        private TextView percentView;
    }

}
