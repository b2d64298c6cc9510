/*
 * Logs in the account with miId 20150003 and opens MineEvaluateActivity, which shows a pending
 * list and a done list. Through the dialog it evaluates the first pending item and checks that the
 * item moves from one list to the other. It then adds 20 rows to each portal list and reopens the
 * screen to check that load-more appends a second page. Adapter counts include a footer row, so a
 * count is items plus one.
 */
package com.valrevan.ebao.personal.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevan.ebao.support.Screens;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.valrevan.ebao.support.Screens.awaitToast;
import static com.valrevan.ebao.support.Screens.noToasts;
import static com.valrevan.ebao.support.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Pending and done evaluations; evaluating a pending item moves it to the done list; paging. */
@RunWith(RobolectricTestRunner.class)
public class MineEvaluateActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void awaitLists(final ListView pending, final ListView done, final int p, final int d) {
        // Waits until both lists reach their exact counts together.
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pending.getAdapter().getCount() == p && done.getAdapter().getCount() == d;
            }
        });
    }

    @Test
    public void evaluatesAPendingItemAndPagesBothLists() {
        Portal.login("zhaolei");
        MineEvaluateActivity m = open(MineEvaluateActivity.class);
        final ListView pending = (ListView) m.findViewById(R.id.evaluate_listview);
        final ListView done = (ListView) m.findViewById(R.id.have_evaluate_listview);
        // the lists hold the footer row besides the items
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pending.getAdapter().getCount() > 1 && done.getAdapter().getCount() > 1;
            }
        });
        int p = pending.getAdapter().getCount();
        int d = done.getAdapter().getCount();

        // Clicking row 0 opens the evaluation dialog.
        pending.performItemClick(pending.getAdapter().getView(0, null, pending), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        noToasts();
        dialog.findViewById(R.id.eval_submit).performClick();
        // Submitting without a rating is rejected locally, so the toast is read at once.
        assertEquals("请为本次就医打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.eval_rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.eval_content)).setText("复诊很顺利");
        dialog.findViewById(R.id.eval_submit).performClick();
        awaitToast("评价成功");
        // The item moves: pending loses one and done gains one.
        awaitLists(pending, done, p - 1, d + 1);

        // more than a page (20) in each list: load more appends the second page
        more("unevaluated");
        more("evaluations");
        m = open(MineEvaluateActivity.class);
        ListView pending2 = (ListView) m.findViewById(R.id.evaluate_listview);
        ListView done2 = (ListView) m.findViewById(R.id.have_evaluate_listview);
        // 21 is the first page of 20 plus the footer, in each list.
        awaitLists(pending2, done2, 21, 21);
        Object first = Screens.data(pending2).getItem(0);
        Screens.loadMore(pending2);
        // Example: p = 4 is 3 items plus the footer. The evaluation leaves 2 items, the extra rows
        // make 22, and after load-more 22 plus the footer gives 23, which is p - 1 + 20.
        awaitLists(pending2, done2, p - 1 + 20, 21);
        // The same first object shows the page was appended, not the list replaced.
        assertSame(first, Screens.data(pending2).getItem(0));
        // Switches to the done list before loading more on it.
        m.findViewById(R.id.btn_have_evaluate).performClick();
        first = Screens.data(done2).getItem(0);
        Screens.loadMore(done2);
        awaitLists(pending2, done2, p - 1 + 20, d + 1 + 20);
        assertSame(first, Screens.data(done2).getItem(0));
    }

    /** 20 copies of zhaolei's first row of a portal list, with new ids. */
    private static void more(String list) {
        // Rows are added in place to the array Screens.portal returns.
        JsonArray rows = Screens.portal(list);
        JsonObject first = null;
        for (JsonElement e : rows) {
            if (first == null && "20150003".equals(e.getAsJsonObject().get("miId").getAsString())) {
                first = e.getAsJsonObject();
            }
        }
        // Each copy gets its own eval_id, "Z" plus the list name plus i, so the 20 copies differ.
        for (int i = 0; i < 20; i++) {
            JsonObject row = first.deepCopy();
            row.addProperty("eval_id", "Z" + list + i);
            rows.add(row);
        }
    }
}
