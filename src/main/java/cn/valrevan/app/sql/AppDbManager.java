/*
 * Stores and loads the app's local greenDAO records (DbMessage, MicatInfo, DbMicatDetail,
 * Knowledge, DbSsInfo and DbUserSwitch) through one shared object. getInstance builds that object
 * once and takes all six DAOs from the application's DaoSession, so every later call works on the
 * same DAOs. Each message write ends by telling EventDispatcher that messages changed, so
 * listeners can recount; no other write notifies anyone. The page loaders turn stored rows into
 * the DTO types the screens use, and the micat detail pair converts both ways between
 * MiCatDetailDTO and DbMicatDetail.
 */
package cn.valrevan.app.sql;

import android.content.Context;

import cn.valrevan.app.sql.greendao.DaoSession;
import cn.valrevan.app.sql.greendao.DbMessage;
import cn.valrevan.app.sql.greendao.DbMessageDao;
import cn.valrevan.app.sql.greendao.DbMicatDetail;
import cn.valrevan.app.sql.greendao.DbMicatDetailDao;
import cn.valrevan.app.sql.greendao.DbSsInfo;
import cn.valrevan.app.sql.greendao.DbSsInfoDao;
import cn.valrevan.app.sql.greendao.DbUserSwitch;
import cn.valrevan.app.sql.greendao.DbUserSwitchDao;
import cn.valrevan.app.sql.greendao.Knowledge;
import cn.valrevan.app.sql.greendao.KnowledgeDao;
import cn.valrevan.app.sql.greendao.MicatInfo;
import cn.valrevan.app.sql.greendao.MicatInfoDao;

