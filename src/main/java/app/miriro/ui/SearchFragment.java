package app.miriro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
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
public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener {
    public RecyclerView recyclerView;
    public ArrayList<Dua> items;
    public ChapterListAdapter adapter;
    public MiriroDao repository;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_masnun__dua, container, false);

        recyclerView = view.findViewById(R.id.fastscrollerRV_miriro);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shared repository instance, created on first use
        // Built from the application context, so the shared instance does not keep a reference to
        // this fragment's context.
        if (MiriroDao.instance == null) {
            MiriroDao.instance = new MiriroDao(getActivity().getApplicationContext());
        }
        repository = MiriroDao.instance;
        items = repository.getAllDuas();
        recyclerView.setHasFixedSize(true);
        adapter = new ChapterListAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        setHasOptionsMenu(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The single & evaluates both operands, but on booleans the result is the same as with &&.
        if (isVisibleToUser & isResumed()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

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
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        return true;
    }

}
