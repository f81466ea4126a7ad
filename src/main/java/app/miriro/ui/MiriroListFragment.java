/*
 * Shows a fixed list of thirteen rows in a RecyclerView and routes each tap by row position. The
 * first five rows open an InfoViewFragment in the activity's main container, with the row index as
 * its page. Rows 5 to 12 launch ActivityDua with a manzil id equal to the row minus five. The
 * title passed along comes from sectionTitles or manzilTitles, so both arrays must stay in step
 * with the order in which onCreateView adds rows. The static helpers take the fragment as an
 * argument and use its activity to run the transaction or start the activity.
 */
package app.miriro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dua.pager.LeftPanelAdapter;
import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.ActivityDua;
import model.SectionItem;
import widget.ItemClickSupport;

import java.util.ArrayList;

public class MiriroListFragment extends Fragment {
    /**
     * Assigned in onCreateView; it is null until the view has been created.
     */
    public RecyclerView recyclerView;
    /**
     * Rebuilt as a new list on each onCreateView, so rows are never duplicated when the view is
     * recreated.
     */
    public ArrayList<SectionItem> items;
    /**
     * Holds the most recent transaction begun in showInfoViewFragment, which is then configured
     * and committed through this field.
     */
    public FragmentTransaction transaction;

    /**
     * Index k is sent as manzilId k to openDuaActivity (index 7 goes with manzilId 7).
     */
    public String[] manzilTitles = {"প্রথম মনযিল : শনিবার",
            "দ্বিতীয় মনযিল : রবিবার",
            "তৃতীয় মনযিল : সোমবার",
            "চতুর্থ মনযিল : মঙ্গলবার",
            "পঞ্চম মনযিল : বুধবার",
            "ষষ্ঠ মনযিল : বৃহস্পতিবার",
            "সপ্তম মনযিল : শুক্রবার",
            "পরিশিষ্ট"};

    /**
     * Same text and order as the first five rows added in onCreateView, because click positions 0–4 index
     * this array.
     */
    public String[] sectionTitles = {"প্রকাশকের কথা",
            "অনুবাদকের আরজ",
            "ভূমিকা",
            "মুনাজাতে মাকবুল পাঠের নিয়ম",
            "খুতবা"
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_miriro_i_maqbul, container, false);

