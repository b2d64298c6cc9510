/*
 * Turns a list of completed evaluations into rows, recycling row views and converting the numeric
 * grade into a five-star string. The adapter keeps the list reference it was given. Changes made
 * to that list appear after notifyDataSetChanged.
 */
package com.valrevan.ebao.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.evaluate.dto.MyEvalDTO.MyEval;

import java.util.List;

/**
 * 我的已评价列表：机构、评价时间、星级与内容
 */
public class HaveEvalAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyEval> mList;

    public HaveEvalAdapter(Context context, List<MyEval> list) {
        this.mContext = context;
        this.mList = list;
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
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when none is offered for reuse. Every text field is set on
        // each call, so a recycled row shows no stale values.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_have_eval, parent, false);
        }
        MyEval eval = mList.get(position);
        ((TextView) view.findViewById(R.id.have_eval_hosp)).setText(eval.getHosp_name());
        ((TextView) view.findViewById(R.id.have_eval_time)).setText(DateUtil.formatDate(eval.getEval_time()));
        ((TextView) view.findViewById(R.id.have_eval_grade)).setText(stars(eval.getGrade()));
        ((TextView) view.findViewById(R.id.have_eval_content)).setText(eval.getContent());
        return view;
    }

    /**
     * 星级（1~5）显示为实心星，如"3"为"★★★☆☆"
     */
    private static String stars(String grade) {
        // A null or unparsable grade becomes 0 and shows five empty stars. The loop only compares
        // i with n, so "7" shows five full stars and a negative value shows none.
        int n;
        try {
            n = Integer.parseInt(grade);
        } catch (NumberFormatException e) {
            n = 0;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            sb.append(i <= n ? '★' : '☆');
        }
        return sb.toString();
    }
}
