/*
 * Shows the duas of one manzil, or all duas, either as horizontally swiped pages in a ViewPager2
 * or as a vertical RecyclerView list, chosen by the pageView preference. onCreate reads the
 * caller's extras, loads the list through MiriroDao and hands it to one DuaPagerAdapter, which is
 * used by whichever view is shown. onPause writes the current position, title and manzil id to the
 * miriro preferences, and MainActivity's last read entry passes them back as extras. When the
 * activity was started with from set to notification, back and up both start MainActivity.
 */
package com.elrevio.miriro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dua.pager.DuaPagerAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.elrevio.miriro.R;

import app.database.MiriroDao;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.miriro.ui.DismissListener;

import model.Dua;

import utils.DisplayUtils;

public class ActivityDua extends AppCompatActivity {

    /**
     * Picks which duas the switch in onCreate loads. onPause also saves it, so last read can
     * reopen the same set.
     */
    public int manzilId;

    /**
     * startPosition is the item shown first. lastRecyclerPosition is filled in onPause from the
     * first attached list row.
     */
    public int startPosition, lastRecyclerPosition;
    public ArrayList<Dua> duaList;
    public String title;
    public String fromSource;
    public Toolbar toolbar;
    public Window window;
    public RecyclerView duaRecycler;
    public LinearLayoutManager layoutManager;

    /**
     * The count and its formatted label are set as the toolbar subtitle in onCreate. onResume
     * later resets the subtitle to null.
     */
    public int pageCount;
    public String pageCountText;

