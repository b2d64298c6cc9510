/*
 * Renders each DbSsInfo row in one of three layouts picked by its dispType: "1" shows text only,
 * "2" one image with its title, and any other value three images. Images are loaded by URL through
 * the application's ImageLoader, using ImageHelper's URLs and display options. The list is held as
 * given, so the activity's changes appear after notifyDataSetChanged.
 */
package com.valrevan.ebao.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ImageHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InformationListAdapter extends BaseAdapter {
    private ImageLoader imageLoader;
    /**
     * The same list object the caller passed in; this adapter never changes it.
     */
    private List<DbSsInfo> listData;
    private Context mContext;
    private LayoutInflater mInflater;
    private AndroidApplication application = AndroidApplication.getInstance();

    public InformationListAdapter(Context context, List<DbSsInfo> listData) {
        this.mContext = context;
        this.imageLoader = application.initImageLoader(mContext);
        mInflater = (LayoutInflater) mContext.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        this.listData = listData;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DbSsInfo info = listData.get(position);
        // Views are looked up once per inflated row and cached in the tag, since recycled rows
        // arrive with a holder already attached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_information_common,
                    null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_information_title);
            holder.photoLayout = (LinearLayout) convertView.findViewById(R.id.lay_information_photo);
            holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.information_normal_lay);
            holder.oneImgLayout = (RelativeLayout) convertView.findViewById(R.id.information_oneimg_lay);
            holder.oneImgTitle = (TextView) convertView.findViewById(R.id.tv_oneimg_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.tv_information_icon);
            holder.oneIcon = (ImageView) convertView.findViewById(R.id.tv_information_one_icon);
            holder.twoIcon = (ImageView) convertView.findViewById(R.id.tv_information_two_icon);
            holder.threeIcon = (ImageView) convertView.findViewById(R.id.tv_information_three_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets all three layouts' visibility, because a recycled row may still show
        // the layout of the item it last held; dispType must be non-null, since equals is called
        // on it.
        if (info.getDispType().equals("1")) {
            holder.photoLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.oneImgLayout.setVisibility(View.GONE);
        } else if (info.getDispType().equals("2")) {
            holder.photoLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.oneImgLayout.setVisibility(View.VISIBLE);
            // Type "2" loads only the first image id, into the one-image layout's icon.
            imageLoader.displayImage(ImageHelper.getImageUrl(info.getImgId1()), holder.icon, ImageHelper
                .getInstance().displayOptions);
        } else {
            holder.photoLayout.setVisibility(View.VISIBLE);
            holder.oneImgLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(ImageHelper.getImageUrl(info.getImgId1()), holder.oneIcon, 
            		ImageHelper.getInstance().displayOptions);
            imageLoader.displayImage(ImageHelper.getImageUrl(info.getImgId2()), holder.twoIcon, 
            		ImageHelper.getInstance().displayOptions);
            imageLoader.displayImage(ImageHelper.getImageUrl(info.getImgId3()), holder.threeIcon, 
            		ImageHelper.getInstance().displayOptions);
        }
        // Both title views are set on every row, so whichever layout is visible shows the current
        // title.
        holder.title.setText(info.getInfoTitle());
        holder.oneImgTitle.setText(info.getInfoTitle());
        return convertView;
    }

    /**
     * Per-row view cache covering all three layouts, filled once when the row is inflated.
     */
    class ViewHolder {
        TextView title;
        LinearLayout photoLayout;
        ImageView icon;
        ImageView oneIcon;
        ImageView twoIcon;
        ImageView threeIcon;
        LinearLayout normalLayout;
        RelativeLayout oneImgLayout;
        TextView oneImgTitle;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public int getCount() {
        return listData.size();
    }
}
