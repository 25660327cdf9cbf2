/*
 * Opens a version-1 SQLite file and reads its model rows back as ModelData objects. Each getModels
 * call opens the database, runs one LIKE query, and closes both the cursor and the helper before
 * returning.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evleno.wallp.ModelData;

import java.util.ArrayList;

/**
 * The app's SQLite database holding the table ModelData (ID, NAME, CATEGORY), which
 * ModelLoadListener refills with the models of the brand last loaded.
 */
public final class ModelDbHelper extends SQLiteOpenHelper {

    public ModelDbHelper(Context context) {
        super(context, "ModelData.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is declared int, not INTEGER, so it is a separate unique key rather than the rowid.
        // Inserting a duplicate ID fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS ModelData (ID int PRIMARY KEY, NAME TEXT,CATEGORY TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rise in the version number drops the stored models; they are not migrated.
        db.execSQL("DROP TABLE IF EXISTS ModelData");
        onCreate(db);
    }

    /** Every stored model, in the order they were inserted; closes the database. */
    public ArrayList<ModelData> getModels() {
        return getModels("");
    }

    /** The stored models whose name contains filter, ignoring case (SQLite LIKE). */
    public ArrayList<ModelData> getModels(String filter) {
        ArrayList<ModelData> list = new ArrayList<>();
        // An empty filter becomes %%, which matches every non-null NAME. Rows with a NULL NAME
        // never match.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ID,NAME,CATEGORY FROM ModelData WHERE NAME LIKE ? ORDER BY rowid",
                new String[]{"%" + filter + "%"});
        try {
            while (cursor.moveToNext()) {
                list.add(new ModelData(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
            // Every caller makes its own helper and reads once.
            close();
        }
        return list;
    }
}
