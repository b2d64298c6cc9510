/*
 * Loads the current user's messages from AppDbManager once, in onCreate, and sorts them newest
 * first by send_time. An inner adapter reads that same list to draw the rows. Tapping an unread
 * item changes its read flag, writes it back through updateMessage and redraws the list; tapping a
 * read item does nothing. The list is not reloaded afterwards.
 */
package com.valrevan.ebao.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valrevan.app.sql.AppDbManager;
import cn.valrevan.app.sql.greendao.DbMessage;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.qiqihar.R;
import com.valrevan.ebao.store.UserManager;
import com.valrevan.ebao.util.DateUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的消息：当前用户的本地消息，新的在前；点击即标为已读
 */
public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<DbMessage> messages;
    private MessageAdapter adapter;
    private AppDbManager dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setTitle("我的消息");
        dbHelper = AppDbManager.getInstance(this);
        messages = dbHelper.loadMessages(UserManager.getInstance().getUser().getMiId());
        // send_time为毫秒数，按时间倒序
        Collections.sort(messages, new Comparator<DbMessage>() {
            @Override
            public int compare(DbMessage a, DbMessage b) {
                long ta = timeOf(a), tb = timeOf(b);
                // Compares explicitly rather than subtracting. Subtraction would need an int cast
                // that can overflow for far-apart millisecond values.
                return ta == tb ? 0 : (ta < tb ? 1 : -1);
            }
        });
        ListView listView = (ListView) findViewById(R.id.message_listview);
        listView.setEmptyView(findViewById(R.id.message_empty));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * A non-numeric send_time maps to 0 instead of throwing, so that message sorts as oldest. A
     * null send_time also makes Long.parseLong throw NumberFormatException and likewise becomes 0.
     */
    private static long timeOf(DbMessage message) {
        try {
            return Long.parseLong(message.getSend_time());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position matches an index in messages because the adapter serves that list directly and
        // no header is added to the ListView.
        DbMessage message = messages.get(position);
        // 未读("0")改为已读，updateMessage会通知首页与侧滑的角标
        if ("0".equals(message.getRead_flag())) {
            message.setRead_flag("1");
            dbHelper.updateMessage(message);
            // Only the unread dot changes. notifyDataSetChanged makes getView redraw the row from
            // the updated flag.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the activity's messages field directly, so sorting and flag changes show without
     * copying data into the adapter.
     */
    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows keep their old content until reset. Every field below, including
                // the unread dot, is set on each call, so no stale values remain.
                convertView = getLayoutInflater().inflate(R.layout.item_message, parent, false);
            }
            DbMessage message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.message_title)).setText(message.getTitle());
            ((TextView) convertView.findViewById(R.id.message_time)).setText(DateUtil.formatDate(message.getSend_time(), "yyyy-MM-dd HH:mm"));
            ((TextView) convertView.findViewById(R.id.message_content)).setText(message.getContent());
            // INVISIBLE rather than GONE keeps the dot's space, so rows keep the same layout
            // whether or not the message is read.
            convertView.findViewById(R.id.message_unread).setVisibility(
                    "0".equals(message.getRead_flag()) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
