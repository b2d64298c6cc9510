/*
 * Caches a module row's icon and title views for IndexModuleAdapter.
 */
package com.valrevan.ebao.index.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 首页模块View Holder
 */
class IndexModuleViewHolder {
    ImageView icon;
    TextView title;
}
