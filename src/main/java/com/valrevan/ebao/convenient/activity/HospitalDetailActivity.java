/*
 * Shows one hospital's details, score breakdown and a short list of reviews, all fetched in a
 * single request by the id passed in the launching intent. onCreate binds the views, gathers the
 * score labels into parallel lists and then sends the request. finishCallBack hands a successful
 * HOSPITAL_DETAIL response to loadDetailData, which fills each section and hides those without
 * data. Taps open the map, the call helper or the full review list, or toggle the service-type
 * text between two lines and full length. onReLoadViewData repeats the same request.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.valrevan.app.http.HttpService;
import cn.valrevan.app.http.HttpUrls;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.convenient.adapter.HospitalEvaluateAdapter;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.ImageHelper;
import com.valrevan.ebao.util.DensityUtil;
import com.valrevan.ebao.util.MoneyFormatUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.common.dto.find.detail.FindHospitalDetail;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntInfosCountDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntSumDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HospitalDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Read in initView from the HOSPITAL_ID extra; it is sent in the detail request and passed to
     * the review screen as "ent_id".
     */
    private String hospital_id;
    private ImageView imgPhone, imgHospital;
    private TextView tvHospitalname, tvHospitalLevel, tvHospitalSelfPay,
            tvHospitalAddr, tvHospitalBase, tvEvaluate1, tvEvaluate2,
            tvEvaluate3, tvEvaluate4, tvEvaluate5, tvEvaluate1Vaule,
            tvEvaluate2Vaule, tvEvaluate3Vaule, tvEvaluate4Vaule,
            tvEvaluate5Vaule, tvServiceType, tvExpendInfo;
    private LinearLayout layoutScore;
    private RatingBar ratingBar_honpital;
    /**
     * Extra key under which callers pass the hospital id; the launching intent must carry extras,
     * because initView reads them directly.
     */
    public static String HOSPITAL_ID = "hospital_id";
    /**
     * Parallel lists of label and value text views for score rows 1 to 5, indexed like the score
     * entries in the response.
     */
    private ArrayList<TextView> listEvaluate, listEvaluateValue;
    /**
     * Four separators; separator i-1 sits above score row i, so the first row has none.
     */
    private ArrayList<LinearLayout> listEvaluateline;
    private HospitalEvaluateAdapter adapter;
    private ListView listview;
    private HospitalDTO mHospitalDTO;
    /**
     * Raw phone1 string, possibly several numbers joined by commas.
     */
    private String strPhone;
    private LinearLayout layoutEvaluateins;
    private TextView tvCount;
    /**
     * Total review count as text from the response, forwarded to the full review screen.
     */
    private String count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_hospital_detail);
        initView();
        sendDetailRequest();
    }

    private void initView() {
        tvTitle.setText("医院详情");
        imgHospital = (ImageView) findViewById(R.id.img_hospital);
        tvHospitalname = (TextView) findViewById(R.id.tv_hospital_name);
        tvHospitalAddr = (TextView) findViewById(R.id.tv_hospital_addr);
        tvHospitalLevel = (TextView) findViewById(R.id.tv_hospital_level);
        tvHospitalSelfPay = (TextView) findViewById(R.id.tv_hospital_selfpay);
        tvHospitalBase = (TextView) findViewById(R.id.tv_hospital_base);
        layoutScore = (LinearLayout) findViewById(R.id.layout_score);
        tvServiceType = (TextView) findViewById(R.id.tv_service_type);
        // Left blank until the response fills it.
        tvServiceType.setText("");
        tvExpendInfo = (TextView) findViewById(R.id.tv_expend_info);
        tvExpendInfo.setOnClickListener(this);
        ratingBar_honpital = (RatingBar) findViewById(R.id.ratingBar_honpital);

        listview = (ListView) findViewById(R.id.listView);
        tvEvaluate1 = (TextView) findViewById(R.id.tv_evaluate1);
        tvEvaluate1Vaule = (TextView) findViewById(R.id.tv_evaluate1_vaule);
        tvEvaluate2 = (TextView) findViewById(R.id.tv_evaluate2);
        tvEvaluate2Vaule = (TextView) findViewById(R.id.tv_evaluate2_vaule);
        tvEvaluate3 = (TextView) findViewById(R.id.tv_evaluate3);
        tvEvaluate3Vaule = (TextView) findViewById(R.id.tv_evaluate3_vaule);
        tvEvaluate4 = (TextView) findViewById(R.id.tv_evaluate4);
        tvEvaluate4Vaule = (TextView) findViewById(R.id.tv_evaluate4_vaule);
        tvEvaluate5 = (TextView) findViewById(R.id.tv_evaluate5);
        tvEvaluate5Vaule = (TextView) findViewById(R.id.tv_evaluate5_vaule);
        listEvaluate = new ArrayList<>();
        listEvaluateValue = new ArrayList<>();

        listEvaluateline = new ArrayList<>();
        listEvaluateline
                .add((LinearLayout) findViewById(R.id.line_evaluate1));
        listEvaluateline
                .add((LinearLayout) findViewById(R.id.line_evaluate2));
        listEvaluateline
                .add((LinearLayout) findViewById(R.id.line_evaluate3));
        listEvaluateline
                .add((LinearLayout) findViewById(R.id.line_evaluate4));
        imgPhone = (ImageView) findViewById(R.id.img_call);
        imgPhone.setOnClickListener(this);
        tvHospitalAddr.setOnClickListener(this);
        adapter = new HospitalEvaluateAdapter(HospitalDetailActivity.this);
        listEvaluate.add(tvEvaluate1);
        listEvaluate.add(tvEvaluate2);
        listEvaluate.add(tvEvaluate3);
        listEvaluate.add(tvEvaluate4);
        listEvaluate.add(tvEvaluate5);

        listEvaluateValue.add(tvEvaluate1Vaule);
        listEvaluateValue.add(tvEvaluate2Vaule);
        listEvaluateValue.add(tvEvaluate3Vaule);
        listEvaluateValue.add(tvEvaluate4Vaule);
        listEvaluateValue.add(tvEvaluate5Vaule);

        Bundle bundle = getIntent().getExtras();
        hospital_id = bundle.getString(HOSPITAL_ID);
        layoutEvaluateins = (LinearLayout) findViewById(R.id.layout_evaluateins);

        tvCount = (TextView) findViewById(R.id.tv_count);
        tvCount.setOnClickListener(this);

    }

    @Override
    public void finishCallBack(String url, String respCode, Object baseDTO,
                               String... params) {
        // Only a success code "0" for the detail URL fills the screen. In every case the list then
        // gets a "暂无评价" empty view, so an absent review list shows that text.
        if ("0".equals(respCode)) {
            if (HttpUrls.HOSPITAL_DETAIL.equals(url)) {
                loadDetailData((FindHospitalDetail) baseDTO);
            }
        }
        emptyView = mEmptyView.getEmptyView(listview, "暂无评价");
        listview.setEmptyView(emptyView);
    }

    private void sendDetailRequest() {
        HttpService mHttpService = HttpService.getInstance();

        // Registers this activity as the callback on the shared HttpService before executing, so
        // the response arrives in finishCallBack.
        AdRequest tmRequest = RequestFactory.createHospitalDetailRequest(hospital_id);
        mHttpService.setCallback(this);
        mHttpService.execute(tmRequest, HttpUrls.HOSPITAL_DETAIL);
    }

    Boolean flag = true;

    private void loadDetailData(FindHospitalDetail hospitalDetail) {
        mHospitalDTO = hospitalDetail.getDataMap().getHospdetail();
        // The image loads only when a path is given; otherwise imgHospital is left unchanged.
        if (!TextUtils.isEmpty(mHospitalDTO.getImage())) {
            ImageLoader.getInstance().displayImage(
                    ImageHelper.getImageUrl(mHospitalDTO.getImage()),
                    imgHospital, ImageHelper.getInstance().displayOptions);
        }
        tvHospitalname.setText(mHospitalDTO.getHosp_name());
        tvHospitalAddr.setText("地址：" + mHospitalDTO.getAddr());
        if (TextUtils.isEmpty(mHospitalDTO.getLevel())) {
            tvHospitalLevel.setVisibility(View.GONE);
        } else {
            tvHospitalLevel.setText(mHospitalDTO.getLevel());
        }
        // An is_selfpay value of "true" shows the 非医保 tag; any other value hides the tag and shows
        // the formatted deductible threshold instead.
        if ("true".equals(mHospitalDTO.getIs_selfpay())) {
            tvHospitalSelfPay.setText("非医保");
        } else {
            tvHospitalSelfPay.setVisibility(View.GONE);
            tvHospitalBase.setText("起付线："
                    + MoneyFormatUtil.format(mHospitalDTO.getDeduc()));
        }

        strPhone = mHospitalDTO.getPhone1();
        // An empty phone gives an empty array, and then the call icon and its separator line are
        // both hidden.
        String[] nums = TextUtils.isEmpty(strPhone) ? new String[0] : strPhone.split(",");
        if (!TextUtils.isEmpty(strPhone) && nums.length != 0) {
            imgPhone.setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) findViewById(R.id.line)).setVisibility(View.GONE);
            imgPhone.setVisibility(View.GONE);
        }
        // Service-type names are inserted into the hospital_service_type string resource and
        // rendered as HTML.
        tvServiceType.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.hospital_service_type),
                mHospitalDTO.getTreat_range_names())));

        List<TmEvEntSumDTO> listInfo = hospitalDetail.getDataMap()
                .getEvaluatescore();
        // The first score entry's star_lvl_all drives the overall rating and score text; for
        // example, "4.5" shows four and a half stars and "4.5分".
        if (listInfo != null && listInfo.size() > 0) {
            ratingBar_honpital.setRating(Float.valueOf(listInfo.get(0)
                    .getStar_lvl_all()));
            ((TextView) findViewById(R.id.tv_score)).setText(listInfo.get(0)
                    .getStar_lvl_all()
                    + "分");
            layoutScore.setVisibility(View.VISIBLE);
            // Each score entry fills the row at the same index and reveals that row's parent view.
            // From the second row on, the separator above it is shown too, so three entries show
            // rows 0 to 2 and separators 0 and 1.
            for (int i = 0; i < listInfo.size(); i++) {
                ((View) listEvaluate.get(i).getParent())
                        .setVisibility(View.VISIBLE);
                listEvaluate.get(i).setText(listInfo.get(i).getDisp_name());
                listEvaluateValue.get(i).setText(
                        listInfo.get(i).getStar_lvl());
                if (i > 0)
                    listEvaluateline.get(i - 1).setVisibility(View.VISIBLE);
            }
        } else {
            layoutScore.setVisibility(View.GONE);
        }

        TmEvEntInfosCountDTO infosCountDTO = hospitalDetail.getDataMap()
                .getEvaluateinfoscount();
        List<TmEvStarColDTO> infoList = hospitalDetail.getDataMap()
                .getEvaluateinfos();

        // The review section shows only when the count is a positive number and at least one
        // review came back.
        if (TextUtils.isEmpty(infosCountDTO.getInfoCount())
                || Integer.valueOf(infosCountDTO.getInfoCount()) <= 0
                || infoList == null
                || infoList.size() <= 0) {
            layoutEvaluateins.setVisibility(View.GONE);
        } else {
            count = infosCountDTO.getInfoCount();
            layoutEvaluateins.setVisibility(View.VISIBLE);

            // With more than three reviews, the count label gets text and a "查看全部评价" footer is
            // added, and only the first three reviews are listed; for example, 7 reviews show 3
            // plus the footer. The footer is added before setAdapter below, which older Android
            // versions require.
            if (infoList.size() > 3) {

                tvCount.setText(count + "条评价");

                TextView tvFooterView = new TextView(HospitalDetailActivity.this);
                tvFooterView.setText("查看全部评价");
                tvFooterView.setTextColor(getResources().getColor(
                        R.color.color_blue_009eef));
                tvFooterView.setPadding(0,
                        DensityUtil.dip2px(HospitalDetailActivity.this, 10), 0,
                        DensityUtil.dip2px(HospitalDetailActivity.this, 10));
                tvFooterView.setGravity(Gravity.CENTER);
                listview.addFooterView(tvFooterView);
                tvFooterView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HospitalDetailActivity.this,
                                HospitalEvaluateActivity.class);
                        intent.putExtra("ent_id", hospital_id);
                        intent.putExtra("count", count);
                        startActivity(intent);
                    }
                });
            }

            if (infoList != null) {
                if (infoList.size() > 3) {
                    adapter.setData(infoList.subList(0, 3));
                } else {
                    adapter.setData(infoList);
                }
            }

            listview.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_hospital_addr:
                // An address tap does nothing until the detail has loaded and mHospitalDTO is set.
                if (mHospitalDTO != null) {
                    Intent intent = new Intent(HospitalDetailActivity.this,
                            MapDetailActivity.class);
                    intent.putExtra("dto", mHospitalDTO);
                    startActivity(intent);
                }
                break;
            case R.id.img_call:
                // Passes the whole phone1 string, including any commas.
                ToastUtil2.callPhone(this, strPhone);
                break;
            case R.id.tv_expend_info:
                // From SPREAD_STATE the text collapses to VIDEO_CONTENT_DESC_MAX_LINE lines, and
                // from SHRINK_UP_STATE it expands to unlimited lines. Because mState starts at
                // SHRINK_UP_STATE, the first tap expands.
                if (mState == SPREAD_STATE) {
                    tvServiceType.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    // 通知View重新布局
                    tvServiceType.requestLayout();
                    mState = SHRINK_UP_STATE;
                } else if (mState == SHRINK_UP_STATE) {
                    tvServiceType.setMaxLines(Integer.MAX_VALUE);
                    // 通知View重新布局
                    tvServiceType.requestLayout();
                    mState = SPREAD_STATE;
                }
                break;

            case R.id.tv_count:
                // Same target as the footer: the full review screen, given the hospital id and the
                // total count.
                Intent intent = new Intent(HospitalDetailActivity.this,
                        HospitalEvaluateActivity.class);
                intent.putExtra("ent_id", hospital_id);
                intent.putExtra("count", count);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onReLoadViewData() {
        // Re-sends the detail request before the base reload handling runs.
        sendDetailRequest();
        super.onReLoadViewData();
    }

    private static final int SHOW_CONTENT_NONE_STATE = 0;
    /**
     * Line limit applied when the service-type text is collapsed.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 2;
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    /**
     * Each screen starts collapsed, like its text.
     */
    private int mState = SHRINK_UP_STATE;
}
