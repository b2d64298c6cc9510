/*
 * Builds a padded tip label from a string resource, using the shared row padding, the light text
 * colour and 13 sp text.
 */
package com.valrevan.ebao.view;

import android.content.Context;
import android.widget.TextView;

import com.valrevan.ebao.qiqihar.R;

/**
 * A line of tip text, e.g. under a list.
 */
public class TipView extends TextView {

    public TipView(Context context, int stringRes) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.view_row_padding);
        setPadding(padding, padding, padding, padding);
        setTextColor(getResources().getColor(R.color.view_text_light));
        setTextSize(13);
        setText(stringRes);
    }
}
