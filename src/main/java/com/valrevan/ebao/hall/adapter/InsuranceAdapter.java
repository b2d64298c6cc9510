/*
 * Drives a fixed five-row form, one row per insurance kind, where each row has three mutually
 * exclusive radio buttons and a choice text. A radio tap updates that row's flags and choice in
 * the shared data list and, in most cases, loads a string array into the PopupUtil popup. A tap on
 * the choice text records the row in index and shows the popup anchored to
 * UniversalInsurance.mPopwinParent, and the popup listener writes the tapped option into the row
 * at index. getCode then maps each row's selected status and choice through the InsuranceMap
 * tables into ten codes, and checkSelected reports whether every row has left the "请选择"
 * placeholder.
 */
package com.valrevan.ebao.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrevan.ebao.hall.activity.UniversalInsurance;
import com.valrevan.ebao.model.InsuranceMap;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.PopupUtil;
import com.valrevan.ebao.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 参保信息表单的adapter
 */
public class InsuranceAdapter extends BaseAdapter {
    /**
     * Always the five rows built in the constructor; their order matters because getView and
     * getCode branch on positions 0 to 4.
     */
    List<InsuranceItem> data;
    private Context context;

    public InsuranceAdapter(Context context) {
        this.context = context;
        data = new ArrayList<InsuranceItem>();
        // getCode passes the row's status labels and choice to the InsuranceMap tables as keys, so
        // changing a label here changes the key looked up there.
        data.add(new InsuranceItem("养老保险", "本地参保", "异地参保", "未参保原因"));
        data.add(new InsuranceItem("医疗保险", "本地参保", "异地参保", "未参保原因"));
        data.add(new InsuranceItem("失业保险", "本地已参加失业保险", "异地参保", "未参保原因"));
        data.add(new InsuranceItem("工伤保险", "本地已参加工伤保险", "异地参保", "未参保原因"));
        data.add(new InsuranceItem("生育保险", "本地已参加生育保险", "异地参保", "未参保原因"));
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed through getItem or getItemId; they return null and 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final InsuranceHolder holder;
        // holder is final because the click listeners created below capture it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_insurance, null);
            holder = new InsuranceHolder();
            holder.nameText = (TextView) view.findViewById(R.id.tv_insurance);
            holder.chooseText = (TextView) view.findViewById(R.id.tv_choose);
            holder.localRadio = (RadioButton) view.findViewById(R.id.radio_local);
            holder.otherRadio = (RadioButton) view.findViewById(R.id.radio_other);
            holder.unaddRadio = (RadioButton) view.findViewById(R.id.radio_unadd);
            view.setTag(holder);
        } else {
            holder = (InsuranceHolder) view.getTag();
        }

        // Every text, visibility and checked state is rewritten from data on each bind, since a
        // recycled view still shows its previous row.
        holder.nameText.setText(data.get(position).insuranceName);
        holder.localRadio.setText(data.get(position).localStatus);
        holder.otherRadio.setText(data.get(position).otherStatus);
        holder.unaddRadio.setText(data.get(position).unaddStatus);
        holder.chooseText.setText(data.get(position).choice);
        // Rows 2–4 under local need no choice; every other row shows it.
        holder.chooseText.setVisibility(position >= 2 && data.get(position).localChecked ? View.GONE : View.VISIBLE);

        holder.localRadio.setChecked(data.get(position).localChecked);
        holder.otherRadio.setChecked(data.get(position).otherChecked);
        holder.unaddRadio.setChecked(data.get(position).unaddChecked);

        // New listeners are attached on every bind and capture this call's position and holder, so
        // a recycled view acts on the row it currently shows.
        holder.localRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                data.get(position).localChecked = true;
                data.get(position).otherChecked = false;
                data.get(position).unaddChecked = false;

