/*
 * Every write goes straight to the database and then calls reload, which reads the whole table and
 * publishes a new list through the LiveData. values() stamps updated_at with the current time on
 * each insert or update, and that stamp drives the ordering. The LiveData subclass also reloads
 * when it gains an active observer and hands each observer its own copy. Database work runs on the
 * calling thread; reload picks setValue or postValue to match. The helper is created in the
 * constructor and closed in onCleared.
 */
package continuewatching;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import history.WatchItem;

/**
 * Continue-watching entries in a local SQLite table, one row per content id. The list comes
 * newest first (by last change).
 */
public class HomeViewModel extends AndroidViewModel {

    private final WatchDbHelper dbHelper;
    private final MutableLiveData<List<WatchItem>> continueWatchingList = new MutableLiveData<List<WatchItem>>() {
        // Other screens have their own view model over the same table, so the list is read again
        // whenever an observer comes back.
        @Override
        protected void onActive() {
            reload();
        }

        // Observers change the list they get (HomeFragment reverses it, the adapter removes
        // cleared items), so each one gets its own copy.
        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super List<WatchItem>> observer) {
            // Only reload publishes values, and it always passes a list, so copying here never
            // meets null.
            super.observe(owner, list -> observer.onChanged(new ArrayList<>(list)));
        }
    };

    public HomeViewModel(@NonNull Application application) {
        super(application);
        dbHelper = new WatchDbHelper(application);
    }

    /**
     * Reloads before returning so the list is current even before any observer becomes active;
     * onActive reloads again when one does.
     */
    public LiveData<List<WatchItem>> getContinueWatchingList() {
        reload();
        return continueWatchingList;
    }

    /**
     * content_id is the primary key, so inserting an id that is already stored replaces the whole
     * row; the new updated_at and rowid move it to the front.
     */
    public void insert(WatchItem item) {
        dbHelper.getWritableDatabase().insertWithOnConflict(WatchDbHelper.TABLE, null, values(item),
                SQLiteDatabase.CONFLICT_REPLACE);
        reload();
    }

    /** Changes the entry only while it exists: progress saved on close never brings back a removed one. */
    public void update(WatchItem item) {
        // Matches by id only; with no such row nothing changes and nothing is inserted. A match
        // gets a fresh updated_at and moves to the front.
        dbHelper.getWritableDatabase().update(WatchDbHelper.TABLE, values(item), "content_id = ?",
                new String[]{String.valueOf(item.getId())});
        reload();
    }

    /**
     * Deleting an id that is not stored removes nothing, but reload still publishes the list.
     */
    public void delete(WatchItem item) {
        dbHelper.getWritableDatabase().delete(WatchDbHelper.TABLE, "content_id = ?",
                new String[]{String.valueOf(item.getId())});
        reload();
    }

    /**
     * Every column is written, so insert and update overwrite all stored fields with the item's
     * current ones; updated_at is the current time in milliseconds.
     */
    private static ContentValues values(WatchItem item) {
        ContentValues values = new ContentValues();
        values.put("content_id", item.getId());
        values.put("title", item.getName());
        values.put("image_url", item.getPoster());
        values.put("percent", item.getProgress());
        values.put("position", item.getPosition());
        values.put("stream_url", item.getStreamUrl());
        values.put("v_type", item.getType());
        values.put("server_type", item.getServerType());
        values.put("year", item.getYear());
        values.put("quality", item.getQuality());
        values.put("season_episode", item.getSeasonEpisode());
        values.put("updated_at", System.currentTimeMillis());
        return values;
    }

    private void reload() {
        List<WatchItem> items = new ArrayList<>();
        // A replaced row gets a new rowid, which orders rows changed in the same millisecond.
        try (Cursor c = dbHelper.getReadableDatabase().query(WatchDbHelper.TABLE, null, null, null,
                null, null, "updated_at DESC, rowid DESC")) {
            while (c.moveToNext()) {
                // Reads the columns in the order of the WatchItem constructor's parameters;
                // percent is read as a float and position as a long.
                items.add(new WatchItem(
                        c.getString(c.getColumnIndexOrThrow("content_id")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("image_url")),
                        c.getFloat(c.getColumnIndexOrThrow("percent")),
                        c.getLong(c.getColumnIndexOrThrow("position")),
                        c.getString(c.getColumnIndexOrThrow("stream_url")),
                        c.getString(c.getColumnIndexOrThrow("v_type")),
                        c.getString(c.getColumnIndexOrThrow("server_type")),
                        c.getString(c.getColumnIndexOrThrow("year")),
                        c.getString(c.getColumnIndexOrThrow("quality")),
                        c.getString(c.getColumnIndexOrThrow("season_episode"))));
            }
        }
        // setValue works only on the main thread; from other threads postValue delivers later on
        // the main thread, and a later post before delivery replaces an earlier one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            continueWatchingList.setValue(items);
        } else {
            continueWatchingList.postValue(items);
        }
    }

    @Override
    protected void onCleared() {
        dbHelper.close();
    }

    private static class WatchDbHelper extends SQLiteOpenHelper {

        static final String TABLE = "continue_watching";

        WatchDbHelper(Context context) {
            // Version 1 with an empty onUpgrade: raising this number alone leaves an existing
            // table unchanged.
            super(context, "continue_watching.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key on content_id allows one row per id, which the replace in insert and
            // the where clauses in update and delete rely on.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "content_id TEXT PRIMARY KEY, title TEXT, image_url TEXT, percent REAL, "
                    + "position INTEGER, stream_url TEXT, v_type TEXT, server_type TEXT, year TEXT, "
                    + "quality TEXT, season_episode TEXT, updated_at INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
