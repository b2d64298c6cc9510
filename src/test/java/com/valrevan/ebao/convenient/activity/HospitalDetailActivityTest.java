/*
 * Checks HospitalDetailActivity for hospital H1008: its fields, scores, review count and three
 * newest reviews, the call and address taps, and the jump to HospitalEvaluateActivity, which pages
 * through all 21 reviews newest first. setUp resets Screens and then appends 21 reviews for H1008
 * to the shared "evaluations" array. The guard on the last eval_id skips the append when the
 * reviews are already there, so the array never holds duplicate reviews.
 */
package com.valrevan.ebao.convenient.activity;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.convenient.activity.map.MapDetailActivity;
import com.valrevan.ebao.qiqihar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hospital's detail with its scores and latest reviews, then all reviews page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalDetailActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
        // 21 reviews of H1008 (which has none in the data), "评价20" the newest
        JsonArray evs = Screens.portal("evaluations");
        // The guard checks whether the last review is "P20", the final one this loop adds.
        if (!"P20".equals(evs.get(evs.size() - 1).getAsJsonObject().get("eval_id").getAsString())) {
            // i runs from 0 to 20 inclusive, which gives 21 reviews: one full page of 20 and one
            // more.
            for (int i = 0; i <= 20; i++) {
                // Review 0 serves as the template, and deepCopy keeps it unchanged while the
                // copy's fields are overwritten.
                JsonObject ev = evs.get(0).getAsJsonObject().deepCopy();
                ev.addProperty("eval_id", "P" + i);
                ev.addProperty("ent_id", "H1008");
                ev.addProperty("miId", "0");
                // The day is i+1, zero-padded (01 for i=0, 21 for i=20), so the time strings sort
                // the same way as the review numbers and "评价20" is the newest.
                ev.addProperty("ev_time", String.format("2024-02-%02d 08:00:00", i + 1));
                ev.addProperty("ev_content", "评价" + i);
                evs.add(ev);
            }
        }
    }

    @Test
    public void showsDetailScoresLatestReviewsThenAllReviewsPaged() {
        Intent intent = new Intent().putExtra(HospitalDetailActivity.HOSPITAL_ID, "H1008");
        HospitalDetailActivity a = Robolectric.buildActivity(HospitalDetailActivity.class, intent).setup().get();
        Screens.awaitText(a, R.id.tv_hospital_name, "齐齐哈尔鹤城口腔医院");
        assertEquals("地址：铁锋区龙华路2号", Screens.text(a, R.id.tv_hospital_addr));
        assertEquals("一级", Screens.text(a, R.id.tv_hospital_level));
        assertEquals("非医保", Screens.text(a, R.id.tv_hospital_selfpay));
        assertEquals("服务类型：口腔内科、口腔修复科、正畸科", Screens.text(a, R.id.tv_service_type));
        assertEquals("4.0分", Screens.text(a, R.id.tv_score));
        assertEquals("综合评分", Screens.text(a, R.id.tv_evaluate1));
        assertEquals("服务态度", Screens.text(a, R.id.tv_evaluate2));
        assertEquals("5.0", Screens.text(a, R.id.tv_evaluate2_vaule));
        // The count equals the 21 reviews added in setUp.
        assertEquals("21条评价", Screens.text(a, R.id.tv_count));
        ListView latest = (ListView) a.findViewById(R.id.listView);
        // The detail screen shows only three reviews, newest first.
        assertEquals(3, Screens.rows(latest));
        assertEquals("评价20", Screens.text(latest, 0, R.id.tv_evaluate_info));

        a.findViewById(R.id.img_call).performClick();
        // The phone icon starts an activity whose data is a tel: URI built from the hospital's
        // number.
        assertEquals("tel:0452-2339966", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.tv_hospital_addr).performClick();
        assertEquals(MapDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tapping the count opens the full review list for the same hospital; the list is keyed by
        // the ent_id extra.
        a.findViewById(R.id.tv_count).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals("H1008", all.getStringExtra("ent_id"));

        HospitalEvaluateActivity e = Robolectric.buildActivity(HospitalEvaluateActivity.class, all).setup().get();
        ListView list = (ListView) e.findViewById(R.id.listview);
        // The first page holds 20 of the 21 reviews.
        Screens.awaitRows(list, 20);
        assertEquals("全部评价(21)", Screens.text(e, R.id.tv_all_count));
        Screens.loadMore(list);
        Screens.awaitRows(list, 21);
        // After one more load, the last row is "评价0", the oldest review, so the newest-first order
        // holds across pages.
        assertEquals("评价0", Screens.text(list, 20, R.id.tv_evaluate_info));
    }
}
