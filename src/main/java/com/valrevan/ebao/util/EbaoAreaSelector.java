/*
 * Lets the user pick a province, city and district through three list dialogs shown one after
 * another. setAreas must supply the tree first. show opens the province list, and each choice
 * opens the list of that area's children through a nested Picked callback. The listener fires only
 * after the last level.
 */
package com.valrevan.ebao.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valrevan.ebao.model.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区县三级地区选择：依次弹出三个列表
 */
public class EbaoAreaSelector {
    private final Context context;
    private final OnAreaSelectedListener listener;
    private List<AreaBean> areas;

    public interface OnAreaSelectedListener {
        void onAreaSelected(String provName, String cityName, String townName,
                            String provCode, String cityCode, String townCode);
    }

    public EbaoAreaSelector(Context context, OnAreaSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public void show() {
        if (areas == null || areas.isEmpty()) {
            ToastUtil2.show(context, "地区数据加载中，请稍候");
            return;
        }
        // The province list is not empty here, so prov is always set; city and town can be null
        // when a level has no children.
        pick("选择省份", areas, new Picked() {
            @Override
            public void on(final AreaBean prov) {
                pick("选择城市", prov.getChildren(), new Picked() {
                    @Override
                    public void on(final AreaBean city) {
                        pick("选择区县", city == null ? null : city.getChildren(), new Picked() {
                            @Override
                            public void on(AreaBean town) {
                                // Missing levels arrive as empty strings; a province without
                                // cities gives its own name and code plus four empty strings.
                                listener.onAreaSelected(name(prov), name(city), name(town),
                                        code(prov), code(city), code(town));
                            }
                        });
                    }
                });
            }
        });
    }

    /** area is null when the level above has no children. */
    private interface Picked {
        void on(AreaBean area);
    }

    private static String name(AreaBean area) {
        return area == null || area.getName() == null ? "" : area.getName();
    }

    private static String code(AreaBean area) {
        return area == null || area.getCode() == null ? "" : area.getCode();
    }

    private void pick(String title, final List<AreaBean> list, final Picked picked) {
        // An empty level skips its dialog and continues at once with null, so the chain still
        // reaches the listener.
        if (list == null || list.isEmpty()) {
            picked.on(null);
            return;
        }
        List<String> names = new ArrayList<String>();
        for (AreaBean a : list) {
            names.add(a.getName());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // names was built in list order, so the clicked index maps straight back
                        // to its AreaBean. Closing a dialog without a choice ends the chain, and
                        // the listener is not called.
                        picked.on(list.get(which));
                    }
                })
                .show();
    }
}
