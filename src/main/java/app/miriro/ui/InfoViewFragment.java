/*
 * Shows five static info pages in a ViewPager and keeps the toolbar title in step with the page
 * being scrolled. onCreate reads the start page from the POSITION argument. onCreateView turns the
 * drawer indicator into a back arrow that calls onBackPressed, builds the adapter and pager, and
 * fills layoutIds. InfoPagerAdapter inflates layoutIds[position] on demand and removes the view
 * when the pager destroys that page. titles and layoutIds are matched by index and must each hold
 * getCount() entries.
 */
package app.miriro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class InfoViewFragment extends Fragment {
    /**
     * Indexed by page position: entry n is the toolbar title for layoutIds[n].
     */
    public final String[] titles =
            new String[]{
              "প্রকাশকের কথা", "অনুবাদকের আরজ", "ভূমিকা", "মুনাজাতে মাকবুল পাঠের নিয়ম","খুতবা"
            };
    /**
     * First page shown; it stays 0 when no arguments are supplied.
     */
    public int startPosition;
    public int[] layoutIds;
    public InfoViewFragment.InfoPagerAdapter infoPagerAdapter;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_info_view, container, false);
        // With the drawer indicator off, the toolbar shows the up arrow, and the navigation
        // listener set next makes that arrow act as back. Other screens turn the indicator back on
        // in onResume.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        MainActivity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InfoViewFragment.this.getActivity() != null) {
                    InfoViewFragment.this.getActivity().onBackPressed();
                }
            }
        });
        // instantiateItem reads layoutIds, which is assigned only below. A freshly inflated pager
        // creates no pages until its first layout pass, which comes after that assignment. Keep
        // the assignment ahead of anything that forces page creation earlier.
        infoPagerAdapter = new InfoPagerAdapter();
        viewPager =  rootView.findViewById(R.id.container_infoView);
        viewPager.setAdapter(infoPagerAdapter);
        // Set before the first layout, so the pager opens directly on startPosition without
        // scrolling through earlier pages.
        viewPager.setCurrentItem(startPosition);
        layoutIds = new int[]{
                R.layout.info_view1,
                R.layout.info_view2,
                R.layout.info_view3,
                R.layout.info_view4,
                R.layout.info_view5
        };
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Titles follow onPageScrolled, whose position is the leftmost visible page. While
            // dragging from page 1 to page 2 the title stays on entry 1 until page 2 settles, and
            // the same title is set again on every scroll frame.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[0]);
                        break;
                    case 1:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[1]);
                        break;
                    case 2:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[2]);
                        break;
                    case 3:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[3]);
                        break;
                    case 4:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[4]);
                        break;
                    case 5:
                        InfoViewFragment.setToolbarTitle(InfoViewFragment.this, InfoViewFragment.this.titles[5]);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        };
        this.viewPager.addOnPageChangeListener(pageListener);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            args.getString("TITLE");
            // getInt returns 0 when POSITION is absent. setCurrentItem clamps a value outside 0 to
            // 4 into that range.
            this.startPosition = this.getArguments().getInt("POSITION");
        }
    }

    /**
     * Static helper that takes the fragment explicitly. It does nothing while getActivity() returns null.
     */
    public static void setToolbarTitle(InfoViewFragment infoViewFragment, String title) {
        if (infoViewFragment.getActivity() != null) {
            ((MainActivity) infoViewFragment.getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Each page key is the inflated View itself. That is why isViewFromObject compares by identity
     * and destroyItem casts the key back to View to remove it.
     */
    public final class InfoPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Fixed at five, matching the lengths of titles and layoutIds.
            return 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates with the container as parent, for layout params, but without attaching. The
            // view is then added explicitly, since PagerAdapter leaves adding the page view to the
            // adapter.
            LayoutInflater inflater = (LayoutInflater) InfoViewFragment.this.getActivity().getSystemService("layout_inflater");
            View view = inflater.inflate(InfoViewFragment.this.layoutIds[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
