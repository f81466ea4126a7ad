package com.elrevio.miriro.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import app.database.MiriroDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rebuilds the bundled database when the stored dbVersion is below 3, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    public SharedPreferences prefs = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check preferences
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // if the saved database version is older than 3, recreate the database
        // else load MainActivity
        if (3 > prefs.getInt("dbVersion", 0)) {
            // prepare database in the background
            new PrepareDatabaseTask().execute("");
        } else {
            // The database is already current, so it goes straight on without the background task.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

//------------- Background AsyncTask to prepare database

    /**
     * Background Async Task to prepare database
     */
    public final class PrepareDatabaseTask extends AsyncTask<String, Void, String> {

        /**
         * Before starting background thread
         */
        @Override
        public final void onPreExecute() {
        }

        /**
         * Recreates the database if the saved version is old
         */
        @Override
        public final String doInBackground(String... args) {

            // check preferences

            if (3 > prefs.getInt("dbVersion", 0)) {

                // The old "miriro" database is deleted first so that createDatabase starts from
                // nothing. dbVersion is set to 3 only when createDatabase succeeds, so a failed
                // rebuild runs again on the next start.
                MiriroDatabaseHelper myDbHelper=MiriroDatabaseHelper.getInstance(SplashActivity.this);

                // delete the old database and create a new one
                deleteDatabase("miriro");

                try {
                    myDbHelper.createDatabase();
                    // update preference
                    prefs.edit().putInt("dbVersion", 3).apply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        /**
         * After completing background task
         **/
        @Override
        public final void onPostExecute(String s) {
            // finish() removes the splash, so back from MainActivity does not return here.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }

    }
}
