package app.miriro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.n;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.MiriroDao;
import app.dua.pager.ChapterListAdapter;
import com.elrevio.miriro.R;
import model.Dua;

import java.util.ArrayList;

/**
 * Lists every dua from the shared MiriroDao through ChapterListAdapter, with a search menu item
 * whose query text goes to this fragment.
 */
public class SearchFragment extends n implements SearchView.m_2 {
    public RecyclerView recyclerView;
    public ArrayList<Dua> items;
    public ChapterListAdapter adapter;
    public MiriroDao repository;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_masnun__dua, container, false);

        recyclerView = view.findViewById(R.id.fastscrollerRV_miriro);
        recyclerView.setLayoutManager(new LinearLayoutManager(i()));
        // Shared repository instance, created on first use
        Context context = i();
        // Built from the application context, so the shared instance does not keep a reference to
        // this fragment's context.
        if (MiriroDao.instance == null) {
            Context applicationContext = context.getApplicationContext();
            MiriroDao.instance = new MiriroDao(applicationContext);
        }
        repository = MiriroDao.instance;
        items = new ArrayList<>();
        items = repository.getAllDuas();
        recyclerView.setHasFixedSize(true);
        // The adapter holds the list returned by getAllDuas, not the empty list created just
        // before it.
        adapter = new ChapterListAdapter(i(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void F() {
        super.F();
        a0(false);
    }

    @Override
    public final void G() {
        super.G();
        a0(true);
    }

    @Override
    public final void b0(boolean isVisibleToUser) {
        super.b0(isVisibleToUser);

        // The single & evaluates both operands, but on booleans the result is the same as with &&.
        if (isVisibleToUser & c >= 7) {
            a0(true);
        }
    }

    @Override
    public final void z(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_menu, menu);
        // Search Menu
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Query text events from the action view come back to this fragment.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("বাংলায় সার্চ করুন");
        // Without this the SearchView stays narrow instead of taking the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
    }

    @Override
    public final void K(Bundle savedInstanceState) {
        a0(true);
    }

}
