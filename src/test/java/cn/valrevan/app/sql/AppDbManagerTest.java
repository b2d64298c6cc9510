/*
 * Exercises the AppDbManager singleton, taken from the Robolectric application, against its local
 * store. It covers messages filtered by MiId and read flag, info rows read by offset, knowledge
 * rows turned into document DTOs with split labels, and per-MiId user switches. The database
 * outlives a single test, so the mi field gets a nanoTime suffix and the tests that page through a
 * whole table clear it first. Each test saves rows and reads them back through the load methods;
 * where an update is covered, it updates and reads again.
 */
package cn.valrevan.app.sql;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.sql.greendao.DbSsInfo;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.sql.greendao.Knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The local store's rules: unread messages, cached pages, knowledge labels, user switches.
 * The DB lives across tests, so each test uses its own MiIds or clears its table first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDbManagerTest {

    private AppDbManager db;
    /**
     * JUnit builds a new instance for each test, so each test gets a MiId such as "T" plus the
     * current nanoTime, which no earlier row carries.
     */
    private final String mi = "T" + System.nanoTime();

    @Before
    public void setUp() {
        db = AppDbManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The first constructor argument is null and the date is the same for every row; read is "0"
     * for unread and "1" for read.
     */
    private static DbMessage message(String miId, String title, String read) {
        return new DbMessage(null, miId, title, "", "20260101", read);
    }

    @Test
    public void unreadMessagesAreThoseOfTheMiIdWithFlagZeroNewestFirst() {
        DbMessage last = message(mi, "c", "0");
        // Two rows for mi (a unread, b read) and one under mi+"x", which must not show up in any
        // load for mi.
        db.saveMessages(Arrays.asList(message(mi, "a", "0"), message(mi, "b", "1"), message(mi + "x", "x", "0")));
        db.saveMessage(last);
        List<DbMessage> unread = db.loadUnreadMessages(mi);
        // Of mi's messages only a and c have flag "0"; c was saved last yet comes first, so the
        // order is newest first.
        assertEquals(2, unread.size());
        assertEquals("c", unread.get(0).getTitle());
        assertEquals("a", unread.get(1).getTitle());
        // loadMessages ignores the flag and returns a, b and c.
        assertEquals(3, db.loadMessages(mi).size());

        last.setRead_flag("1");
        db.updateMessage(last);
        assertEquals(1, db.loadUnreadMessages(mi).size());
        // An unknown MiId gives an empty list, not null.
        assertEquals(0, db.loadUnreadMessages("nobody").size());
    }

    @Test
    public void pagesStartAtTheOffset() {
        db.clearSsInfo();
        List<DbSsInfo> infos = new ArrayList<DbSsInfo>();
        for (int i = 1; i <= 25; i++) {
            infos.add(new DbSsInfo("N" + i, "t" + i, null, null, null, "1"));
        }
        db.saveSsInfos(infos);
        // The first argument is a row offset, not a page number: with 25 rows, offset 20 and limit
        // 10 return the last 5, starting at N21.
        assertEquals("N1", db.loadSsInfoPage(0, 10).get(0).getInfoId());
        List<DbSsInfo> last = db.loadSsInfoPage(20, 10);
        assertEquals(5, last.size());
        assertEquals("N21", last.get(0).getInfoId());
        assertEquals(25, db.loadAllSsInfo().size());
    }

    @Test
    public void knowledgeLabelsAreSplitOnSemicolonsPerLabelId() {
        db.clearKnowledge();
        db.saveKnowledgeList(Arrays.asList(
                new Knowledge("D1", "t1", "20260101", "FILETYPE3", "门诊;住院"),
                new Knowledge("D2", "t2", "20260102", "FILETYPE3", null),
                new Knowledge("D3", "t3", "20260103", "FILETYPE1", "缴费")));
        // D3 has FILETYPE1, so only D1 and D2 match FILETYPE3.
        List<DocSsListDTO.Doc> page = db.loadKnowledgePage(0, 20, "FILETYPE3");
        assertEquals(2, page.size());
        // "门诊;住院" becomes two labels split on the semicolon, and D2's null label text gives null
        // labels rather than an empty list.
        assertEquals(Arrays.asList("门诊", "住院"), page.get(0).getLabels());
        assertEquals("20260101", page.get(0).getPubTime());
        assertNull(page.get(1).getLabels());
        // Offset 1 skips D1, so D2 comes first.
        assertEquals("D2", db.loadKnowledgePage(1, 20, "FILETYPE3").get(0).getDocSsId());
    }

    @Test
    public void userSwitchIsLoadedByMiIdAndUpdated() {
        // No row exists yet for this fresh MiId, so the load returns null.
        assertNull(db.loadUserSwitch(mi));
        db.saveUserSwitch(new DbUserSwitch(mi, "1", "0", null));
        db.saveUserSwitch(new DbUserSwitch(mi + "x", "1", "0", null));
        DbUserSwitch s = db.loadUserSwitch(mi);
        s.setGestureStatus("1");
        s.setInputCode("1234");
        db.updateUserSwitch(s);
        // read the row again, not greenDAO's cached entity
        AndroidApplication.getDaoSession(RuntimeEnvironment.getApplication()).getDbUserSwitchDao().detach(s);
        DbUserSwitch again = db.loadUserSwitch(mi);
        assertEquals("1", again.getGestureStatus());
        assertEquals("1234", again.getInputCode());
        // The row under mi+"x" keeps its "0", so the update touched only mi's row.
        assertEquals("0", db.loadUserSwitch(mi + "x").getGestureStatus());
    }
}
