/*
 * Styles a TextView as a small tag with 12sp text, with its colour and background taken from
 * resources. Padding is 6dp horizontally and 1dp vertically, converted to pixels for the device.
 * applyStyle and apply both call setTextStyle with the same arguments.
 */
package com.valrevan.ebao.personal.helper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.util.DensityUtil;

/**
 * 就诊类型（门诊、住院等）标签的样式：小号白字、圆角底色
 */
public class TextStyleHelper {

    public static void setTextStyle(Context context, TextView view) {
        int h = DensityUtil.dpToPx(context, 6);
        int v = DensityUtil.dpToPx(context, 1);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(context.getResources().getColor(R.color.util_tag_text));
        view.setBackgroundResource(R.drawable.util_tag_bg);
        view.setPadding(h, v, h, v);
    }

    public static void applyStyle(Context context, TextView view) {
        setTextStyle(context, view);
    }

    public static void apply(Context context, TextView view) {
        setTextStyle(context, view);
    }
}
