/*
 * Seeds three messages, two for miId 20150003 and one for 20150001. It builds HomeActivity with
 * Robolectric directly and checks that the drawer and tab badges both show the user's unread count
 * from the DB. It opens the message list from the drawer and checks the order and unread markers.
 * Clicking the first row marks it read and both badges follow. Counts are read from the DB, not
 * fixed, because other tests may have stored messages.
 */
package com.valrevan.ebao.personal.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.support.Portal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's messages from the DB, newest first, unread marked; reading one moves both badges.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Test
    public void messagesReadAndUnreadWithTheBadgesFollowing() {
        Portal.start();
        Portal.login("zhaolei");
        String miId = "20150003";
        AppDbManager db = AppDbManager.getInstance(RuntimeEnvironment.getApplication());
        // an hour ahead, so these two are the newest whatever other tests stored
        long now = System.currentTimeMillis() + 3600000;
        // The last field is the read flag: the row saved with "1" shows its unread marker
        // INVISIBLE below, the row saved with "0" VISIBLE.
        db.saveMessage(new DbMessage(null, miId, "养老金已发放", "本月养老金已到账", "" + (now - 60000), "1"));
        db.saveMessage(new DbMessage(null, miId, "认证提醒", "请完成年度资格认证", "" + now, "0"));
        // Another user's unread message; it must not count in this user's badges or list.
        db.saveMessage(new DbMessage(null, "20150001", "别人的消息", "-", "" + now, "0"));
        int unread = db.loadUnreadMessages(miId).size();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView drawerBadge = (TextView) home.findViewById(R.id.tv_mes_num);
        // The tab badge is the second child of rightBtn in the fragment tagged "首页".
        ViewGroup button = (ViewGroup) home.getSupportFragmentManager().findFragmentByTag("首页").getView()
                .findViewById(R.id.rightBtn);
        TextView tabBadge = (TextView) button.getChildAt(1);
        // The drawer badge shows the count with the meessage_num suffix, the tab badge only the
        // number.
        assertEquals(unread + home.getString(R.string.meessage_num), drawerBadge.getText().toString());
        assertEquals("" + unread, tabBadge.getText().toString());

        home.findViewById(R.id.layout_message).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.message_listview);
        // The list holds all of the user's messages, read and unread.
        assertEquals(db.loadMessages(miId).size(), list.getAdapter().getCount());
        // the newest first, unread marked
        assertEquals("认证提醒", ((DbMessage) list.getAdapter().getItem(0)).getTitle());
        assertEquals("养老金已发放", ((DbMessage) list.getAdapter().getItem(1)).getTitle());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.message_unread).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.message_unread).getVisibility());

        list.performItemClick(null, 0, 0);
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.message_unread).getVisibility());
        assertEquals(unread - 1, db.loadUnreadMessages(miId).size());
        // Example: unread 3 leaves "2" on both badges. If it reaches 0, left is empty: the tab
        // badge must be GONE and the texts are not checked.
        String left = unread - 1 == 0 ? "" : "" + (unread - 1);
        assertEquals(left.isEmpty() ? View.GONE : View.VISIBLE, tabBadge.getVisibility());
        if (!left.isEmpty()) {
            assertEquals(left + home.getString(R.string.meessage_num), drawerBadge.getText().toString());
            assertEquals(left, tabBadge.getText().toString());
        }
    }

    /**
     * Builds a new row through getView with no convertView, so it shows the adapter's current
     * state after the click.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
