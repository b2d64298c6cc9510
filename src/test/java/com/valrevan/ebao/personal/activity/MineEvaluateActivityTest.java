package com.valrevan.ebao.personal.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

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

/** A11: pending and done evaluations; evaluating a pending item moves it to the done list. */
@RunWith(RobolectricTestRunner.class)
public class MineEvaluateActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void awaitLists(final ListView pending, final ListView done, final int p, final int d) {
        Portal.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pending.getAdapter().getCount() == p && done.getAdapter().getCount() == d;
            }
        });
    }

    @Test
    public void evaluatesAPendingItem() {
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

        pending.performItemClick(pending.getAdapter().getView(0, null, pending), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        noToasts();
        dialog.findViewById(R.id.eval_submit).performClick();
        assertEquals("请为本次就医打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.eval_rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.eval_content)).setText("复诊很顺利");
        dialog.findViewById(R.id.eval_submit).performClick();
        awaitToast("评价成功");
        awaitLists(pending, done, p - 1, d + 1);
    }
}
