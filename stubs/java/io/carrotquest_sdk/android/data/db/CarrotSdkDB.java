// Stand-in for the Carrot quest SDK (not served): the SDK's Room database. Pop-ups go through the
// SDK's own PopUpDaoImpl; unsent messages (as JSON) and expiring message ids have tables of their own.
package io.carrotquest_sdk.android.data.db;

import android.database.Cursor;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.popup.PopUpDao;
import app.popup.PopUpDaoImpl;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class CarrotSdkDB extends RoomDatabase {
    private static final String[] TABLES = {
        "PopUpDbEntity(id TEXT PRIMARY KEY NOT NULL, state TEXT, bodyJson TEXT, expirationTime INTEGER NOT NULL, backgroundColor TEXT)",
        "MessageIdEntity(messageId TEXT PRIMARY KEY NOT NULL)",
        "MessageEntity(id TEXT PRIMARY KEY NOT NULL, conversation TEXT, sending INTEGER NOT NULL, json TEXT)"};
    private static final Gson G = new Gson();
    private PopUpDao popUps;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration c) {
        return c.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(c.context, c.name,
                new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        for (String t : TABLES) db.execSQL("CREATE TABLE " + t);
                    }

                    // Room's generated open helper runs the registered migrations when the version
                    // changes and checks the schema hash on open; this callback only creates the
                    // tables once at version 1 and does neither.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int from, int to) {
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                    }
                }, false, false));
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Room's generated code passes every entity table here, but naming only PopUpDbEntity
        // means writes to the two message tables notify no observer.
        return new InvalidationTracker(this, "PopUpDbEntity");
    }

    @Override
    public void clearAllTables() {
        for (String t : TABLES) exec("DELETE FROM " + t.substring(0, t.indexOf('(')));
    }

    public synchronized PopUpDao popUpDao() {
        if (popUps == null) popUps = new PopUpDaoImpl((o4.q_2) (Object) this);
        return popUps;
    }

    public MessageIds messageIdDao() { return new MessageIds(); }

    public Messages messagesDao() { return new Messages(); }

    void exec(String sql, Object... args) {
        getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    List<String> column(String sql, Object... args) {
        List<String> l = new ArrayList<>();
        try (Cursor c = query(sql, args)) {
            while (c.moveToNext()) l.add(c.getString(0));
        }
        return l;
    }

    public class MessageIds {
        public void insert(MessageIdEntity e) { exec("INSERT OR REPLACE INTO MessageIdEntity VALUES(?)", e.messageId); }

        public List<MessageIdEntity> getAll() {
            List<MessageIdEntity> l = new ArrayList<>();
            for (String id : column("SELECT messageId FROM MessageIdEntity")) l.add(new MessageIdEntity(id));
            return l;
        }

        public void deleteById(String id) { exec("DELETE FROM MessageIdEntity WHERE messageId=?", id); }
    }

    public class Messages {
        public void insert(MessageEntity e) {
            exec("INSERT OR REPLACE INTO MessageEntity VALUES(?,?,0,?)", e.id, e.conversation, G.toJson(e));
        }

        public List<MessageEntity> getAll() { return rows(column("SELECT json FROM MessageEntity")); }

        public List<MessageEntity> getAllByConversationId(String id) {
            return rows(column("SELECT json FROM MessageEntity WHERE conversation=?", id));
        }

        public void deleteById(String id) { exec("DELETE FROM MessageEntity WHERE id=?", id); }

        public void setSendingStatus(String id, int sending) {
            exec("UPDATE MessageEntity SET sending=? WHERE id=?", sending, id);
        }

        private List<MessageEntity> rows(List<String> json) {
            List<MessageEntity> l = new ArrayList<>();
            for (String j : json) l.add(G.fromJson(j, MessageEntity.class));
            return l;
        }
    }
}
