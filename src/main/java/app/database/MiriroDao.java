/*
 * Reads duas from the miriro database through the MiriroDatabaseHelper singleton and turns the
 * result rows into Dua lists. Both queries use the static lastCursor field: each method stores its
 * cursor there, walks it row by row with columns looked up by name, and closes it in finally, so
 * after a call returns, lastCursor holds a closed cursor. Errors while reading are printed, and
 * the rows read so far are returned.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;

import model.Dua;

import java.util.ArrayList;

public final class MiriroDao {

    public final MiriroDatabaseHelper dbHelper;

    public static Cursor lastCursor;

    public static MiriroDao instance;

    public MiriroDao(final Context context) {
        dbHelper = MiriroDatabaseHelper.getInstance(context.getApplicationContext());
    }

    public final ArrayList<Dua> getAllDuas() {
        ArrayList<Dua> alDuas = new ArrayList<>();

        // Rows from masnun_dua are read without a footnote, so the five-argument Dua constructor
        // is used below.
        lastCursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM masnun_dua", null);
        try {
            if (lastCursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws when a column is missing; the catch then ends
                    // the loop, and any duas already added are still returned.
                    int duaID = lastCursor.getInt(lastCursor.getColumnIndexOrThrow("_id"));
                    String title = lastCursor.getString(lastCursor.getColumnIndexOrThrow("title"));
                    String arabic_dua = lastCursor.getString(lastCursor.getColumnIndexOrThrow("arabic"));
                    String bangla = lastCursor.getString(lastCursor.getColumnIndexOrThrow("translate"));
                    String reference = lastCursor.getString(lastCursor.getColumnIndexOrThrow("ref"));
                    alDuas.add(new Dua(duaID, title, arabic_dua, bangla, reference));
                } while (lastCursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (lastCursor != null && !lastCursor.isClosed()) {
                lastCursor.close();
            }
        }
        return alDuas;
    }

    /**
     * Returns every row of miriro whose miriro_id equals the argument, including footnotes; an id
     * with no rows gives an empty list.
     */
    public final ArrayList<Dua> getDuasByMiriroId(int miriroId) {
        ArrayList<Dua> duas = new ArrayList<>();

        // The id is an int and is written straight into the SQL text; for an id of 3 the query
        // ends in miriro_id = 3.
        String sql = "SELECT * FROM miriro where miriro.miriro_id = " + miriroId;
        lastCursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
        try {
            if (lastCursor.moveToFirst()) {
                do {
                    int duaID = lastCursor.getInt(lastCursor.getColumnIndexOrThrow("dua_id"));
                    String title = lastCursor.getString(lastCursor.getColumnIndexOrThrow("title"));
                    String arabic_dua = lastCursor.getString(lastCursor.getColumnIndexOrThrow("arabic"));
                    String bangla = lastCursor.getString(lastCursor.getColumnIndexOrThrow("translate"));
                    String reference = lastCursor.getString(lastCursor.getColumnIndexOrThrow("ref"));
                    String footnote = lastCursor.getString(lastCursor.getColumnIndexOrThrow("footnote"));

                    duas.add(new Dua(duaID, title, arabic_dua, bangla, reference, footnote));
                } while (lastCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lastCursor != null && !lastCursor.isClosed())
                lastCursor.close();
        }
        return duas;
    }
}
