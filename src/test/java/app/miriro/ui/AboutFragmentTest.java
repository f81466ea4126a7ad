/*
 * Robolectric tests for the about and app-info screens, reached from MainActivity's navigation
 * drawer. open starts the app through TestSupport and fires a drawer item. It then runs pending
 * fragment transactions and the main looper, so the chosen fragment is attached and the title is
 * set before any assertion. click taps a view and returns the next activity the app tried to
 * start, so each test inspects intents instead of launching other apps.
 */
package app.miriro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    /**
     * Set by open, so every test must call open before it uses click.
     */
    MainActivity main;

    void open(int item) throws Exception {
        main = TestSupport.startApp();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent click(int id) {
        main.findViewById(id).performClick();
        // Returns null when the click started nothing. Each call consumes one entry from the
        // shadow's list of started activities.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionAndContacts() throws Exception {
        open(R.id.nav_about);
        assertEquals(main.getString(R.string.about_us), main.getSupportActionBar().getTitle());
        assertEquals("সংস্করণ: ২.২_৭", ((TextView) main.findViewById(R.id.version)).getText().toString());
        assertNull(((ImageView) main.findViewById(R.id.markaj_logo)).getColorFilter());

        Intent chooser = click(R.id.gmail_ashraf);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(main.getString(R.string.app_name)));

        // With no matching package installed, the link stays a web URL. Once the package is
        // registered with the shadow package manager, the same click must produce a URI with the
        // fb scheme, so the choice depends on what is installed.
        assertEquals("https://www.facebook.com/example.publisher", click(R.id.facebook_ashraf).getDataString());
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(fb);
        assertEquals("fb", click(R.id.facebook_ashraf).getData().getScheme());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeRecoloursTheLogo() throws Exception {
        open(R.id.nav_about);
        assertNotNull(((ImageView) main.findViewById(R.id.markaj_logo)).getColorFilter());
    }

    @Test
    public void appInfoOpensWithItsTitle() throws Exception {
        open(R.id.nav_app_info);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AppInfoFragment);
        assertEquals(main.getString(R.string.app_info), main.getSupportActionBar().getTitle());
    }
}
