/*
 * Tests the database copy made on the way from SplashActivity to MainActivity, the rows MiriroDao
 * reads from it, and how a "dbVersion" integer in package-named preferences decides whether a
 * later start copies again. One test points the static MiriroDatabaseHelper.databasePath at an
 * unusable location and then restores it, because that field is shared by every start in the run.
 */
package com.elrevio.miriro.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import app.database.MiriroDao;
import app.database.MiriroDatabaseHelper;
import com.elrevio.miriro.TestSupport;
import java.io.File;
import java.util.List;
import model.Dua;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartCopiesDatabaseAndDaoReadsIt() throws Exception {
        MainActivity main = TestSupport.startApp();
        assertTrue(main.getDatabasePath("miriro").exists());
        // A finished copy records version 3.
        assertEquals(3, main.getSharedPreferences(main.getPackageName(), 0).getInt("dbVersion", 0));

        // Miriro id 2 is expected to hold exactly duas 1 and 2 in that order, the second without a
        // footnote.
        List<Dua> m = new MiriroDao(main).getDuasByMiriroId(2);
        assertEquals(2, m.size());
        Dua d = m.get(0);
        assertEquals(1, d.id);
        assertEquals(2, m.get(1).id);
        assertTrue(d.title.startsWith("বক্ষ"));
        assertTrue(d.arabic.startsWith("رَبِّ"));
        assertTrue(d.bengali.contains("দাও 1"));
        assertTrue(d.reference.startsWith("সূরা ত্বহা"));
        assertTrue(d.footnote.startsWith("1 মূসা"));
        assertNull(m.get(1).footnote);

        // The fifth of five duas has no Arabic text, so a null arabic column must come through as
        // null.
        List<Dua> all = new MiriroDao(main).getAllDuas();
        assertEquals(5, all.size());
        d = all.get(4);
        assertEquals(5, d.id);
        assertTrue(d.title.startsWith("মসজিদে"));
        assertNull(d.arabic);
        assertTrue(d.bengali.startsWith("মসজিদে ঢুকে"));
        assertEquals("সহীহ মুসলিম", d.reference);
    }

    @Test
    public void secondStartSkipsCopy() throws Exception {
        MainActivity main = TestSupport.startApp();
        // The database is removed while dbVersion still says 3, so a file that is still absent
        // after the next start shows that the copy was skipped even though splash moved on to
        // MainActivity.
        main.deleteDatabase("miriro");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(main.getDatabasePath("miriro").exists());
    }

    @Test
    public void failedCopyIsRetriedOnNextStart() throws Exception {
        MainActivity main = TestSupport.startApp();
        // Version 2 is older than 3, so the next start tries to copy.
        main.getSharedPreferences(main.getPackageName(), 0).edit().putInt("dbVersion", 2).commit();
        String path = MiriroDatabaseHelper.databasePath;
        // A plain file named "full" is used as if it were a directory, so writing beneath it fails
        // and no database is left at the usual path.
        File notADir = new File(main.getFilesDir(), "full");
        notADir.createNewFile();
        MiriroDatabaseHelper.databasePath = notADir.getPath() + "/";
        TestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertFalse(main.getDatabasePath("miriro").exists());

        // With the path restored, the retry succeeds and records version 3.
        MiriroDatabaseHelper.databasePath = path;
        TestSupport.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(main.getDatabasePath("miriro").exists());
        assertEquals(3, main.getSharedPreferences(main.getPackageName(), 0).getInt("dbVersion", 0));
    }
}