                // Rows 0 and 1 reset their choice to the placeholder and load their own local
                // option arrays through initPopup; showPopup is called only from the choice-text
                // handler.
                if (position == 0) {
                    data.get(position).choice = "请选择";
                    String[] strings = context.getResources().getStringArray(R.array.local_add_old);
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                } else if (position == 1) {
                    data.get(position).choice = "请选择";
                    String[] strings = context.getResources().getStringArray(R.array.local_add_medical);
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                } else if (position == 2) {
                    // Rows 2 to 4 store their local label itself as the choice, so checkSelected
                    // passes for them without a pick from the popup.
                    data.get(position).choice = "本地已参加失业保险";
                    holder.chooseText.setVisibility(View.GONE);
                } else if (position == 3) {
                    data.get(position).choice = "本地已参加工伤保险";
                    holder.chooseText.setVisibility(View.GONE);
                } else if (position == 4) {
                    data.get(position).choice = "本地已参加生育保险";
                    holder.chooseText.setVisibility(View.GONE);
                }
                // Rebinding reapplies the visibility rule above from the flags just set.
                InsuranceAdapter.this.notifyDataSetChanged();
            }
        });

        holder.otherRadio.setOnClickListener(new View.OnClickListener() {
            String[] strings;

            @Override
            public void onClick(View arg0) {
                data.get(position).localChecked = false;
                data.get(position).otherChecked = true;
                data.get(position).unaddChecked = false;

                // Both branches reset the choice; rows 2 to 4 also show the choice text again,
                // since a local pick may have hidden it.
                if (position == 0 || position == 1) {
                    data.get(position).choice = "请选择";
                } else if (position == 2 || position == 3 || position == 4) {
                    data.get(position).choice = "请选择";
                    holder.chooseText.setVisibility(View.VISIBLE);
                }
                // Every row uses the same other_add array for this option.
                strings = context.getResources().getStringArray(R.array.other_add);
                PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                InsuranceAdapter.this.notifyDataSetChanged();
            }
        });

        holder.unaddRadio.setOnClickListener(new View.OnClickListener() {
            String[] strings;

            @Override
            public void onClick(View arg0) {
                data.get(position).localChecked = false;
                data.get(position).otherChecked = false;
                data.get(position).unaddChecked = true;

                // Rows 0 and 1 take their reasons from un_add_reason, rows 2 to 4 from
                // un_add_reason2.
                if (position == 0 || position == 1) {
                    data.get(position).choice = "请选择";
                    holder.chooseText.setVisibility(View.VISIBLE);

                    strings = context.getResources().getStringArray(R.array.un_add_reason);
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);

                } else if (position == 2 || position == 3 || position == 4) {
                    data.get(position).choice = "请选择";
                    holder.chooseText.setVisibility(View.VISIBLE);
                    strings = context.getResources().getStringArray(R.array.un_add_reason2);
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                }
                InsuranceAdapter.this.notifyDataSetChanged();

            }
        });

        holder.chooseText.setOnClickListener(new View.OnClickListener() {
            String[] strings;

            @Override
            public void onClick(View arg0) {
                // Tells onClickListener which row receives the picked text, so it is set before
                // the popup is rebuilt and shown below.
                index = position;

                // Example: row 3 with local checked sets its choice to its local label, hides the
                // choice text and offers a one-item list holding that label.
                if (data.get(index).localChecked) {
                    if (position == 0) {
                        strings = context.getResources().getStringArray(R.array.local_add_old);
                    } else if (position == 1) {
                        strings = context.getResources().getStringArray(R.array.local_add_medical);
                    } else if (position == 2) {
                        data.get(position).choice = "本地已参加失业保险";
                        holder.chooseText.setVisibility(View.GONE);
                        strings = new String[]{data.get(position).choice};
                    } else if (position == 3) {
                        data.get(position).choice = "本地已参加工伤保险";
                        holder.chooseText.setVisibility(View.GONE);
                        strings = new String[]{data.get(position).choice};
                    } else if (position == 4) {
                        data.get(position).choice = "本地已参加生育保险";
                        holder.chooseText.setVisibility(View.GONE);
                        strings = new String[]{data.get(position).choice};
                    }

                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                } else if (data.get(index).otherChecked) {
                    if (position == 2 || position == 3 || position == 4) {
                        data.get(position).choice = "请选择";
                        holder.chooseText.setVisibility(View.VISIBLE);
                    }
                    strings = context.getResources().getStringArray(R.array.other_add);
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                } else if (data.get(index).unaddChecked) {
                    if (position == 0 || position == 1) {
                        data.get(position).choice = "请选择";
                        holder.chooseText.setVisibility(View.VISIBLE);
                        strings = context.getResources().getStringArray(R.array.un_add_reason);
                        PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                    }
                    if (position == 2 || position == 3 || position == 4) {
                        data.get(position).choice = "请选择";
                        holder.chooseText.setVisibility(View.VISIBLE);
                        strings = context.getResources().getStringArray(R.array.un_add_reason2);
                        PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                    }
                }
                // strings is a field of this listener, which is rebuilt on each bind; it stays
                // null only until one of the branches above assigns it, which needs one of the
                // three flags to be set.
                if (strings == null) {
                    ToastUtil2.show(context, "请选择参保类别");
                } else {
                    // Any open popup is dismissed first, then rebuilt with this row's options and
                    // shown on the shared parent view.
                    if (PopupUtil.getInstance().isShowing()) {
                        PopupUtil.getInstance().dismiss();
                    }
                    PopupUtil.getInstance().initPopup(context, strings, onClickListener);
                    PopupUtil.getInstance().showPopup(UniversalInsurance.mPopwinParent);
                    InsuranceAdapter.this.notifyDataSetChanged();

                }
            }
        });

        return view;
    }


    //  弹窗选项的点击处理
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only a non-empty TextView label is stored into the row at index; any other tap still
            // dismisses the popup.
            if (v instanceof TextView) {
                String str = ((TextView) v).getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    data.get(index).choice = str;
                    InsuranceAdapter.this.notifyDataSetChanged();
                }
            }
            PopupUtil.getInstance().dismiss();
        }
    };

    /**
     * Row targeted by onClickListener; it starts at 0 and is assigned only in the choice-text
     * handler.
     */
    private int index = 0;


