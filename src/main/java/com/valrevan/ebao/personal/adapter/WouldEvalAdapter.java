/*
 * Shows pending evaluations and also serves as the list's item-click listener and as the request
 * callback. Clicking an item opens a rating dialog. Submitting a non-zero rating registers this
 * adapter with CallbackRegistry, sets it as the RequestManager listener and sends a saveEval
 * request. That request is built from the item, the current user and the entered text. The finish
 * callback then unregisters the adapter and hides the loading dialog before passing the result to
 * ErrorCodeHandler. On code "0" it also closes the rating dialog and asks the hosting activity to
 * reload.
 */
package com.valrevan.ebao.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.valrevan.app.error.ErrorCodeHandler;
import cn.valrevan.app.request.callback.CallbackListener;
import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.request2.RequestBuilder;
import cn.valrevan.app.request2.RequestManager;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;
import com.valrevan.ebao.util.LoadingDialogUtil;
import com.valrevan.ebao.util.ToastUtil2;
import com.valrevan.ebao123.std.evaluate.dto.UnevalDTO.Uneval;
import com.valrevan.ebao123.std.personal.dto.UserDTO;

import java.util.List;

/**
 * 我的待评价列表；点击一项弹出评价框（星级与评价内容），提交后刷新列表
 */
public class WouldEvalAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, CallbackListener {

    private Context mContext;
    private List<Uneval> mList;
    /**
     * Replaced each time a rating dialog opens. onFinishCallBack dismisses whichever dialog is
     * stored here.
     */
    private Dialog mDialog;

    public WouldEvalAdapter(Context context, List<Uneval> list) {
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
        // A new row is inflated only when none is offered for reuse. Both text fields are set on
        // every call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_would_eval, parent, false);
        }
        Uneval uneval = mList.get(position);
        ((TextView) view.findViewById(R.id.would_eval_hosp)).setText(uneval.getHosp_name());
        ((TextView) view.findViewById(R.id.would_eval_date)).setText(DateUtil.formatDate(uneval.getTreat_date()));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表的表头、表尾不是待评价项
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Uneval) {
            showEvalDialog((Uneval) item);
        }
    }

    private void showEvalDialog(final Uneval uneval) {
        mDialog = new Dialog(mContext);
        mDialog.setTitle("评价");
        mDialog.setContentView(R.layout.dialog_would_eval);
        ((TextView) mDialog.findViewById(R.id.eval_hosp)).setText(uneval.getHosp_name());
        final RatingBar rating = (RatingBar) mDialog.findViewById(R.id.eval_rating);
        final EditText content = (EditText) mDialog.findViewById(R.id.eval_content);
        mDialog.findViewById(R.id.eval_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RatingBar returns a float and the cast truncates it. For example, 3.5 stars
                // becomes grade 3, and anything under one star becomes 0 and is rejected.
                int grade = (int) rating.getRating();
                if (grade == 0) {
                    ToastUtil2.show(mContext, "请为本次就医打分");
                    return;
                }
                // 弹框期间由本适配器接收"saveEval"的结果
                CallbackRegistry.getInstance().register(WouldEvalAdapter.this);
                UserDTO user = UserManager.getInstance().getUser();
                RequestManager manager = RequestManager.getInstance();
                manager.setListener(WouldEvalAdapter.this);
                // The grade is sent as a string such as "4". The content is trimmed and may be
                // empty. Three of the request's arguments are passed as null.
                manager.sendRequest(RequestBuilder.buildSaveEvalRequest(uneval.getEval_id(), user.getId(),
                        user.getMiId(), uneval.getTreatment_id(), String.valueOf(grade), null, null,
                        content.getText().toString().trim(), null));
            }
        });
        mDialog.show();
    }

    @Override
    public void onStartCallBack(String methodName, String... params) {
        // Shows a loading indicator when the request starts; onFinishCallBack hides it.
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void onResumeCallBack() {
    }

    @Override
    public void onFinishCallBack(String methodName, String code, Object data, String... params) {
        // Unregisters before handling the result, on success or failure, so later requests are not
        // delivered to this adapter.
        CallbackRegistry.getInstance().unregister(this);
        LoadingDialogUtil.dismiss();
        // Errors are handled centrally first. On any non-zero code the rating dialog stays open,
        // so the user can submit again.
        ErrorCodeHandler.handleErrorCode(mContext, methodName, code, data, params);
        if ("saveEval".equals(methodName) && "0".equals(code)) {
            ToastUtil2.show(mContext, "评价成功");
            mDialog.dismiss();
            // 重新加载待评价与已评价两个列表
            ((BaseActivity) mContext).onReLoadViewData();
        }
    }
}
