/*
 * Provides the prebuilt miriro SQLite database shipped in the app's assets. On construction it
 * works out the databases folder path. If no miriro file is there, it has SQLiteOpenHelper create
 * one, overwrites it with the asset copy and records the version in the default shared
 * preferences; otherwise it opens the existing file read-only into the database field. getInstance
 * keeps one shared helper built from the application context, and it turns write-ahead logging on,
 * but onOpen turns it off on every connection that is opened.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MiriroDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "miriro";
    /**
     * This is static and set by the constructor; databaseExists and copyDatabase build file paths
     * from it, so they only get the real path after a helper has been constructed.
     */
    public static String databasePath;

    private static final int DATABASE_VERSION = 3;

    public SQLiteDatabase database;
    public Context context;

    public static MiriroDatabaseHelper instance;

    public static boolean databaseExists() {
        Log.d("Database", "checking Database in Database helper class");
        boolean exists = false;

        try {
            String myPath = databasePath + DATABASE_NAME;
            File file = new File(myPath);
            exists = file.exists();
        } catch (SQLiteException sqLiteException) {
            System.out.println("Database doesn't exist");
        }

        return exists;
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; later calls ignore their
     * context and return the same instance.
     */
    public static synchronized MiriroDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new MiriroDatabaseHelper(context.getApplicationContext());
            instance.setWriteAheadLoggingEnabled(true);
        }
        return instance;
    }

    public MiriroDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;
        if (Build.VERSION.SDK_INT >= 4.2) {
            databasePath = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            databasePath = "/data/data/" + context.getPackageName() + "/databases/";
        }

        // databasePath must be assigned above before this check, because databaseExists reads it.
        if (databaseExists()) {
            this.database = SQLiteDatabase.openDatabase(databasePath + DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
        } else {
            createDatabase();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "miriro");
            Log.d("Database", "onUpgrade Database in Database helper class");
        }
    }

    // Copies the bundled database from the assets into the app's database folder
    public void copyDatabase() throws IOException {

        final InputStream inputStream = this.context.getAssets().open("databases/" + DATABASE_NAME);
        final String outputFileName = databasePath + DATABASE_NAME;
        final OutputStream outputStream = new FileOutputStream(outputFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop; each pass writes only the
        // bytes just read.
        while ((length = inputStream.read(buffer)) > 0)
            outputStream.write(buffer, 0, length);

        outputStream.flush();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        // Records, under SP_KEY_DB_VER, the version whose asset was just copied.
        editor.putInt("SP_KEY_DB_VER", DATABASE_VERSION);
        editor.apply();

        outputStream.close();
        inputStream.close();
        Log.d("Database", "copying Database in Database helper class");
    }

    public void createDatabase() {
        Log.d("Database", "creating Database in Database helper class");
        boolean dbExist = databaseExists();

        if (!dbExist) {
            // Opening through SQLiteOpenHelper creates the databases folder and an empty miriro
            // file, so the FileOutputStream in copyDatabase has a directory to write into; the
            // copy then replaces that file's contents.
            getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException e) {
                // A failed copy becomes an Error, which handlers that catch Exception do not
                // catch.
                throw new Error("Error copying database");
            }
        }

    }

    @Override
    public synchronized void close() {
        // Closes the read-only handle opened in the constructor as well as the helper's own
        // connection.
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    @Override
    public void finalize() throws Throwable {
        close();
        Log.d("Database", "finalize in Database helper class");
        super.finalize();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d("Database", "onOpen disabling WAL in Database helper class");
        db.disableWriteAheadLogging();
    }
}
