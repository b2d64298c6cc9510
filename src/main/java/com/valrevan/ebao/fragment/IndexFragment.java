/*
 * Builds the home tab: a header with a personal-center button and a message button carrying an
 * unread badge, a rotating ad banner, a grid of six service entries, three card shortcuts and a
 * short news list. On first inflation it registers with EventDispatcher and sends the banner
 * request, which also makes this fragment RequestManager's listener. It then either requests the
 * first six news items or, when offline, reads them from the local database. Responses arrive in
 * finishCallBack by tag: banner data replaces the image cycle, news data replaces the list and is
 * re-cached, and a failed first news request falls back to the cache. Pull-to-refresh sets two
 * flags, and the spinner stops only once both responses have cleared them.
 */
package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;
import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbSsInfo;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.EventDispatcher;
import com.valrevan.ebao.store.ImageHelper;
import com.valrevan.ebao.store.ServiceCallbackListener;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.base.BrowserActivity;
import com.valrevan.ebao.convenient.activity.CostCountActivity;
import com.valrevan.ebao.convenient.activity.FindAgenciesActivity;
import com.valrevan.ebao.convenient.activity.FindHospitalActivity;
import com.valrevan.ebao.convenient.activity.FindPharmacyActivity;
import com.valrevan.ebao.convenient.activity.SiDicHtmlActivity;
import com.valrevan.ebao.convenient.activity.StatementActivity;
import com.valrevan.ebao.hall.activity.MedicalAccountQueryActivity;
import com.valrevan.ebao.hall.activity.MedicalSubmitAccountQueryActivity;
import com.valrevan.ebao.hall.activity.TotalBasicInfoActivity;
import com.valrevan.ebao.hall.activity.TotalMIPaymentQueryActivity;
import com.valrevan.ebao.index.activity.InformationListActivity;
import com.valrevan.ebao.index.adapter.IndexModuleAdapter;
import com.valrevan.ebao.index.adapter.InformationListAdapter;
import com.valrevan.ebao.index.model.IndexModule;
import com.valrevan.ebao.personal.activity.MessageListActivity;
import com.valrevan.ebao.personal.listener.ArticleSelectedListener;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DensityUtil;
import com.valrevan.ebao.util.EmptyViewHelper;
import com.valrevan.ebao.util.NetworkUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao.util.log.LogUtil;
import com.valrevan.ebao.view.BadgeView;
import com.valrevan.ebao.view.ImageCycleView;
import com.valrevan.ebao.view.NoScrollGridView;
import com.valrevan.ebao.view.NoScrollListView;
import com.valrevan.ebao.view.RefreshScrollView;
import com.valrevan.ebao123.std.docssinfo.dto.DocSsInfoListDTO;
import com.valrevan.ebao123.std.home.dto.TurnImgDTO;
import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click handler for the header buttons, cards and more link, as item handler for both the
 * grid and the list, as the service callback for network responses and events, and as the
 * pull-to-refresh listener.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ServiceCallbackListener , RefreshScrollView.OnRefreshListener{

    private TextView btn_index_more, empty_tex;
    private ImageCycleView mAdView;
    /**
     * Banner image URLs built in loadTurningData, in the same order as mImage, so one click
     * position indexes both.
     */
    private ArrayList<String> mImageUrl = null;
    // 中间Gridview入口模块
    private NoScrollGridView gridView;
    private IndexModuleAdapter gridViewAdapter;
    private RequestManager requestManager;

    /**
     * Banner entries from the last successful response; the cycle listener reads each entry's link
     * by position.
     */
    private List<TurnImgDTO.ImageDTO> mImage;

    // 资讯列表
    private NoScrollListView listview;
    private LinearLayout emptyLayout;
    private ImageView empty_img;
    private InformationListAdapter listviewAdapter;

    private ArticleSelectedListener mListener;
    private ImageButton left_percenter_Btn, rightBtn;
    private TextView title;

    /**
     * infoLists backs the list adapter, so it is changed in place and followed by
     * notifyDataSetChanged; dbSsInfos is scratch space rebuilt on each network response.
     */
    private List<DbSsInfo> infoLists = new ArrayList<DbSsInfo>();
    private List<DbSsInfo> dbSsInfos = new ArrayList<DbSsInfo>();
    private AppDbManager dbHelper;
    /**
     * Reused for each converted item in loadInforData.
     */
    private DbSsInfo dbSsInfo;
    /**
     * Pending flags for a pull-to-refresh, one for the banner and one for the news. Each is
     * cleared when its response arrives, and the spinner stops only when both are false.
     */
    private boolean flag_isrefresh_ad;
    private boolean flag_isrefresh_ss;

    /**
     * isFirst stays true until news is first shown from either source; isDbData marks that the
     * list holds cached rows. Together they allow the cache fallback only once, after a failed
     * first request.
     */
    private boolean isFirst = true , isDbData =false;

    private RefreshScrollView  refreshScrollview;

    private ImageView imgViewLeft1, imgViewLeft2, imgViewRight;
    private BadgeView badge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so setup, event registration and the first requests run once
        // per fragment instance rather than each time the view is requested.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_index, null);
            // Paired with removeListener in onDestroy; while registered, login and message events
            // reach onLoginStateChanged and onMessageDTOChanged.
            EventDispatcher.getInstance().register(this);
            dbHelper = AppDbManager.getInstance(mContext);
            refreshScrollview = (RefreshScrollView) view.findViewById(R.id.scrollView);
            View contentView = inflater.inflate(R.layout.index_content, null);
            refreshScrollview.setupContainer(mContext, contentView);
            refreshScrollview.setOnRefreshScrollViewListener(this);
            title = (TextView) view.findViewById(R.id.tv_title);
            title.setText(R.string.index_title);
            btn_index_more = (TextView) view.findViewById(R.id.btn_index_more);
            btn_index_more.setOnClickListener(this);

            left_percenter_Btn = (ImageButton) view.findViewById(R.id.leftBtn);
            left_percenter_Btn.setImageResource(R.drawable.personal_btn_selector);
            left_percenter_Btn.setOnClickListener(this);
            rightBtn = (ImageButton) view.findViewById(R.id.rightBtn);
            rightBtn.setImageResource(R.drawable.message_btn_selector);
            // Badge sits on the message button and is sized at 15dp converted to pixels for the
            // screen density; changeMessage sets its count.
            badge = new BadgeView(mContext, rightBtn);
            badge.setMinWidth(DensityUtil.dpToPx(mContext, 15.0F));
            badge.setHeight(DensityUtil.dpToPx(mContext, 15.0F));
            badge.setTextSize(10);
            badge.setTextColor(mContext.getResources().getColor(R.color.white));
            badge.setBadgePosition(2);
            badge.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_red_f66f6b));
            rightBtn.setOnClickListener(this);
            emptyLayout = (LinearLayout) view.findViewById(R.id.empty);
            empty_img = (ImageView) view.findViewById(R.id.img_empty);
            empty_tex = (TextView) view.findViewById(R.id.tv_empty);
            // Must run after the three empty-state views are found, since changeViewState does
            // nothing while empty_img is null.
            changeViewState();

            mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
            gridView = (NoScrollGridView) view.findViewById(R.id.index_module_gridview);
            // Grid order comes from initModuleData; onItemClick maps positions 0 to 5 to
            // activities in the same order as the icons.
            gridViewAdapter = new IndexModuleAdapter(mContext, initModuleData());
            gridView.setOnItemClickListener(this);
            gridView.setAdapter(gridViewAdapter);

            listview = (NoScrollListView) view.findViewById(R.id.index_recommend_listview);
            listview.setOnItemClickListener(this);
            listviewAdapter = new InformationListAdapter(mContext,infoLists);
            listview.setAdapter(listviewAdapter);
            // The empty layout shows only while infoLists is empty.
            listview.setEmptyView(emptyLayout);
            // Registers a reload callback that re-requests the news page.
            new EmptyViewHelper(mContext).setReloadListener(new EmptyViewHelper.ReloadListener() {
                @Override
                public void onReLoadViewData() {
                    sendRequestGetDocInfo();
                }
            });
            imgViewLeft1 = (ImageView) view.findViewById(R.id.img_card1);
            imgViewLeft2 = (ImageView) view.findViewById(R.id.img_card2);
            imgViewRight = (ImageView) view.findViewById(R.id.img_card3);
            imgViewLeft1.setOnClickListener(this);
            imgViewLeft2.setOnClickListener(this);
            imgViewRight.setOnClickListener(this);
            // The message button and badge appear only for a logged-in user; onLoginStateChanged
            // toggles the button later.
            if (UserManager.getInstance().getUser() != null) {
                changeMessage();
                rightBtn.setVisibility(View.VISIBLE);
            }else{
                rightBtn.setVisibility(View.GONE);
            }
            // This must come before sendRequestGetDocInfo: it assigns requestManager and sets this
            // fragment as the callback listener, and sendRequestGetDocInfo dereferences requestManager.
            sendRequestGetAdInfo();
            // Offline start reads the cached first page (offset 0, 6 rows). Online start requests
            // it instead, and finishCallBack falls back to the same cache page if that first
            // request fails.
            if (!NetworkUtil.isNetworkAvailable()) {
                loadDbData(0, 6);
            } else {
                sendRequestGetDocInfo();
            }
        }
        return view;
    }

    /**
     * Counts all stored messages for the current user, not just unread ones, and needs a logged-in
     * user because getUser() is dereferenced directly. Over 99 shows "99+"; zero hides the badge.
     */
    private void loadDbMesData(){
       String miId = UserManager.getInstance().getUser().getMiId();
        int count = dbHelper.loadMessages(miId).size();
        if (count>0) {
            badge.show();
            if(count >99){
                badge.setText("99+");
            }else{
                badge.setText(count);
            }
        }else{
            badge.hide();
        }

    }

    /**
     * Shows the unread count for the logged-in user: 7 unread shows "7", 150 shows "99+", and zero
     * unread or no user hides the badge. Runs at setup and on every message event.
     */
    private void changeMessage() {
        UserDTO dto = UserManager.getInstance().getUser();
        if (dto != null) {
           String  miId =  dto.getMiId();
            int count = dbHelper.loadUnreadMessages(miId).size();
            if (count>0) {
                badge.show();
                if(count >99){
                    badge.setText("99+");
                }else{
                    badge.setText(count+"");
                }
            }else{
                badge.hide();
            }
        } else {
            badge.hide();
        }
    }

    /**
     * Fills the list from the cached page starting at offset, for up to rows items. It marks the
     * list as cache-sourced and the first load as done, which blocks any later fallback in
     * finishCallBack. The more link shows only when the page has rows.
     */
    private void loadDbData(int offset, int rows) {
        this.isDbData = true;
        this.isFirst = false;
        List<DbSsInfo> list = dbHelper.loadSsInfoPage(offset, rows);
        if ((list != null) && (list.size() > 0)) {
            this.btn_index_more.setVisibility(View.VISIBLE);
        } else {
            this.btn_index_more.setVisibility(View.GONE);
        }
        // Appends rather than replaces, so the cached rows are added after whatever the list
        // already holds.
        this.infoLists.addAll(list);
        // 刷新界面
        this.listviewAdapter.notifyDataSetChanged();
    }

    /**
     * Needs requestManager to be set already by sendRequestGetAdInfo. Asks for the same ("0", "6")
     * page that the offline path reads from the database.
     */
    private void sendRequestGetDocInfo() {
        requestManager.sendRequest(RequestBuilder.buildListRequest("0","6"),"0");
    }

    /**
     * The host activity must implement ArticleSelectedListener, because the left header button
     * calls it. The rethrow replaces the plain cast error with one that names the activity.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ArticleSelectedListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * 发送广告图片请求
     */
    private void sendRequestGetAdInfo() {
        AdRequest adRequest = RequestBuilder.buildNumQueryRequest("5");
        // Takes the shared RequestManager and sets this fragment as its listener before sending,
        // so both requests answer in finishCallBack. onRefresh sends the news request first, which
        // relies on the manager assigned during creation.
        requestManager = RequestManager.getInstance();
        requestManager.setListener(this);
        requestManager.sendRequest(adRequest);

    }


    /**
     * 初始化Gridview模块数据
     */
    private ArrayList<IndexModule> initModuleData() {
        // Titles come from a string array and icons from a fixed six-entry array, paired by index.
        // The loop runs over title.length, so the string array must not have more than six
        // entries.
        String[] title = mContext.getResources().getStringArray(R.array.index_module_item);
        int[] res = new int[]{
                R.drawable.service_information,
                R.drawable.service_account,
                R.drawable.service_account_query,
                R.drawable.service_healthinsurance,
                R.drawable.service_settlement,
                R.drawable.service_cost
        };

        ArrayList<IndexModule> moduleData = new ArrayList<IndexModule>();
        for (int i = 0; i < title.length; i++) {
            IndexModule indexModule = new IndexModule();
            indexModule.setTitle(title[i]);
            indexModule.setIconRes(res[i]);
            moduleData.add(indexModule);
        }

        return moduleData;
    }

    @Override
    public void onClick(final View v) {
        // Header buttons, the three card shortcuts and the more link all route here by view id.
        // The message list opens through startActivityForUser with true; the others use plain
        // startActivity.
        switch (v.getId()) {
            case R.id.leftBtn:
                mListener.onArticleSelected();
                break;
            case R.id.rightBtn:
                Intent intent = new Intent(mContext,MessageListActivity.class);
                startActivityForUser(intent, true);
                break;
            // 三圆心入口
            case R.id.img_card1:
                intent = new Intent(mContext, FindHospitalActivity.class);//找医院
                startActivity(intent);
                break;
            case R.id.img_card2:
                intent = new Intent(mContext, FindPharmacyActivity.class);//找药店
                startActivity(intent);
                break;
            case R.id.img_card3:
                intent = new Intent(mContext, FindAgenciesActivity.class);//找经办机构
                startActivity(intent);
                break;
            case R.id.btn_index_more:
                intent = new Intent(mContext, InformationListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        // Banner cycling runs only while resumed; onPause stops it, and onDestroy stops it again.
        super.onResume();
        // 开始轮播
        mAdView.startImageCycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止轮播
        mAdView.pushImageCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, so events stop reaching this fragment.
        EventDispatcher.getInstance().removeListener(this);
        // mAdView is still null if no view was ever created.
        if (mAdView !=null) {
            mAdView.pushImageCycle();
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // One handler serves both adapter views, told apart by parent id. Grid positions map to
        // six activities in module order and open through startActivityForUser with true. A news
        // row opens its detail page with the id, share image URL and title read from infoLists at
        // the tapped position.
        Intent intent = new Intent();
        if (parent.getId() == R.id.index_module_gridview) {
            switch (position) {
                case 0:
                    intent.setClass(mContext, TotalBasicInfoActivity.class);
                    break;
                case 1:
                    intent.setClass(mContext, MedicalAccountQueryActivity.class);
                    break;
                case 2:
                    intent.setClass(mContext, TotalMIPaymentQueryActivity.class);
                    break;
                case 3:
                    intent.setClass(mContext, MedicalSubmitAccountQueryActivity.class);
                    break;
                case 4:
                    intent.setClass(mContext, StatementActivity.class);
                    break;
                case 5:
                    intent.setClass(mContext, CostCountActivity.class);
                    break;
                default:
                    ToastUtil2.show(mContext, "暂未开发。。。");
                    break;
            }
            startActivityForUser(intent, true);
        } else if (parent.getId() == R.id.index_recommend_listview) {
            intent.setClass(mContext, SiDicHtmlActivity.class);
            intent.putExtra("infoId", infoLists.get(position).getInfoId());
            intent.putExtra("share_image", ImageHelper.getImageUrl(infoLists.get(position).getImgId1()));
            intent.putExtra("share_content", infoLists.get(position).getInfoTitle());
            startActivity(intent);
        }
    }

    @Override
    public void finishCallBack(String tag, String code, Object data, String... params) {
        // Tags tell apart the two requests sent through the shared manager; code "0" marks
        // success.
        if("get_turnimg".equals(tag)){
            if ("0".equals(code)&&data!=null) {
                //清除缓存
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                loadTurningData((TurnImgDTO)data);
            }
            // Cleared whether or not the request succeeded, so a failed banner response still lets
            // the spinner stop.
            flag_isrefresh_ad = false;
        }else if ("get_doc_ss_info_list".equals(tag)) {
            if ("0".equals(code)) {
                // On success the cached news is wiped before loadInforData saves the new items, so
                // the cache holds only the latest page.
                dbHelper.clearSsInfo();

                loadInforData(data);
                isFirst = false;
                isDbData = false;
            } else{
                // 首次请求失败时显示缓存
                if(!isDbData&&isFirst)
                loadDbData(0,6);
            }
            flag_isrefresh_ss = false;
        }
        // Runs after every callback; outside a refresh both flags are already false, so the
        // spinner stop is also called then.
        if (!flag_isrefresh_ad && ! flag_isrefresh_ss) {
            refreshScrollview.stopRefreshFinish();
        }
    }

    /**
     * Converts each item into a DbSsInfo, saves it to the cache, then replaces the displayed list
     * wholesale. An empty or null item list empties the displayed list and hides the more link, so
     * the empty view appears.
     */
    private void loadInforData(Object data) {
        DocSsInfoListDTO dto=(DocSsInfoListDTO) data;
        if ((dto.getSsInfoList() != null) && (dto.getSsInfoList().size() > 0)) {
            this.btn_index_more.setVisibility(View.VISIBLE);
        } else {
            this.btn_index_more.setVisibility(View.GONE);
        }
        dbSsInfos.clear();
        if (dto.getSsInfoList() != null) {
            for (DocSsInfoListDTO.SsInfo info:dto.getSsInfoList()) {
                dbSsInfo = new DbSsInfo();
                dbSsInfo.setInfoId(info.getInfoId());
                dbSsInfo.setInfoTitle(info.getInfoTitle());
                dbSsInfo.setImgId1(info.getImgId1());
                dbSsInfo.setImgId2(info.getImgId2());
                dbSsInfo.setImgId3(info.getImgId3());
                dbSsInfo.setDispType(info.getDispType());
                dbSsInfos.add(dbSsInfo);
                dbHelper.saveSsInfo(dbSsInfo);
            }
        }
        infoLists.clear();
        infoLists.addAll(dbSsInfos);
        listviewAdapter.notifyDataSetChanged();
    }

    private void loadTurningData( TurnImgDTO turnImgDTO){
        // A fresh URL list is built on each response, while mImage keeps the entries, so a click
        // at position i reads the link of the same image.
        mImageUrl = new ArrayList<String>();
        this.mImage = turnImgDTO.getImg_list();
        for (int i = 0; i < turnImgDTO.getImg_list().size(); i++) {
            mImageUrl.add(ImageHelper.getImageUrl(turnImgDTO.getImg_list().get(i).getImage_id()));
            LogUtil.d(mImageUrl.get(i));
        }
        mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
    }

    //广告轮播监听器
    private ImageCycleView.ImageCycleListener mAdCycleViewListener = new ImageCycleView.ImageCycleListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // Only entries with a non-empty link open the browser; a tap on any other entry does
            // nothing.
            if(!TextUtils.isEmpty(mImage.get(position).getUrl())) {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra(BrowserActivity.BROWSER_URL, mImage.get(position).getUrl());
                startActivity(intent);
            }
        }

        @Override
        public void loadImage(String url, ImageView imageview) {

            // The default banner shows while loading, on failure and for an empty URL; loaded
            // images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.banner_pic_default)
                    .showImageOnFail(R.drawable.banner_pic_default)
                    .showImageForEmptyUri(R.drawable.banner_pic_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
            AndroidApplication.getInstance().getImageLoader(mContext)
                    .displayImage(url, imageview,options);
        }
    };

    @Override
        public void onRefresh() {
        if (refreshScrollview != null) {
            flag_isrefresh_ad = true;
            flag_isrefresh_ss = true;
            sendRequestGetDocInfo();
            sendRequestGetAdInfo();

        }
    }

	@Override
	public void onMyInfoDTOChanged(MyInfoDTO dto) {
		
	}

    /**
     * Online, the empty state shows a blank-list image and message. Offline, it shows the
     * network-failure image and text, and a tap on the empty layout re-requests the news. Before
     * the views exist it does nothing.
     */
    public void changeViewState(){
        if(empty_img!= null ){
            if (NetworkUtil.isNetworkAvailable()) {
                empty_img.setBackgroundResource(R.drawable.common_blank);
                empty_tex.setText("您还没有资讯哦");
            } else {
                empty_img.setBackgroundResource(R.drawable.common_network_failure);
                empty_tex.setText(Html.fromHtml(getResources().getString(R.string.no_net)));
                empty_tex.setLineSpacing(20,1.2f);
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequestGetDocInfo();
                    }
                });
            }
        }

    }

    @Override
    public void onMessageDTOChanged() {
        changeMessage();
    }

    @Override
    public void onLoginStateChanged(int type, UserDTO dto) {
         // Type 1 shows the message button; any other type hides it.
         if(type == 1){
            rightBtn.setVisibility(View.VISIBLE);
        }else{
            rightBtn.setVisibility(View.GONE);
        }
    }
}