import com.valrevan.ebao.application.AndroidApplication;
import com.valrevan.ebao.store.EventDispatcher;
import com.valrevan.ebao123.std.docss.dto.DocSsListDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatDetailDTO;
import com.valrevan.ebao123.std.micat.dto.MiCatListDTO;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppDbManager {
    /**
     * Created lazily by getInstance and kept for the life of the process; nothing here ever clears
     * it.
     */
    private static AppDbManager instance;
    private static Context appContext;

    private DaoSession daoSession;
    private DbMessageDao messageDao;
    private MicatInfoDao micatInfoDao;
    private KnowledgeDao knowledgeDao;
    private DbSsInfoDao ssInfoDao;
    private DbMicatDetailDao micatDetailDao;
    private DbUserSwitchDao userSwitchDao;

    private AppDbManager() {

    }

    /**
     * Only the first call builds the instance and wires the DAOs from the DaoSession. Later calls
     * return that same object, and their context argument is ignored.
     */
    public static AppDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDbManager();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            instance.daoSession = AndroidApplication.getDaoSession(context);
            instance.messageDao = instance.daoSession.getDbMessageDao();
            instance.micatInfoDao = instance.daoSession.getMicatInfoDao();
            instance.knowledgeDao = instance.daoSession.getKnowledgeDao();
            instance.ssInfoDao = instance.daoSession.getDbSsInfoDao();
            instance.userSwitchDao = instance.daoSession.getDbUserSwitchDao();
            instance.micatDetailDao = instance.daoSession.getDbMicatDetailDao();
        }
        return instance;
    }

    public void createTables() {
        // Creates only the message table; the true flag makes the call do nothing when the table
        // already exists.
        DbMessageDao.createTable(daoSession.getDatabase(), true);
    }


    /**
     * Returns a new list of the rows whose MiId equals miId. No orderBy is set, so the result is
     * the query's own order turned back to front. It is empty when nothing matches.
     */
    public List<DbMessage> loadMessages(String miId) {
        List<DbMessage> messages = new ArrayList<>();
        QueryBuilder<DbMessage> qb = messageDao.queryBuilder();
        qb.where(DbMessageDao.Properties.MiId.eq(miId));
        List<DbMessage> _messages = qb.list();
        int count = _messages.size();
        // Walks from the last index down to 0. With three rows A, B, C from the query, the result
        // is C, B, A.
        for (int i = count - 1; i >= 0; i--) {
            messages.add(_messages.get(i));
        }
        return messages;
    }

    public List<DbMessage> loadUnreadMessages(String miId) {
        List<DbMessage> messages = new ArrayList<>();
        QueryBuilder<DbMessage> qb = messageDao.queryBuilder();
        // Both conditions must hold: the same MiId, and a Read_flag stored as the string "0".
        // HomeActivity uses the size of this list as its unread badge count.
        qb.where(DbMessageDao.Properties.MiId.eq(miId), DbMessageDao.Properties.Read_flag.eq("0"));
        List<DbMessage> _messages = qb.list();
        int count = _messages.size();
        for (int i = count - 1; i >= 0; i--) {
            messages.add(_messages.get(i));
        }
        return messages;
    }

    public void saveMessage(DbMessage message) {
        messageDao.insertOrReplace(message);
        // Every message write ends with this notice. EventDispatcher listeners such as
        // HomeActivity then recount unread messages from this table.
        EventDispatcher.getInstance().notifyMessageChanged();
    }

    public void saveMessages(List<DbMessage> messages) {
        // The whole list is written in one transaction, and listeners get one notice for the
        // batch, not one per message.
        messageDao.insertOrReplaceInTx(messages);
        EventDispatcher.getInstance().notifyMessageChanged();
    }

    public void deleteMessages(List<DbMessage> messages) {
        messageDao.deleteInTx(messages);
        EventDispatcher.getInstance().notifyMessageChanged();
    }

    public void updateMessages(List<DbMessage> messages) {
        messageDao.updateInTx(messages);
        EventDispatcher.getInstance().notifyMessageChanged();
    }

    public void updateMessage(DbMessage message) {
        messageDao.update(message);
        EventDispatcher.getInstance().notifyMessageChanged();
    }


    public List<DbSsInfo> loadAllSsInfo() {
        List<DbSsInfo> infos = new ArrayList<>();
        // Copies every stored DbSsInfo into a new list, in the order loadAll returns them.
        List<DbSsInfo> _infos = ssInfoDao.loadAll();
        int count = _infos.size();
        for (int i = 0; i < count; i++) {
            infos.add(_infos.get(i));
        }
        return infos;
    }

    public List<DbSsInfo> loadSsInfoPage(int offset, int rows) {
        List<DbSsInfo> infos = new ArrayList<>();
        // Reads at most rows records after skipping offset records. With offset 20 and rows 10, it
        // returns records 21 to 30 in query order, or fewer near the end.
        Query<DbSsInfo> query = ssInfoDao.queryBuilder().limit(rows).offset(offset).build();
        List<DbSsInfo> _infos = query.list();
        int count = _infos.size();
        for (int i = 0; i < count; i++) {
            infos.add(_infos.get(i));
        }
        return infos;
    }

    public void saveMicatInfo(MicatInfo info) {
        micatInfoDao.insertOrReplace(info);
    }

    public void saveMicatInfos(List<MicatInfo> infos) {
        micatInfoDao.insertOrReplaceInTx(infos);
    }

    /**
     * Returns up to rows catalogue entries of type typeId, starting after offset. Only the seven
     * listed fields are copied into each MiCatListDTO.MiCat; other columns of MicatInfo are not
     * carried over.
     */
    public List<MiCatListDTO.MiCat> loadMicatPage(int offset, int rows, int typeId) {
        Query<MicatInfo> query = micatInfoDao.queryBuilder().where(MicatInfoDao.Properties.MiCatTypeId.eq(typeId)).limit(rows).offset(offset).build();
        List<MicatInfo> _infos = query.list();
        List<MiCatListDTO.MiCat> miCatList = new ArrayList<>();
        for (int i = 0; i < _infos.size(); i++) {
            MiCatListDTO.MiCat cat = new MiCatListDTO.MiCat();
            MicatInfo info = _infos.get(i);
            cat.setDocId(info.getDocId());
            cat.setMiItemName(info.getMiItemName());
            cat.setManufName(info.getManufName());
            cat.setMiItemLvlId(info.getMiItemLvlId());
            cat.setMiItemLvlValue(info.getMiItemLvlValue());
            cat.setSpecDesc(info.getSpecDesc());
            cat.setMiItemCode(info.getMiItemCode());
            miCatList.add(cat);
        }
        return miCatList;
    }

    public void deleteMicatInfoByType(int typeId) {
        // Deletes in one SQL statement without reading the rows first. Entities already held in
        // the DAO's identity scope stay attached, so a later load by key may still hand back a
        // cached copy of a deleted row.
        micatInfoDao.queryBuilder().where(MicatInfoDao.Properties.MiCatTypeId.eq(typeId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Pages Knowledge rows with the given DocLableId into DocSsListDTO.Doc objects. The row's date
     * becomes the doc's publish time.
     */
    public List<DocSsListDTO.Doc> loadKnowledgePage(int offset, int rows, String labelId) {
        Query<Knowledge> query = knowledgeDao.queryBuilder().where(KnowledgeDao.Properties.DocLableId.eq(labelId)).limit(rows).offset(offset).build();
        List<Knowledge> knowledgeList = query.list();
        List<DocSsListDTO.Doc> docList = new ArrayList<>();
        for (int i = 0; i < knowledgeList.size(); i++) {
            DocSsListDTO.Doc doc = new DocSsListDTO.Doc();
            Knowledge knowledge = knowledgeList.get(i);
            doc.setTitle(knowledge.getTitle());
            doc.setPubTime(knowledge.getDate());
            doc.setDocSsId(knowledge.getDocSsId());
            // When the labels column is null, the doc's labels are left unset. Otherwise "a;b"
            // becomes ["a", "b"], and an empty string becomes a single empty label. The fixed-size
            // list that Arrays.asList returns cannot be added to or shortened.
            if (knowledge.getLabels() != null) {
                doc.setLabels(Arrays.asList(knowledge.getLabels().split(";")));
            }
            docList.add(doc);
        }
        return docList;
    }

    public void saveKnowledge(Knowledge knowledge) {
        knowledgeDao.insertOrReplace(knowledge);
    }

    public void saveKnowledgeList(List<Knowledge> knowledges) {
        knowledgeDao.insertOrReplaceInTx(knowledges);
    }

    public void clearKnowledge() {
        // Removes all Knowledge rows, whatever their label id.
        knowledgeDao.deleteAll();
    }

    public void saveSsInfos(List<DbSsInfo> infos) {
        ssInfoDao.insertOrReplaceInTx(infos);
    }

    public void saveSsInfo(DbSsInfo info) {
        ssInfoDao.insertOrReplace(info);
    }

    public void clearSsInfo() {
        ssInfoDao.deleteAll();
    }

    public MiCatDetailDTO loadMicatDetail(String docId) {
        MiCatDetailDTO dto = null;
        // Looks the row up by its key, the docId. When no row has that key, the method returns
        // null, not an empty DTO.
        DbMicatDetail detail = micatDetailDao.load(docId);
        if (detail != null) {
            dto = new MiCatDetailDTO();
            dto.setManufName(detail.getManufName());
            dto.setDrugForm(detail.getDrugForm());
            dto.setDrugTypeValue(detail.getDrugTypeId()); // 该列存详情页显示的分类名
            dto.setEnName(detail.getEnName());
            dto.setMiItemCode(detail.getMiItemCode());
            dto.setMiItemLvlValue(detail.getMiItemLvlValue());
            dto.setMiItemName(detail.getMiItemName());
            dto.setProdName(detail.getProdName());
            dto.setSpecDesc(detail.getSpecDesc());
        }
        return dto;

    }

    /**
     * The reverse of loadMicatDetail, field for field, so a saved DTO loads back with the same
     * values. The docId parameter becomes the row key, and dto must not be null.
     */
    public void saveMicatDetail(MiCatDetailDTO dto, String docId) {
        DbMicatDetail detail = new DbMicatDetail();
        detail.setDocId(docId);
        detail.setManufName(dto.getManufName());
        detail.setDrugForm(dto.getDrugForm());
        detail.setDrugTypeId(dto.getDrugTypeValue());
        detail.setEnName(dto.getEnName());
        detail.setMiItemCode(dto.getMiItemCode());
        detail.setMiItemLvlValue(dto.getMiItemLvlValue());
        detail.setMiItemName(dto.getMiItemName());
        detail.setProdName(dto.getProdName());
        detail.setSpecDesc(dto.getSpecDesc());
        // An existing detail row with the same docId is overwritten.
        micatDetailDao.insertOrReplaceInTx(detail);
    }

    public void saveUserSwitch(DbUserSwitch userSwitch) {
        userSwitchDao.insertOrReplace(userSwitch);
    }

    public DbUserSwitch loadUserSwitch(String miId) {
        DbUserSwitch userSwitch = new DbUserSwitch();
        QueryBuilder<DbUserSwitch> qb = userSwitchDao.queryBuilder();
        qb.where(DbUserSwitchDao.Properties.MiId.eq(miId));
        // Returns null when no switch row exists for miId, so the new object made above is never
        // what the caller receives.
        userSwitch = qb.unique();
        return userSwitch;
    }

    public void updateUserSwitch(DbUserSwitch userSwitch) {
        userSwitchDao.update(userSwitch);
    }
}
