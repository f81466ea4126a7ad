package app.miriro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a_2;
import androidx.fragment.app.n;
import androidx.fragment.app.y;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dua.pager.LeftPanelAdapter;
import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.ActivityDua;
import model.SectionItem;
import widget.ItemClickSupport;

import java.util.ArrayList;

/**
 * Table of contents: five front-matter rows followed by eight manzil rows, with clicks dispatched
 * by row position.
 */
public class MiriroListFragment extends n {
    public RecyclerView recyclerView;
    public ArrayList<SectionItem> items;
    public a_2 transaction;

    /**
     * Index k is sent as manzilId k + 1 to openDuaActivity (index 7 goes with manzilId 8).
     */
    public String[] monajilTitles = {"প্রথম মনযিল : শনিবার",
            "দ্বিতীয় মনযিল : রবিবার",
            "তৃতীয় মনযিল : সোমবার",
            "চতুর্থ মনযিল : মঙ্গলবার",
            "পঞ্চম মনযিল : বুধবার",
            "ষষ্ঠ মনযিল : বৃহস্পতিবার",
            "সপ্তম মনযিল : শুক্রবার",
            "পরিশিষ্ট"};

    /**
     * Same text and order as the first five rows added in A, because click positions 0–4 index
     * this array.
     */
    public String[] sectionTitles = {"প্রকাশকের কথা",
            "অনুবাদকের আরজ",
            "ভূমিকা",
            "মুনাজাতে মাকবুল পাঠের নিয়ম",
            "খুতবা"
    };

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_miriro_i_maqbul, container, false);

        recyclerView = view.findViewById(R.id.recyclerview_left_panel);
        recyclerView.setLayoutManager(new LinearLayoutManager(i()));
        items = new ArrayList<>();
        // Row order here fixes the click positions handled below. Two rows have a null subtitle.
        items.add(new SectionItem("প্রকাশকের কথা", "মাওলানা মুহাম্মাদ হাবীবুর রহমান খান"));
        items.add(new SectionItem("অনুবাদকের আরজ", "মাওলানা যাকারিয়া আব্দুল্লাহ"));
        items.add(new SectionItem("ভূমিকা", "আবদুল মাজেদ দরিয়াবাদী"));
        items.add(new SectionItem("মুনাজাতে মাকবুল পাঠের নিয়ম", null));
        items.add(new SectionItem("খুতবা", null));
        items.add(new SectionItem("প্রথম মনযিল : শনিবার", "৫৪ টি দু‘আ"));
        items.add(new SectionItem("দ্বিতীয় মনযিল : রবিবার", "৩১ টি দু‘আ"));
        items.add(new SectionItem("তৃতীয় মনযিল : সোমবার", "৩১ টি দু‘আ"));
        items.add(new SectionItem("চতুর্থ মনযিল : মঙ্গলবার", "৩৪ টি দু‘আ"));
        items.add(new SectionItem("পঞ্চম মনযিল : বুধবার", "২৪ টি দু‘আ"));
        items.add(new SectionItem("ষষ্ঠ মনযিল : বৃহস্পতিবার", "১৬ টি দু‘আ"));
        items.add(new SectionItem("সপ্তম মনযিল : শুক্রবার", "১৫ টি দু‘আ"));
        items.add(new SectionItem("পরিশিষ্ট", "১ টি দু‘আ"));

        recyclerView.setHasFixedSize(true);
        LeftPanelAdapter adapter = new LeftPanelAdapter(i(), items);
        recyclerView.setAdapter(adapter);

        // Handle item click; reuses the click support already attached to the view, if any
        ItemClickSupport clickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        (clickSupport == null ? new ItemClickSupport(recyclerView) : clickSupport).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Rows with no case do nothing on click.
                int manzilId = 0;
                switch (position) {
                    // Rows 0–4 open InfoViewFragment with POSITION = row + 3, so row 0 gives 3 and
                    // row 4 gives 7.
                    case 0:
                        showMonajilFragment(3, MiriroListFragment.this, sectionTitles[0]);
                        break;
                    case 1:
                        showMonajilFragment(4, MiriroListFragment.this, sectionTitles[1]);
                        break;
                    case 2:
                        showMonajilFragment(5, MiriroListFragment.this, sectionTitles[2]);
                        break;
                    case 3:
                        showMonajilFragment(6, MiriroListFragment.this, sectionTitles[3]);
                        break;
                    case 4:
                        showMonajilFragment(7, MiriroListFragment.this, sectionTitles[4]);
                        break;
                    case 16:
                        manzilId = 8;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[7]);
                        break;
                    case 15:
                        manzilId = 7;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[6]);
                        break;
                    case 14:
                        manzilId = 6;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[5]);
                        break;
                    case 13:
                        manzilId = 5;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[4]);
                        break;
                    case 12:
                        manzilId = 4;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[3]);
                        break;
                    case 11:
                        manzilId = 3;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[2]);
                        break;
                    case 10:
                        manzilId = 2;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[1]);
                        break;
                    case 9:
                        manzilId = 1;
                        openDuaActivity(manzilId, MiriroListFragment.this, monajilTitles[0]);
                        break;
                }
            }
        };

        return view;
    }

    /**
     * POSITION holds the content index 3–7 chosen by the click handler, not the list row.
     */
    public static void showMonajilFragment(int position, MiriroListFragment objectRef, String sectionTitle) {
        n fragment = new InfoViewFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        args.putString("TITLE", sectionTitle);
        fragment.Z(args);

        if (objectRef.i() != null) {
            y fm = objectRef.i().p();
            objectRef.transaction = new a_2(fm);
        }
        objectRef.transaction.b = R.anim.enter_from_left;
        objectRef.transaction.c = R.anim.exit_to_right;
        objectRef.transaction.d = R.anim.enter_from_right;
        objectRef.transaction.e = 0;
        objectRef.transaction.e(R.id.main_container, fragment, null);
        objectRef.transaction.c("MAIN_FRAGMENT");
        objectRef.transaction.g();
    }

    /**
     * Every manzil opens at page 0. "from" is always "app" when called from here.
     */
    public static void openDuaActivity(int manzilId, MiriroListFragment objectRef, String sectionTitle) {
        Bundle pagerBundle = new Bundle();
        pagerBundle.putInt("manzil_id", manzilId);
        pagerBundle.putInt("position", 0);
        pagerBundle.putString("TITLE", sectionTitle);
        pagerBundle.putString("from", "app");
        Intent intent = new Intent(objectRef.i(), ActivityDua.class);
        intent.putExtras(pagerBundle);
        if (objectRef.i() != null) {
            objectRef.i().startActivity(intent);
        }
    }

}