        // The layout must contain this id; findViewById returns null otherwise, and the next line
        // would fail.
        recyclerView = view.findViewById(R.id.recyclerview_left_panel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = new ArrayList<>();
        // Rows are added in display order, and their positions are the cases in the click switch
        // below, so inserting or reordering a row changes what each tap opens.
        items.add(new SectionItem("প্রকাশকের কথা", "মাওলানা মুহাম্মাদ হাবীবুর রহমান খান"));
        items.add(new SectionItem("অনুবাদকের আরজ", "মাওলানা যাকারিয়া আব্দুল্লাহ"));
        items.add(new SectionItem("ভূমিকা", "আবদুল মাজেদ দরিয়াবাদী"));
        // A null second value gives a row with no subtitle; how it is drawn is up to
        // LeftPanelAdapter.
        items.add(new SectionItem("মুনাজাতে মাকবুল পাঠের নিয়ম", null));
        items.add(new SectionItem("খুতবা", null));
        // Row 5 is the first manzil. It maps to manzilId 0 and manzilTitles[0], and each later row
        // adds one, up to row 12, which maps to 7.
        items.add(new SectionItem("প্রথম মনযিল : শনিবার", "৫৪ টি দু‘আ"));
        items.add(new SectionItem("দ্বিতীয় মনযিল : রবিবার", "৩১ টি দু‘আ"));
        items.add(new SectionItem("তৃতীয় মনযিল : সোমবার", "৩১ টি দু‘আ"));
        items.add(new SectionItem("চতুর্থ মনযিল : মঙ্গলবার", "৩৪ টি দু‘আ"));
        items.add(new SectionItem("পঞ্চম মনযিল : বুধবার", "২৪ টি দু‘আ"));
        items.add(new SectionItem("ষষ্ঠ মনযিল : বৃহস্পতিবার", "১৬ টি দু‘আ"));
        items.add(new SectionItem("সপ্তম মনযিল : শুক্রবার", "১৫ টি দু‘আ"));
        items.add(new SectionItem("পরিশিষ্ট", "১ টি দু‘আ"));

        // Safe to fix the size here because the list is built once and never changes afterwards.
        recyclerView.setHasFixedSize(true);
        LeftPanelAdapter adapter = new LeftPanelAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        // Handle item click; reuses the click support already attached to the view, if any
        ItemClickSupport clickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        (clickSupport == null ? new ItemClickSupport(recyclerView) : clickSupport).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Starts at 0 and is overwritten only in the manzil cases. A position outside 0 to
                // 12 matches no case, so the tap does nothing.
                int manzilId = 0;
                switch (position) {
                    // Rows 0–4 open InfoViewFragment with POSITION = row, so row 0 gives 0 and
                    // row 4 gives 4.
                    case 0:
                        showInfoViewFragment(0, MiriroListFragment.this, sectionTitles[0]);
                        break;
                    case 1:
                        showInfoViewFragment(1, MiriroListFragment.this, sectionTitles[1]);
                        break;
                    case 2:
                        showInfoViewFragment(2, MiriroListFragment.this, sectionTitles[2]);
                        break;
                    case 3:
                        showInfoViewFragment(3, MiriroListFragment.this, sectionTitles[3]);
                        break;
                    case 4:
                        showInfoViewFragment(4, MiriroListFragment.this, sectionTitles[4]);
                        break;
                    // The cases run from the last row down, but each one still follows manzilId =
                    // position − 5, so row 12 gives 7 and row 5 gives 0.
                    case 12:
                        manzilId = 7;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[7]);
                        break;
                    case 11:
                        manzilId = 6;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[6]);
                        break;
                    case 10:
                        manzilId = 5;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[5]);
                        break;
                    case 9:
                        manzilId = 4;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[4]);
                        break;
                    case 8:
                        manzilId = 3;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[3]);
                        break;
                    case 7:
                        manzilId = 2;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[2]);
                        break;
                    case 6:
                        manzilId = 1;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[1]);
                        break;
                    case 5:
                        manzilId = 0;
                        openDuaActivity(manzilId, MiriroListFragment.this, manzilTitles[0]);
                        break;
                }
            }
        };

        // The click listener closes over this fragment through MiriroListFragment.this, so it
        // stays valid as long as the fragment does.
        return view;
    }

    /**
     * POSITION holds the page index 0–4 chosen by the click handler, the same as the list row.
     */
    public static void showInfoViewFragment(int position, MiriroListFragment listFragment, String sectionTitle) {
        // A new InfoViewFragment is made on every tap, so it reads its page and title only from
        // the arguments set below.
        Fragment fragment = new InfoViewFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putString("TITLE", sectionTitle);
        fragment.setArguments(args);

        // The support fragment manager belongs to the host activity, so the new fragment replaces
        // the activity's main container and not a child of this fragment.
        if (listFragment.getActivity() != null) {
            FragmentManager fm = listFragment.getActivity().getSupportFragmentManager();
            listFragment.transaction = fm.beginTransaction();
        }
        // The arguments are enter, exit, pop-enter and pop-exit; the final 0 means no animation
        // when this entry leaves on Back.
        listFragment.transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
        // replace removes whatever fragment sits in main_container, which includes this list when
        // it is the one shown there.
        listFragment.transaction.replace(R.id.main_container, fragment, null);
        // Adding the transaction to the back stack lets Back undo the replace and bring the list
        // back.
        listFragment.transaction.addToBackStack("MAIN_FRAGMENT");
        // commit is asynchronous: the swap happens on a later pass of the main thread, not before
        // this method returns.
        listFragment.transaction.commit();
    }

    /**
     * Passes the manzil id, a fixed position of 0, the title and the source tag "app" to
     * ActivityDua as intent extras.
     */
    public static void openDuaActivity(int manzilId, MiriroListFragment listFragment, String sectionTitle) {
        Bundle pagerBundle = new Bundle();
        pagerBundle.putInt("manzil_id", manzilId);
        pagerBundle.putInt("position", 0);
        pagerBundle.putString("TITLE", sectionTitle);
        pagerBundle.putString("from", "app");
        Intent intent = new Intent(listFragment.getActivity(), ActivityDua.class);
        intent.putExtras(pagerBundle);
        // The activity is started only while the fragment is attached; otherwise the tap does
        // nothing.
        if (listFragment.getActivity() != null) {
            listFragment.getActivity().startActivity(intent);
        }
    }

}
