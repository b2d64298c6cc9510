/*
 * Shows a flat list of social insurance payment records, each row a period followed by five status
 * icons. setData copies the records in, getView binds each row through a PaymentItemViewHolder,
 * and getPayImage turns each insurance's collection status into an icon.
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
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO.PayStat;

import java.util.ArrayList;
import java.util.List;

public class CustomPaymentAdapter  extends BaseAdapter    {
	
	private LayoutInflater mInflater;
    private ArrayList<PayStat> mData = new ArrayList<PayStat>();
    /**
     * Collection status codes that getPayImage maps to icons.
     */
    public static final String HAVE_PAY = "1";
    public static final String WOULD_PAY = "2";
    public static final String NO_JOIN = "3";


	
	public CustomPaymentAdapter(Context context) {
    	   mInflater =LayoutInflater.from(context);
    }


	public void setData(List<PayStat> data) {
		mData.clear();
		mData.addAll(data);
		notifyDataSetChanged();
	}

 
  
	@Override
	public int getCount() {
		return  mData.size() ;
	}

	@Override
	public PayStat getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View contentView, ViewGroup parent) {
		PaymentItemViewHolder pivh = null;

		if(contentView == null){
			pivh = new PaymentItemViewHolder();
			contentView = mInflater.inflate(R.layout.item_activity_search_payment, null);
			// Views are found by position, not by id: the row's first child must be a group
			// holding the month text followed by five images, and reordering that layout breaks
			// these casts. Child 3 is syStatusView and child 5 is syeStatusView.
			pivh.monthView = (TextView) ((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(0);
			pivh.ylStatusView = (ImageView) ((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(1);
			pivh.yilStatusView = (ImageView)((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(2);
			pivh.syStatusView = (ImageView)((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(3);
			pivh.gsStatusView = (ImageView) ((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(4);
			pivh.syeStatusView = (ImageView)((ViewGroup)(((ViewGroup)contentView).getChildAt(0))).getChildAt(5);
			contentView.setTag(pivh);
		}else {
			pivh = (PaymentItemViewHolder) contentView.getTag();
		}
		// A si_type of "1" shows the year only, and any other value shows year and month; a null
		// si_type throws here.
		if (getItem(position).getSi_type().equals("1")) {
			pivh.monthView.setText(DateUtil.formatDate(getItem(position).getColl_mon(), "yyyy"));
		}else {
			pivh.monthView.setText(DateUtil.formatDate(getItem(position).getColl_mon(), "yyyy-MM"));
		}
		
		// The period and si_type are stored on the row under their own keys, beside the holder in
		// the plain tag, for code that receives the row view.
		contentView.setTag(R.id.pension_month, getItem(position).getColl_mon());
		contentView.setTag(R.id.comment_view_tag,getItem(position).getSi_type());
		pivh.ylStatusView.setImageResource(getPayImage(mData.get(position).getYl_coll_stat()));
		pivh.yilStatusView.setImageResource(getPayImage(mData.get(position).getYil_coll_stat()));
		pivh.syeStatusView.setImageResource(getPayImage(mData.get(position).getSye_coll_stat()));
		pivh.gsStatusView.setImageResource(getPayImage(mData.get(position).getGs_coll_stat()));
		pivh.syStatusView.setImageResource(getPayImage(mData.get(position).getSy_coll_stat()));
		return contentView;
	}
	
	/**
	 * 根据缴费状态显示不同图片
	 */
	int getPayImage(String collStat){
		// Defaults to the not-joined icon, so null or unknown codes show it too. For example, "2"
		// gives the unpaid icon and "7" gives the not-joined icon.
		int id = R.drawable.social_icon_nothing;
			if (HAVE_PAY.equals(collStat)) {
				id = R.drawable.social_icon_pay;
			}else if (WOULD_PAY.equals(collStat)) {
				id = R.drawable.social_icon_unpaid;
			}else if (NO_JOIN.equals(collStat)) {
				id = R.drawable.social_icon_nothing;
			}
		return id;
	}

	class PaymentItemViewHolder {
		TextView monthView;
		ImageView ylStatusView;
		ImageView yilStatusView;
		ImageView syeStatusView;
		ImageView gsStatusView;
		ImageView syStatusView;
	}

}
