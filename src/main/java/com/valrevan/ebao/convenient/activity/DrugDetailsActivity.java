/*
 * Shows the details of one catalogue entry, labelled either as a drug or as a treatment item.
 * onCreate picks the title and labels from the TYPE extra. sendDetailRequest then asks for the
 * entry named by the DOC_ID extra. A successful response is shown and cached in the local database
 * under doc_id. Any failed response falls back to the cached copy, and if no copy exists the
 * fields stay as laid out.
 */
package com.valrevan.ebao.convenient.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.DetailRequestBuilder;
import cn.valrevan.app.request.DetailRequestManager;
import cn.valrevan.app.request.RequestCode;
import cn.valrevan.app.sql.AppDbManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.StringUtil;
import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;

public class DrugDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the catalogue entry id, read in sendDetailRequest.
     */
    public static String DOC_ID = "doc_id";
    /**
     * Set in sendDetailRequest before the request goes out, so the cache save and the cache load
     * in finishCallBack use the same key.
     */
    private String doc_id;

    /**
     * 药品名称
     */
    private TextView tvMiItemName;
    /**
     * 药品商品名
     */
    private TextView tvProdName;
    /**
     * 药品别名
     */
    private TextView tvEnName;
    /**
     * 药品类型
     */
    private TextView tvTypeValue;
    /**
     * 底部 类型，描述，剂型
     */
    private TextView tvSpecDesc;
    private TextView tvForm;

    /**
     * 药品e代码
     */
    private TextView tvMiItemCode;
    /**
     * 药品生产厂商
     */
    private TextView tvManufName;
    /**
     * 报销级别
     */
    private TextView tvMiItemLvlValue;
    /**界面标记，1为药品，其他为诊疗*/
    private int type;
    /**
     * Label views whose text is switched between the drug and treatment wording in initView.
     */
    private TextView mTvInfo;
    private TextView mTvInfoName;
    private TextView mTvInfoDetails;
    private TextView mTvInfoType;
    private TextView mTvInfoReceipt;
    private TextView mTvInfoReceiptLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugs_details);
        // A missing TYPE extra defaults to 0, which selects the treatment labels in initView.
        type = getIntent().getIntExtra("TYPE", 0);
        initView();
        sendDetailRequest();
    }

    private void initView() {
        tvMiItemName = (TextView) findViewById(R.id.tv_drug_miItemName);
        tvProdName = (TextView) findViewById(R.id.tv_drug_prodName);
        tvEnName = (TextView) findViewById(R.id.tv_drug_enName);

        tvTypeValue = (TextView) findViewById(R.id.tv_drug_TypeValue);

        tvSpecDesc = (TextView) findViewById(R.id.tv_drug_specDesc);

        tvForm = (TextView) findViewById(R.id.tv_drug_Form);

        tvMiItemCode = (TextView) findViewById(R.id.tv_drug_miItemCode);

        tvManufName = (TextView) findViewById(R.id.tv_drug_manufName);

        tvMiItemLvlValue = (TextView) findViewById(R.id.tv_drug_miItemLvlValue);


        mTvInfo = (TextView) findViewById(R.id.tv_drugs_details_info_name);
        mTvInfoName = (TextView) findViewById(R.id.tv_drugs_details_drugname);
        mTvInfoDetails = (TextView) findViewById(R.id.tv_drugs_details_druginfo);
        mTvInfoType = (TextView) findViewById(R.id.tv_drugs_details_drugtype);
        mTvInfoReceipt = (TextView) findViewById(R.id.tv_drugs_details_drug_payrange);
        mTvInfoReceiptLevel = (TextView) findViewById(R.id.tv_drugs_details_druglevel);
        // Only the title and static labels differ between the two modes; loadDetailData fills the
        // same value fields for both.
        if(1 == type){
            setTitle("药品详情");
            mTvInfo.setText("药品名称");
            mTvInfoName.setText("药品名称：");
            mTvInfoDetails.setText("药品信息");
            mTvInfoType.setText("药品分类：");
            mTvInfoReceipt.setText("药品报销范围");
            mTvInfoReceiptLevel.setText("报销等级：");
        }else {
            setTitle("诊疗详情");
            mTvInfo.setText("诊疗名称");
            mTvInfoName.setText("诊疗名称：");
            mTvInfoDetails.setText("诊疗信息");
            mTvInfoType.setText("诊疗分类：");
            mTvInfoReceipt.setText("诊疗报销范围");
            mTvInfoReceiptLevel.setText("报销等级：");

        }
    }

    @Override
    public void finishCallBack(String apiName, String retCode, Object obj, String... params) {
        // The result code is checked before apiName, so a non-zero code from any request reloads
        // from the cache.
        if ("0".equals(retCode)) {
            if (RequestCode.GET_MICAT_DETAIL.equals(apiName)) {
                loadDetailData((MiCatDetailDTO) obj);
                // Cached after display, so a later failed request can still show this entry.
                AppDbManager.getInstance(this).saveMicatDetail((MiCatDetailDTO) obj, doc_id);
            }
        } else {
            loadDataFromDb();
        }
    }


    protected void sendDetailRequest() {
        // Also stores doc_id for the callback, which uses it as the cache key on both success and
        // failure.
        doc_id = getIntent().getExtras().getString(DOC_ID);
        DetailRequestManager detailRequestManager = DetailRequestManager.getInstance();
        AdRequest detailRequest = DetailRequestBuilder.buildDetailParams(doc_id);
        detailRequestManager.setCallback(this);
        detailRequestManager.sendRequest(detailRequest, RequestCode.GET_MICAT_DETAIL);
    }


    private void loadDetailData(MiCatDetailDTO micatDetail) {

        // A null argument, such as when no cached record exists, leaves every field unchanged.
        if (micatDetail != null) {
           /* 医疗目录名称*/
            tvMiItemName.setText(StringUtil.toDisplayText(micatDetail.getMiItemName()));
            //商品名
            tvProdName.setText(StringUtil.toDisplayText(micatDetail.getProdName()));
            //别名
            tvEnName.setText(StringUtil.toDisplayText(micatDetail.getEnName()));
            //药品类型
            tvTypeValue.setText(StringUtil.toDisplayText(micatDetail.getDrugTypeValue()));
            //类型，描述，剂型（底部）
            tvSpecDesc.setText(StringUtil.toDisplayText(micatDetail.getSpecDesc()));
            //剂型
            tvForm.setText(StringUtil.toDisplayText(micatDetail.getDrugForm()));
            //e代码
            tvMiItemCode.setText(StringUtil.toDisplayText(micatDetail.getMiItemCode()));
            //生产商
            tvManufName.setText(StringUtil.toDisplayText(micatDetail.getManufName()));
            //报销等级
            tvMiItemLvlValue.setText(StringUtil.toDisplayText(micatDetail.getMiItemLvlValue()));
        }
    }

    /**
     * Used only on a failed response; it reads the copy saved under the current doc_id.
     */
    private void loadDataFromDb() {
        MiCatDetailDTO miCat = AppDbManager.getInstance(this).loadMicatDetail(doc_id);
        loadDetailData(miCat);
    }


}
