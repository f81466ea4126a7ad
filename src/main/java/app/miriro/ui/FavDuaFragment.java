package app.miriro.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

import app.database.FavoritesHelper;
import app.dua.pager.DuaPagerAdapter2;

import java.util.ArrayList;

/**
 * Lists saved favourites and offers a delete-all that empties the table, the list and the adapter
 * together.
 */
public class FavDuaFragment extends Fragment {
    public RecyclerView favRecyclerView;
    public ArrayList duaList;
    public FavoritesHelper duaDbHelper;
    public DuaPagerAdapter2 duaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_dua, container, false);
        this.favRecyclerView =  rootView.findViewById(R.id.favrecyclerViewMiriro);
        return rootView;
    }

    @Override
    public boolean E(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_delete_all:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.i(), R.style.CustomAlertDialog);
                AlertController.AlertParams builder = alertDialogBuilder.a;
                builder.f = "সব পছন্দনীয় দু‘আ মুছে ফেলতে চান?";
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            SQLiteDatabase db = FavDuaFragment.this.duaDbHelper.getWritableDatabase();
                            // A null where clause and null args delete every row in
                            // favdua_miriro.
                            db.delete("favdua_miriro", (String)null, (String[])null);
                            db.close();
                            FavDuaFragment.this.favRecyclerView.removeAllViewsInLayout();
                            // duaList is the same list given to the adapter, so clearing it
                            // empties the adapter's data before e() is called.
                            FavDuaFragment.this.duaList.clear();
                            FavDuaFragment.this.duaAdapter.e();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs whether or not the delete succeeded; a failure is only printed.
                        if (FavDuaFragment.this.i() != null) {
                            FavDuaFragment.this.i().onBackPressed();
                        }

                    }
                };
                builder.i = "হ্যাঁ";
                builder.j = okListener;
                // "No" closes the dialog and changes nothing.
                DismissListener cancelListener = new DismissListener();
                builder.g = "না থাক";
                builder.h = cancelListener;
                AlertDialog dialog = alertDialogBuilder.a();
                dialog.show();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void G() {
        G = true;
        if (this.i() != null) {
            ((MainActivity) this.i()).t().r(R.string.nav_fav_dua);
            ((MainActivity) this.i()).checkMenuItem(2);
        }
    }

    @Override
    public void K(Bundle savedInstanceState) {
        Context mContext = this.i();
        if (FavoritesHelper.instance == null) {
            Context applicationContext = mContext.getApplicationContext();
            FavoritesHelper.instance = new FavoritesHelper(applicationContext);
        }
        this.duaDbHelper = FavoritesHelper.instance;
        this.duaList = this.duaDbHelper.getFavorites();
        Context context = this.m();
        ArrayList dataList = this.duaList;
        this.duaAdapter = new DuaPagerAdapter2(context, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.i(), 1, false);
        this.favRecyclerView.setAdapter(this.duaAdapter);
        this.favRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void y(Bundle savedInstanceState) {
        super.y(savedInstanceState);
        this.a0(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete, menu);
    }
}
