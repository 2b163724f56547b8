/*
 * Keeps one read-only SQLiteDatabase handle for the footballer.db file at the app's database path.
 * CopyDatabase overwrites that file from the asset of the same name and reopens it. getList opens
 * the file lazily and maps the rows of the footballer table for one type into Object puzzles.
 */
package dragonfly.guessfootballercareer.Connection;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dragonfly.guessfootballercareer.Class.Object;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the puzzles from the database that ships in the assets and is copied to the app's
 * database path on the first launch.
 */
public class Datasource {
    public static final String DB_NAME = "footballer.db";
    Context mContext;
    SQLiteDatabase mDatabase;

    public Datasource(Context mContext) {
        this.mContext = mContext;
    }

    // Opens the copied database; before the first copy there is nothing to open yet.
    public void open() {
        // Does nothing when a handle is already open or the file is missing, so repeated calls
        // cost little.
        File file = mContext.getDatabasePath(DB_NAME);
        if (mDatabase == null && file.exists())
            mDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        if (mDatabase != null) {
            mDatabase.close();
            // Cleared so that a later open creates a fresh handle.
            mDatabase = null;
        }
    }

    // Copies the database from the assets over the one at the database path, then reopens it.
    public void CopyDatabase(Context context) throws IOException {
        // The open handle is released before its file is overwritten.
        close();
        File file = context.getDatabasePath(DB_NAME);
        // The database folder may not exist yet on a first launch.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Each pass writes only the
        // bytes actually read, so the final partial buffer is not padded.
        while ((length = in.read(buffer)) > 0)
            out.write(buffer, 0, length);
        out.close();
        in.close();
        // Reopens on the fresh copy, so getList works right after.
        open();
    }

    // The puzzles of one mode (ConstantVariables.NORMAL or LEGEND) in play order.
    public ArrayList<Object> getList(String mode) {
        // Requires a copied database, because open leaves mDatabase unset when the file is
        // missing.
        open();
        ArrayList<Object> list = new ArrayList<>();
        // The mode is bound as a query parameter, and rows come back ordered by id.
        Cursor cursor = mDatabase.query("footballer", new String[]{"name", "years", "club", "photo", "position", "national_team"},
                "type = ?", new String[]{mode}, null, null, "id");
        // Column indexes 0 to 5 follow the order of the projection above.
        while (cursor.moveToNext())
            list.add(new Object(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        cursor.close();
        return list;
    }
}
