/*
 * Shared start-up helpers for the Robolectric tests and LaunchApp. startApp clears the app's
 * static singletons, drives SplashActivity until it starts another activity, and then builds
 * MainActivity from that intent. openFirstManzil builds ActivityDua directly, so it needs startApp
 * to have run first to install the database in the fresh data folder.
 */
package com.elrevio.miriro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.database.FavoritesHelper;
import app.database.MiriroDao;
import app.database.MiriroDatabaseHelper;

import com.elrevio.miriro.ui.activity.ActivityDua;
import com.elrevio.miriro.ui.activity.MainActivity;
import com.elrevio.miriro.ui.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way its host does, for the tests and the launcher. */
public final class TestSupport {

    /** The app's singletons outlive one test inside Robolectric's sandbox, each test has a new data folder. */
    public static void resetSingletons() {
        // Nulling these makes the next access create new instances bound to this test's files
        // rather than to a previous test's.
        MiriroDatabaseHelper.instance = null;
        MiriroDao.instance = null;
        FavoritesHelper.instance = null;
    }

    /**
     * Runs the main looper until the activity has started another one (SplashActivity's task is asynchronous).
     * The started list is shared by all activities, so MainActivity's permission request, which names no
     * component and stays in it, is passed over while the task still runs.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each call consumes one intent, so an intent without a component is dropped and the
            // loop keeps looking.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started");
    }

    /** SplashActivity installs the database and opens MainActivity, which is then shown. */
    public static MainActivity startApp() throws InterruptedException {
        resetSingletons();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        // MainActivity is built from the splash's own intent, so it sees the same extras as a real
        // launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** ActivityDua on the first manzil, with the extras MiriroListFragment.openDuaActivity sends. */
    public static ActivityController<ActivityDua> openFirstManzil(Context context) {
        Intent intent = new Intent(context, ActivityDua.class).putExtra("manzil_id", 0).putExtra("position", 0)
                .putExtra("TITLE", "T").putExtra("from", "app");
        ActivityController<ActivityDua> controller = Robolectric.buildActivity(ActivityDua.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
