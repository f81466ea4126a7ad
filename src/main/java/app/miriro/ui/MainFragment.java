/*
 * Hosts the home screen: a two-tab ViewPager holding MiriroListFragment and SearchFragment, with
 * the tab labels set in the Kalpurush font. On first run, tracked by a flag in the PREFERENCE_M_W
 * preferences, it shows a welcome dialog in which a fixed character range is bold and painted with
 * a moving gradient. RainbowSpan holds that gradient and a progress value, and colorSpanProperty
 * lets an ObjectAnimator drive the progress. Each frame goes to AnimatedTextUpdater with the text
 * view and spanned text until the dialog's dismiss listener cancels the animator.
 */
package app.miriro.ui;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainFragment extends Fragment {
    public ViewPager viewPager;
    public MainPagerAdapter mainPagerAdapter;
    public TabLayout tabLayout;

    /**
     * Exposes RainbowSpan.progress as a Float Property so ObjectAnimator can set it directly. Both
     * get and set cast the target to RainbowSpan, so the property only works on that type.
     */
    public static final Property colorSpanProperty = new Property(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Object get(Object object) {
            return ((RainbowSpan)object).progress;
        }

        @Override
        public void set(Object object, Object value) {
            ((RainbowSpan)object).progress = ((Float)value).floatValue();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main,container,false);
        // The child fragment manager ties the two tab fragments to this fragment's lifecycle,
        // because they are nested inside it.
        mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        this.viewPager =  rootView.findViewById(R.id.container_miriro);
        this.viewPager.setAdapter(this.mainPagerAdapter);
        this.tabLayout = rootView.findViewById(R.id.tabs_miriro);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        // Walks TabLayout's view tree: child 0 is the strip holding one view per tab, and each
        // TextView inside a tab view gets the font. This needs the tabs that setupWithViewPager
        // has just created.
        ViewGroup parentLayout = (ViewGroup)this.tabLayout.getChildAt(0);
        int childCount = parentLayout.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            ViewGroup secondLevelViewGroup = (ViewGroup)parentLayout.getChildAt(i);
            int secondLevelViewGroupChildCount = secondLevelViewGroup.getChildCount();

            for(int j = 0; j < secondLevelViewGroupChildCount; ++j) {
                View tabChild = secondLevelViewGroup.getChildAt(j);
                if (tabChild instanceof TextView) {
                    Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Kalpurush.ttf");
                    ((TextView)tabChild).setTypeface(typeface);
                }
            }
        }

        // A missing flag counts as a first run, and the flag is set false below, so the welcome
        // dialog shows once.
        SharedPreferences prefs = this.getActivity().getSharedPreferences("PREFERENCE_M_W", Context.MODE_PRIVATE);
        if (prefs.getBoolean("isFirstRunMiriroWelcome", true)) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext());
            LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
            View dialogView  = layoutInflater != null ? layoutInflater.inflate(R.layout.custom_dialog, null):null;
            TextView animatedText = dialogView.findViewById(R.id.animated_textView);
            String dialogText = animatedText.getText().toString();
            // The span uses the context only to read the rainbow_black color array.
            MainFragment.RainbowSpan rainbowSpan = new MainFragment.RainbowSpan(this.getContext());
            SpannableString spannableText = new SpannableString(dialogText);

            String publisherName = this.getResources().getString(R.string.talk_publisher_short).toLowerCase();
            dialogText.toLowerCase().indexOf(publisherName);
            // The span range 1139-1170 is fixed, so the dialog text must be at least 1170 chars
            // long.
            spannableText.setSpan(rainbowSpan, 1139, 1170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Applies bold to the same 1139 to 1170 range that the gradient span covers.
            spannableText.setSpan(new StyleSpan(Typeface.BOLD), 1139, 1170, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            FloatEvaluator floatEvaluator = new FloatEvaluator();
            // progress runs linearly from 0 to 100 over 180000 ms (3 minutes), then repeats until
            // cancelled.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rainbowSpan,colorSpanProperty,new float[]{0.0F,100.0F});
            objectAnimator.setEvaluator(floatEvaluator);
            // On every animation frame, the listener gets the current progress together with the
            // text view and spannable it was built with.
            objectAnimator.addUpdateListener(new AnimatedTextUpdater(animatedText, spannableText));
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setDuration(180000);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();

            alertDialogBuilder.setView(dialogView);
            DismissListener  cancelListener = new DismissListener();
            alertDialogBuilder.setNegativeButton("জাযাকাল্লাহ", cancelListener);

            AlertDialog welcomeDialog = alertDialogBuilder.create();
            welcomeDialog.setOnShowListener(new DialogShowListener(this));
            // The animator repeats until cancelled, so it stops when the dialog goes away.
            welcomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    objectAnimator.cancel();
                }
            });
            welcomeDialog.show();
            // The flag is written right after show(), so the dialog never returns, even if it is
            // closed without pressing the button. apply() writes asynchronously.
            prefs.edit().putBoolean("isFirstRunMiriroWelcome", false).apply();

        }

        return rootView;
    }

    /**
     * Reapplied on each resume: app_name title, drawer item 0 checked, and the drawer indicator
     * that InfoViewFragment disables turned back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((MainActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        }
        ((MainActivity)this.getActivity()).checkMenuItem(0);
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }

    public static final class MainPagerAdapter extends FragmentStatePagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so it recreates the fragments instead of keeping them.
            return POSITION_NONE;
        }

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields a SearchFragment; only 0 and 1 occur, because
            // getCount is 2.
            return position == 0 ? new MiriroListFragment() : new SearchFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these strings as the tab labels.
            switch(position) {
                case 0:
                    return "মুনাজাতে মাকবূল";
                case 1:
                    return "মাসনূন দু‘আ";
                default:
                    return null;
            }
        }
    }

    /**
     * Implementing UpdateAppearance marks this span as affecting only drawing, not layout.
     * updateDrawState runs on every draw of the text and picks up the current progress.
     */
    public static final class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public LinearGradient gradient;
        public Matrix gradientMatrix;
        public float progress;
        public final int[] colors;

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setStyle(Paint.Style.FILL);
            // textWidth is colors.length times the text size, not the measured text. With, say, 7
            // colors at 48 px it is 336 px, the length of one gradient run.
            float textWidth = this.colors.length * ds.getTextSize();
            if (this.gradient == null) {
                // Created once and cached, from y 0 to textWidth with MIRROR tiling, so the colors
                // repeat forwards then backwards beyond that length. A later change of text size
                // does not resize it.
                this.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, textWidth, this.colors, null, Shader.TileMode.MIRROR);
            }

            this.gradientMatrix.reset();
            // The 90 degree rotation turns the vertical gradient horizontal, and the translation
            // applied after it shifts the pattern along x. Progress 50 with a 336 px run moves the
            // pattern 16800 px.
            this.gradientMatrix.setRotate(90.0F);
            this.gradientMatrix.postTranslate(this.progress * textWidth, 0.0F);
            this.gradient.setLocalMatrix(this.gradientMatrix);
            ds.setShader(this.gradient);
        }

        public RainbowSpan(Context context) {
            this.gradient = null;
            this.gradientMatrix = new Matrix();
            this.progress = 0.0F;
            // LinearGradient throws unless this array holds at least two colors.
            this.colors = context.getResources().getIntArray(R.array.rainbow_black);
        }
    }

}
