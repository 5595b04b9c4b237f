package support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvitor.tintin.enty.ReportTalkEnty;
import com.fenvitor.tintin.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks the user reported (uid and title), kept on the device (SQLite) so the feeds hide them.
 */
public class ReportStore {
    private static final String DB_NAME = "report.db";
    private static final int DB_VERSION = 1;

    private static Helper helper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, title TEXT)");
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

    /**
     * Every reported talk, oldest first; empty when there is none.
     */
    public static synchronized List<ReportTalkEnty> getReports() {
        List<ReportTalkEnty> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT uid, title FROM report ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                list.add(new ReportTalkEnty(c.getString(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Returns the new row's id.
     */
    public static synchronized long addReport(String uid, String title) {
        ContentValues v = new ContentValues();
        v.put("uid", uid);
        v.put("title", title);
        return db().insert("report", null, v);
    }
}