    public ViewPager2 viewPager;
    /**
     * Holds the pageView preference: "horizontal" selects the ViewPager2 and any other value
     * selects the RecyclerView. onPause branches on it too, so it must be set before the first
     * pause.
     */
    public String pageViewMode;
    public DuaPagerAdapter adapter;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onBackPressed() {

        // matches with a plain word compares the whole string, so only exactly "notification"
        // starts MainActivity before super.onBackPressed finishes this activity.
        if (fromSource.matches("notification")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
        // Sets the animations for the finish that super.onBackPressed starts.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The deprecation suppression covers Resources.getColor(int), used for the status bar colour.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dua);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // for scrolling text on toolbar
        try {
            // Reads Toolbar's private title TextView by field name. If the field is missing or not
            // accessible, the exception is printed and the title keeps its default look.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView titleTextView = (TextView) f.get(toolbar);
            if (titleTextView != null) {
                titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleTextView.setFocusable(true);
                titleTextView.setFocusableInTouchMode(true);
                // Marquee scrolling only runs on a single-line view that is focused and selected.
                // A repeat limit of -1 scrolls without end.
                titleTextView.requestFocus();
                titleTextView.setSingleLine(true);
                titleTextView.setSelected(true);
                titleTextView.setMarqueeRepeatLimit(-1);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        ViewGroup contentRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // if pref keepScreenOn == true, set activity to keep screen on
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        // The else branch clears the flag, so the window always follows the current preference
        // value.
        if (preferences.getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Counts duaList as it stands at this point, before the switch below assigns it.
        if (duaList != null) {
            pageCount = duaList.size();
        }
        // formatNumber takes the count as a string, and the result is joined to a fixed label for
        // the subtitle.
        pageCountText = DisplayUtils.formatNumber(String.valueOf(pageCount)) + " টি দু‘আ";

        // read the extras passed by the caller
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 for a missing key. Without position the first dua shows; without
            // manzil_id the switch loads miriro 1. A missing from becomes "app".
            startPosition = extras.getInt("position");
            title = extras.getString("TITLE");
            manzilId = extras.getInt("manzil_id");
            fromSource = extras.getString("from", "app");
        }
        // title is null when no TITLE extra was passed, so the toolbar then has no title.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(pageCountText);

        viewPager = findViewById(R.id.miriro_duapager);
        duaRecycler = findViewById(R.id.recyclerView_duaPager);


        MiriroDao miriroDao = new MiriroDao(this);
        // manzilId 0 to 7 maps to miriro id manzilId + 1 (for example 3 loads miriro 4), and 8
        // loads every dua. Any other value leaves duaList unchanged.
        switch (manzilId) {
            case 0:
                duaList = miriroDao.getDuasByMiriroId(1);
                break;
            case 1:
                duaList = miriroDao.getDuasByMiriroId(2);
                break;
            case 2:
                duaList = miriroDao.getDuasByMiriroId(3);
                break;
            case 3:
                duaList = miriroDao.getDuasByMiriroId(4);
                break;
            case 4:
                duaList = miriroDao.getDuasByMiriroId(5);
                break;
            case 5:
                duaList = miriroDao.getDuasByMiriroId(6);
                break;
            case 6:
                duaList = miriroDao.getDuasByMiriroId(7);
                break;
            case 7:
                duaList = miriroDao.getDuasByMiriroId(8);
                break;
            case 8:
                duaList = miriroDao.getAllDuas();
                break;
        }
        // One adapter instance serves whichever of the two views is made visible below.
        adapter = new DuaPagerAdapter(this, duaList);
        pageViewMode = preferences.getString("pageView", "horizontal");

        if (pageViewMode != null) {
            if (pageViewMode.matches("horizontal")) {
                duaRecycler.setVisibility(View.GONE);
                viewPager.setAdapter(adapter);
                // jump to the start position without smooth scrolling
                viewPager.setCurrentItem(startPosition, false);
                Log.e("onCreate", startPosition + " this is ViewPager last position");
            } else {
                viewPager.setVisibility(View.GONE);
                // The list branch needs its own LinearLayoutManager. scrollToPosition jumps to
                // startPosition without animating.
                layoutManager = new LinearLayoutManager(this);
                duaRecycler.setAdapter(adapter);
                duaRecycler.setLayoutManager(layoutManager);
                duaRecycler.scrollToPosition(startPosition);
                Log.e("onCreate", startPosition + " this is RecyclerView last position");
            }
        }

        // isFirstRunDua defaults to true, so the hint dialog shows on the first open. It is set to
        // false right after show(), so the dialog appears once whether or not its button is
        // pressed.
        SharedPreferences settings = getSharedPreferences("PREFERENCEDUA", MODE_PRIVATE);
        boolean isFirstRunDua = settings.getBoolean("isFirstRunDua", true);
        if (isFirstRunDua) {
            // user opens the app for the first time
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("\u0986\u0997\u09c7\u09b0 \u0993 \u09aa\u09b0\u09c7\u09b0 \u09a6\u09c1\u2018\u0986 \u09a6\u09c7\u0996\u09a4\u09c7 \u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8 \u09aa\u09c7\u0987\u099c \u09a5\u09c7\u0995\u09c7 \u09a1\u09be\u09a8\u09c7 \u09ac\u09be\u09ae\u09c7 \u099f\u09be\u09a8\u09c1\u09a8 (\u09b8\u09cb\u09df\u09be\u0987\u09aa \u0995\u09b0\u09c1\u09a8)\u0964 \u09aa\u09c7\u0987\u099c \u0989\u09aa\u09b0\u09c7 \u09a8\u09bf\u099a\u09c7 \u09a6\u09c7\u0996\u09a4\u09c7 \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09a5\u09c7\u0995\u09c7 \u09aa\u09c7\u0987\u099c \u09ad\u09bf\u0993 \u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964");
            DismissListener clickListener=new DismissListener();
            builder.setNegativeButton("জাযাকাল্লাহ", clickListener);
            AlertDialog dialog = builder.create();
            dialog.show();
            SharedPreferences.Editor editor = getSharedPreferences("PREFERENCEDUA", MODE_PRIVATE).edit();
            editor.putBoolean("isFirstRunDua", false).apply();
        }


        window = getWindow();
        // From LOLLIPOP on, system bar backgrounds must be drawn and translucent status must be
        // off for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up mirrors back. From a notification, MainActivity is started and this activity
                // is not finished. Otherwise super.onBackPressed finishes it without going through
                // this class's override.
                if (fromSource.matches("notification")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    super.onBackPressed();
                }
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // home is the only case handled, and the superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        SharedPreferences dataPreferences = getSharedPreferences("miriro", MODE_PRIVATE);
        SharedPreferences.Editor dataEditor = dataPreferences.edit();
        // For the pager, the current page is saved. For the list, it is the adapter position of
        // child 0, or NO_POSITION (-1) when no rows are attached.
        if (pageViewMode.matches("horizontal")) {
            dataEditor.putInt("LAST_READ_POSITION", viewPager.getCurrentItem());
            Log.e("onPause", viewPager.getCurrentItem() + " this is ViewPager last position");
        } else {
            View v = duaRecycler.getChildAt(0);
            RecyclerView.ViewHolder vh = v != null ? duaRecycler.getChildViewHolder(v) : null;
            lastRecyclerPosition = vh != null ? vh.getAdapterPosition() : RecyclerView.NO_POSITION;
            Log.e("onPause", lastRecyclerPosition + " this is RecyclerView last position");
            dataEditor.putInt("LAST_READ_POSITION", lastRecyclerPosition);
        }

        //save current title & manzilId
        dataEditor.putString("TITLE", title);
        // These keys match the extras onCreate reads ("TITLE", "manzil_id"), stored next to
        // LAST_READ_POSITION in the "miriro" file.
        dataEditor.putInt("manzil_id", manzilId);

        // apply updates the in-memory preferences at once and writes them to disk later, so
        // MainActivity reads the new values right away.
        dataEditor.apply();
    }

    @Override
    public final void onResume() {
        // Sets the animations for this activity coming back into view. notifyDataSetChanged
        // rebinds every item so they show current data on return.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

        adapter.notifyDataSetChanged();
        if (getSupportActionBar() != null) {
            // Clears the count subtitle set in onCreate. onResume runs after onCreate, so the
            // subtitle is gone once the activity is shown.
            getSupportActionBar().setSubtitle(null);
        }
        super.onResume();
    }
}