//     5种请求编码映射表
    public String[] getCode(){

        // Ten codes, two per row in row order: the status code first, then the choice code.
        String code1 = "";
        String code2="";

        String code3="";
        String code4="";

        String code5="";
        String code6="";

        String code7="";
        String code8="";

        String code9="";
        String code10="";
        InsuranceMap insuranceMap = new InsuranceMap();

        // Row i uses only its own table, hashMap1 to hashMap5. The radio handlers set exactly one
        // flag, so at most one of the three checks hits; a row with no flag keeps "" for its
        // status code. The choice is looked up even while it is still the placeholder, and
        // whatever the table returns for it is stored as is.
        for (int i = 0; i < data.size(); i++) {
            switch (i) {
                case 0:
                    if (data.get(i).localChecked) {
                        code1 = insuranceMap.hashMap1.get(data.get(i).localStatus);
                    }
                    if (data.get(i).otherChecked) {
                        code1 = insuranceMap.hashMap1.get(data.get(i).otherStatus);
                    }
                    if (data.get(i).unaddChecked) {
                        code1 = insuranceMap.hashMap1.get(data.get(i).unaddStatus);
                    }
                    code2 = insuranceMap.hashMap1.get(data.get(i).choice);

                    break;
                case 1:
                    if (data.get(i).localChecked) {
                        code3 = insuranceMap.hashMap2.get(data.get(i).localStatus);
                    }
                    if (data.get(i).otherChecked) {
                        code3 = insuranceMap.hashMap2.get(data.get(i).otherStatus);
                    }
                    if (data.get(i).unaddChecked) {
                        code3 = insuranceMap.hashMap2.get(data.get(i).unaddStatus);
                    }
					code4 = insuranceMap.hashMap2.get(data.get(i).choice);
                    break;

                case 2:
                    if (data.get(i).localChecked) {
                        code5 = insuranceMap.hashMap3.get(data.get(i).localStatus);
                    }
                    if (data.get(i).otherChecked) {
                        code5 = insuranceMap.hashMap3.get(data.get(i).otherStatus);
                    }
                    if (data.get(i).unaddChecked) {
                        code5 = insuranceMap.hashMap3.get(data.get(i).unaddStatus);
                    }
                    code6 = insuranceMap.hashMap3.get(data.get(i).choice);
                    break;
                case 3:
                    if (data.get(i).localChecked) {
                        code7 = insuranceMap.hashMap4.get(data.get(i).localStatus);
                    }
                    if (data.get(i).otherChecked) {
                        code7= insuranceMap.hashMap4.get(data.get(i).otherStatus);
                    }
                    if (data.get(i).unaddChecked) {
                        code7 = insuranceMap.hashMap4.get(data.get(i).unaddStatus);
                    }
                    code8 = insuranceMap.hashMap4.get(data.get(i).choice);
                    break;
                case 4:
                    if (data.get(i).localChecked) {
                        code9 = insuranceMap.hashMap5.get(data.get(i).localStatus);
                    }
                    if (data.get(i).otherChecked) {
                        code9= insuranceMap.hashMap5.get(data.get(i).otherStatus);
                    }
                    if (data.get(i).unaddChecked) {
                        code9 = insuranceMap.hashMap5.get(data.get(i).unaddStatus);
                    }
                    code10 = insuranceMap.hashMap5.get(data.get(i).choice);
                    break;

            }
        }
        return new String[]{code1, code2, code3, code4, code5, code6, code7, code8, code9, code10};
    }

    public Boolean checkSelected(){

        for (InsuranceItem item: data) {
            // Stops at the first row whose choice is still the placeholder. Rows 2 to 4 picked as
            // local pass, because their choice holds the local label.
            if (item.choice.equals("请选择")){
                return false;
            }
        }
        return true;
    }

    class InsuranceHolder {
        TextView nameText;
        TextView chooseText;
        RadioButton localRadio;
        RadioButton otherRadio;
        RadioButton unaddRadio;

    }

    /**
     * All three flags start false and choice starts as the placeholder; after any radio tap
     * exactly one flag is true.
     */
    class InsuranceItem {
        public String insuranceName;
        public String localStatus;
        public String otherStatus;
        public String unaddStatus;
        public String choice = "请选择";

        public boolean localChecked;
        public boolean otherChecked;
        public boolean unaddChecked;


        public InsuranceItem(String insuranceName, String localStatus, String otherStatus, String unaddStatus) {
            this.insuranceName = insuranceName;
            this.localStatus = localStatus;
            this.otherStatus = otherStatus;
            this.unaddStatus = unaddStatus;
        }

    }

}
