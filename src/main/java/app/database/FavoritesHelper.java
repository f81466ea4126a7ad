/*
 * Keeps the user's favourite duas in a local SQLite table, favdua_miriro, in a database file of
 * the same name. addFavorite writes one row per call, removeFavorite deletes by title, and
 * getFavorites reads every row back into Dua objects by column position, so the column order in
 * the CREATE TABLE statements must match those positions. Each method opens the database, does one
 * operation and closes it again.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.Dua;

import java.util.ArrayList;

public final class FavoritesHelper extends SQLiteOpenHelper {

    public static FavoritesHelper instance;

    public void addFavorite(Dua dua) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The dua's id is stored in circle_text, which is column 1, and getFavorites later reads
        // it back with getInt.
        values.put("circle_text", dua.id);
        values.put("title", dua.title);
        values.put("arabicdua", dua.arabic);
        values.put("bangla", dua.bengali);
        values.put("reference", dua.reference);
        values.put("footnote", dua.footnote);
        // The only unique key is the generated id, so adding the same dua twice stores two rows.
        db.insert("favdua_miriro", null, values);
        db.close();
    }

    public void removeFavorite(Dua dua) {
        SQLiteDatabase db = getWritableDatabase();
        // This matches on title only, so every favourite with that title is removed.
        db.delete("favdua_miriro", "title = ?", new String[]{String.valueOf(dua.title)});
        db.close();
    }

    public ArrayList<Dua> getFavorites() {
        ArrayList<Dua> favorites = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM favdua_miriro", null);

        if (cursor.moveToFirst()) {
            do {
                // The indexes follow the CREATE TABLE order: index 0 is the row id and is skipped,
                // then circle_text through footnote are read from indexes 1 to 6.
                int duaID = cursor.getInt(1);
                String title = cursor.getString(2);
                String arabic_dua = cursor.getString(3);
                String bangla = cursor.getString(4);
                String reference = cursor.getString(5);
                String footnote = cursor.getString(6);
                favorites.add(new Dua(duaID, title, arabic_dua, bangla, reference, footnote));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return favorites;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favdua_miriro(id INTEGER PRIMARY KEY,circle_text TEXT,title TEXT,arabicdua TEXT, bangla TEXT, reference TEXT, footnote TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all saved favourites and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + "favdua_miriro");
        db.execSQL("CREATE TABLE favdua_miriro(id INTEGER PRIMARY KEY,circle_text TEXT,title TEXT,arabicdua TEXT, bangla TEXT, reference TEXT, footnote TEXT )");
    }

    public FavoritesHelper(Context context) {
        super(context, "favdua_miriro", null, 1);
    }
}
