package support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvitor.tintin.enty.ChatEnty;
import com.fenvitor.tintin.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats kept on the device (SQLite). Table "message" holds every message; table "channel"
 * holds one row per chat room with the partner fields of its latest message, so a room stays
 * listed after its messages are cleared. Received messages are unread until markRead.
 */
public class ChatDataStore {
    private static final String DB_NAME = "chat.db";
    private static final int DB_VERSION = 1;

    // Columns shared by both tables (the ChatEnty fields).
    private static final String FIELDS = "channelId TEXT, otherUid TEXT, nickname TEXT, gender INTEGER, age INTEGER, "
            + "nickAge TEXT, location TEXT, msgContentType INTEGER, msg TEXT, isMine INTEGER, sendDate TEXT";

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, " + FIELDS
                    + ", isRead INTEGER, senderUid TEXT)");
            // lastId: newest message id; myUid: the user who sent in this room; replied: the
            // partner has sent in it.
            db.execSQL("CREATE TABLE channel (" + FIELDS
                    + ", lastId INTEGER, myUid TEXT, replied INTEGER DEFAULT 0, UNIQUE(channelId))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(AppUtils.appContext);
        }
        return helper.getWritableDatabase();
    }

    private static ContentValues fields(ChatEnty e) {
        ContentValues v = new ContentValues();
        v.put("channelId", e.channelId);
        v.put("otherUid", e.otherUid);
        v.put("nickname", e.nickname);
        v.put("gender", e.gender);
        v.put("age", e.age);
        v.put("nickAge", e.nickAge);
        v.put("location", e.location);
        v.put("msgContentType", e.msgContentType);
        v.put("msg", e.msg);
        v.put("isMine", e.isMine);
        v.put("sendDate", e.sendDate);
        return v;
    }

    private static ChatEnty read(Cursor c) {
        ChatEnty e = new ChatEnty();
        int idCol = c.getColumnIndex("id");
        if (idCol >= 0) {
            e.id = c.getInt(idCol);
        }
        e.channelId = c.getString(c.getColumnIndexOrThrow("channelId"));
        e.otherUid = c.getString(c.getColumnIndexOrThrow("otherUid"));
        e.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
        e.gender = c.getInt(c.getColumnIndexOrThrow("gender"));
        e.age = c.getInt(c.getColumnIndexOrThrow("age"));
        e.nickAge = c.getString(c.getColumnIndexOrThrow("nickAge"));
        e.location = c.getString(c.getColumnIndexOrThrow("location"));
        e.msgContentType = c.getInt(c.getColumnIndexOrThrow("msgContentType"));
        e.msg = c.getString(c.getColumnIndexOrThrow("msg"));
        e.isMine = c.getInt(c.getColumnIndexOrThrow("isMine"));
        e.sendDate = c.getString(c.getColumnIndexOrThrow("sendDate"));
        return e;
    }

    private static List<ChatEnty> readAll(Cursor c) {
        List<ChatEnty> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Stores a message and updates its room; returns the message's local id (also set on e.id).
     * A received message (isMine 0) is unread; the others are the user's own.
     */
    public static synchronized int insert(ChatEnty e) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            boolean received = e.isMine == 0;
            ContentValues message = fields(e);
            message.put("isRead", received ? 0 : 1);
            message.put("senderUid", received ? e.otherUid : AppUtils.session.getUid());
            int id = (int) db.insert("message", null, message);

            ContentValues channel = fields(e);
            channel.put("lastId", id);
            if (db.update("channel", channel, "channelId = ?", new String[]{e.channelId}) == 0) {
                db.insert("channel", null, channel);
            }
            ContentValues flag = new ContentValues();
            if (received) {
                flag.put("replied", 1);
            } else {
                flag.put("myUid", AppUtils.session.getUid());
            }
            db.update("channel", flag, "channelId = ?", new String[]{e.channelId});
            db.setTransactionSuccessful();
            e.id = id;
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes one message by local id.
     */
    public static synchronized void delete(int id) {
        db().delete("message", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes a room and all its messages.
     */
    public static synchronized void deleteChannel(String channelId) {
        SQLiteDatabase db = db();
        db.delete("message", "channelId = ?", new String[]{channelId});
        db.delete("channel", "channelId = ?", new String[]{channelId});
    }

    /**
     * Removes every message; the rooms stay listed with an empty last message.
     */
    public static synchronized void clearMessages() {
        db().delete("message", null, null);
    }

    /**
     * Removes every room and message.
     */
    public static synchronized void deleteAllChats() {
        SQLiteDatabase db = db();
        db.delete("message", null, null);
        db.delete("channel", null, null);
    }

    /**
     * Received messages not yet read, over all rooms (the launcher badge and the chat tab).
     */
    public static synchronized int getUnreadCount() {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM message WHERE isRead = 0", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * One entry per room, newest room first: its newest message, or, once the messages were
     * cleared, the room's partner fields with an empty message (id 0). With a uid only the matched
     * rooms are listed: that user has sent in the room and the partner has sent too.
     */
    public static synchronized List<ChatEnty> getChatList(String uid) {
        Cursor c;
        if (uid == null) {
            c = db().rawQuery("SELECT * FROM channel ORDER BY lastId DESC", null);
        } else {
            c = db().rawQuery("SELECT * FROM channel WHERE myUid = ? AND replied = 1 ORDER BY lastId DESC", new String[]{uid});
        }
        List<ChatEnty> rooms = readAll(c);
        List<ChatEnty> list = new ArrayList<>();
        for (ChatEnty room : rooms) {
            list.add(newest(room));
        }
        return list;
    }

    private static ChatEnty newest(ChatEnty room) {
        Cursor c = db().rawQuery("SELECT * FROM message WHERE channelId = ? ORDER BY id DESC LIMIT 1", new String[]{room.channelId});
        List<ChatEnty> last = readAll(c);
        if (!last.isEmpty()) {
            return last.get(0);
        }
        room.msg = "";
        room.msgContentType = 0;
        return room;
    }

    /**
     * The room's list entry (as in getChatList), or null when the room is unknown.
     */
    public static synchronized ChatEnty findChat(String channelId) {
        Cursor c = db().rawQuery("SELECT * FROM channel WHERE channelId = ?", new String[]{channelId});
        List<ChatEnty> rooms = readAll(c);
        return rooms.isEmpty() ? null : newest(rooms.get(0));
    }

    /**
     * The room's messages with a local id above afterId (-1 = all), oldest first.
     */
    public static synchronized List<ChatEnty> getMessages(String channelId, int afterId) {
        Cursor c = db().rawQuery("SELECT * FROM message WHERE channelId = ? AND id > ? ORDER BY id ASC",
                new String[]{channelId, String.valueOf(afterId)});
        return readAll(c);
    }

    public static synchronized void markRead(String channelId) {
        ContentValues v = new ContentValues();
        v.put("isRead", 1);
        db().update("message", v, "channelId = ? AND isRead = 0", new String[]{channelId});
    }

    /**
     * The report content for a room: its last count messages, oldest first, one line each as
     * "[sendDate] nickname: msg" (the user's own lines under the session nickname). Returns ""
     * when the room has fewer than minCount messages.
     */
    public static synchronized String buildReportContent(int count, String channelId, int minCount) {
        Cursor c = db().rawQuery("SELECT * FROM message WHERE channelId = ? ORDER BY id DESC LIMIT ?",
                new String[]{channelId, String.valueOf(count)});
        List<ChatEnty> last = readAll(c);
        if (last.size() < minCount || last.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = last.size() - 1; i >= 0; i--) {
            ChatEnty e = last.get(i);
            String name = e.isMine == 0 ? e.nickname : AppUtils.session.getNickname();
            sb.append('[').append(e.sendDate).append("] ").append(name).append(": ").append(e.msg);
            if (i > 0) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
