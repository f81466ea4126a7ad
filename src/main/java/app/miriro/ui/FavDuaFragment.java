/*
 * Lists the dua rows returned by FavoritesHelper.getFavorites() and offers a delete-all menu
 * action. onCreate enables the options menu and onCreateView finds the RecyclerView.
 * onActivityCreated runs after the view exists; it takes the shared FavoritesHelper instance,
 * loads the list and attaches a DuaPagerAdapter with a vertical layout. menu_delete_all asks for
 * confirmation. On yes it deletes all rows of favdua_miriro, empties the adapter's items,
 * refreshes the list and navigates back.
 */
package app.miriro.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

import app.database.FavoritesHelper;
import app.dua.pager.DuaPagerAdapter;
import model.Dua;

import java.util.ArrayList;

public class FavDuaFragment extends Fragment {
    public RecyclerView favRecyclerView;
    public ArrayList<Dua> duaList;
    public FavoritesHelper duaDbHelper;
    public DuaPagerAdapter duaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_dua, container, false);
        this.favRecyclerView =  rootView.findViewById(R.id.favrecyclerViewMiriro);
        return rootView;
    }

    /**
     * Returns true only for menu_delete_all, which marks the item as handled. Any other id returns
     * false so the host can process it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_delete_all:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity(), R.style.CustomAlertDialog);
                alertDialogBuilder.setMessage("সব পছন্দনীয় দু‘আ মুছে ফেলতে চান?");
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The database delete and the list update share one try block, so an
                            // exception from either is only printed, and the back navigation below
                            // still runs.
                            SQLiteDatabase db = FavDuaFragment.this.duaDbHelper.getWritableDatabase();
                            // A null where clause and null args delete every row in
                            // favdua_miriro.
                            db.delete("favdua_miriro", null, null);
                            db.close();
                            // Drops the current row views at once, before the adapter is emptied
                            // and notified.
                            FavDuaFragment.this.favRecyclerView.removeAllViewsInLayout();
                            // The adapter keeps its own copy of duaList (items), so that copy
                            // is cleared before notifyDataSetChanged() is called.
                            FavDuaFragment.this.duaAdapter.items.clear();
                            FavDuaFragment.this.duaAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Back navigation runs whether or not the delete succeeded.
                        if (FavDuaFragment.this.getActivity() != null) {
                            FavDuaFragment.this.getActivity().onBackPressed();
                        }

                    }
                };
                alertDialogBuilder.setPositiveButton("হ্যাঁ", okListener);
                // The negative button only closes the dialog; nothing is deleted.
                DismissListener cancelListener = new DismissListener();
                alertDialogBuilder.setNegativeButton("না থাক", cancelListener);
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
                return true;
            default:
                return false;
        }
    }

    /**
     * Unlike the other screens, this onResume leaves the drawer indicator unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((MainActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.nav_fav_dua);
            ((MainActivity) this.getActivity()).checkMenuItem(2);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates the shared helper lazily with the application context, so the helper does not
        // hold this activity. Later callers reuse FavoritesHelper.instance.
        if (FavoritesHelper.instance == null) {
            FavoritesHelper.instance = new FavoritesHelper(this.getActivity().getApplicationContext());
        }
        this.duaDbHelper = FavoritesHelper.instance;
        // The list is read once per view creation. onResume does not reload it, so rows added
        // elsewhere appear only when the view is recreated.
        this.duaList = this.duaDbHelper.getFavorites();
        this.duaAdapter = new DuaPagerAdapter(this.getContext(), this.duaList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.favRecyclerView.setAdapter(this.duaAdapter);
        this.favRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete, menu);
    }
}
