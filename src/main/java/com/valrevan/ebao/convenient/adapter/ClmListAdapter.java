/*
 * Renders claim records as rows showing date, ent and medical type, one row per ClmDTO in the list
 * given to the constructor. Each row is inflated once from item_select_year and then reused
 * through a ClmItemHolder kept as the view tag, so getView only rebinds text on recycled rows. The
 * claim date passes through DateUtil.formatDate, and the type label gets TextStyleHelper styling
 * before its text is set.
 */
package com.valrevan.ebao.convenient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.personal.helper.TextStyleHelper;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.clmana.dto.ClmListDTO;

import java.util.ArrayList;
import java.util.List;

public class ClmListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The empty list is only a default; the constructor replaces it with the caller's list, which
     * getCount and getView then read.
     */
    private List<ClmListDTO.ClmDTO> mList = new ArrayList<ClmListDTO.ClmDTO>();

    public ClmListAdapter(Context context, List<ClmListDTO.ClmDTO> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(this.mContext);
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
        ClmListDTO.ClmDTO dto = mList.get(position);
        ClmItemHolder holder;
        // Only a new row needs the three view lookups; a recycled row already carries its holder
        // in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_year,
                    null);
            holder = new ClmItemHolder();
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.select_diagnose_date);
            holder.entView = (TextView) convertView
                    .findViewById(R.id.select_diagnose_ent);
            holder.typeView = (TextView) convertView
                    .findViewById(R.id.select_diagnose_type);

            convertView.setTag(holder);
        } else {
            holder = (ClmItemHolder) convertView.getTag();
        }

        holder.dateView.setText(DateUtil.formatDate(dto.getClm_date()));
        holder.entView.setText(dto.getEnt());

        // Styling is reapplied on every bind, not only on inflate, so a recycled row gets it again
        // before the type text is set.
        TextStyleHelper.apply(mContext, holder.typeView);
        holder.typeView.setText(dto.getMed_type());

        return convertView;
    }

    class ClmItemHolder {
        TextView dateView;
        TextView entView;
        TextView typeView;
    }

}
