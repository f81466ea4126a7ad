/*
 * Binds one dua per page of the dua pager: its number, title, Arabic text, Bengali text with
 * Arabic runs and digit markers styled, reference, footnote and a favourite toggle. The
 * constructor copies the list and opens a FavoritesHelper. onCreateViewHolder inflates the page
 * and records the activity's content view. onBindViewHolder does all the per-position work,
 * reading preferences, colour arrays and stored favourites on every bind. Overflow taps go to
 * ShareDuaClickListener with the dua, and heart taps go to FavoriteClickListener with this adapter
 * and the holder. getSectionText labels positions for a FastScroller.
 */
package app.dua.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.l4digital.fastscroll.FastScroller;

import app.database.FavoritesHelper;
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;
import model.Dua;
import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores Dua's to be shown in the dua pager.
 */

public final class DuaPagerAdapter extends RecyclerView.Adapter<DuaPagerAdapter.PageViewHolder>
        implements FastScroller.SectionIndexer {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The only list read by binding, getItemCount and getSectionText.
     */
    public final ArrayList<Dua> items;
    /**
     * One helper serves the adapter's whole life and is asked for the stored favourites on every
     * bind.
     */
    public final FavoritesHelper favorites;
    /**
     * Overwritten each time a holder is created. For one activity it is the same content view
     * every time.
     */
    public ViewGroup contentContainer;
    public boolean actionInProgress = false ;

    public DuaPagerAdapter(Context context, @NonNull List<Dua> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Copy of the caller's list, so removals made by FavoriteClickListener leave the caller's
        // list unchanged.
        this.items = new ArrayList<>(items);
        favorites = new FavoritesHelper(context);
    }


    /**
     * Section text for the fast scroller: the first word of the title, or none in horizontal page view.
     */
    @Override
    public String getSectionText(int position) {
        // A limit of 2 means words[0] is the text before the first space. "Dua Qunut" gives "Dua",
        // and a title with no space gives the whole title.
        String[] words = items.get(position).title.split(" ", 2);
        // matches() needs the whole value to equal "horizontal". An unset preference defaults to
        // "horizontal", so the scroller shows no section text until pageView holds another value.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pageView", "horizontal").matches("horizontal") ? null : words[0];

    }


    /**
     * Creates new views (invoked by the layout manager)
     */
    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.content_miriro__dua_pager, parent, false);
        // The context must be an Activity, or this cast throws ClassCastException.
        contentContainer = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        return new DuaPagerAdapter.PageViewHolder(row);


    }

    /**
     * Replaces the content of a view
     */
    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // get element from your dataset at this position
        // replace the contents of the view with that element
        final Dua dua = items.get(position);
        Pattern arabicPattern, numberPattern;
        Matcher arabicMatcher, numberMatcher;

        // Shows dua.id, not the position, in Bengali digits: id 12 shows as "১২".
        holder.numberText.setText(DisplayUtils.formatNumber(String.valueOf(dua.id)));
        holder.titleText.setText(dua.title);

        // Any non-null Arabic text is shown, even an empty string. The Arabic divider stays hidden
        // in both branches.
        if (dua.arabic != null) {
            holder.arabicText.setText(dua.arabic);
            holder.arabicText.setVisibility(View.VISIBLE);
            holder.arabicDivider.setVisibility(View.GONE);
            DisplayUtils.setMargins(holder.arabicBottomLayout, 0, 0, 0, 0);
        } else {
            holder.arabicText.setVisibility(View.GONE);
            holder.arabicDivider.setVisibility(View.GONE);
            // With no Arabic text, a 10dp top margin keeps the content below from touching the
            // header.
            DisplayUtils.setMargins(holder.arabicBottomLayout, 0,
                    DisplayUtils.dpToPx(10), 0, 0);
        }

        // Views are recycled, so the margin is set again on every bind.
        DisplayUtils.setMargins(holder.referenceText, 0,
                DisplayUtils.dpToPx(20), 0, 0);
        // Visibility is set in both branches, because a recycled page may still show the previous
        // dua's reference.
        if (dua.reference == null) {
            holder.referenceText.setVisibility(View.GONE);
        } else {
            holder.referenceText.setText(dua.reference);
            holder.referenceText.setVisibility(View.VISIBLE);
        }
        // The circle view's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        holder.circleBackground = (GradientDrawable) holder.circleView.getBackground();

        // Both colour arrays are indexed by adapter position. Each must hold at least
        // getItemCount() entries, or binding throws ArrayIndexOutOfBoundsException.
        int[] largeTextBackground = context.getResources().getIntArray(R.array.largeTextBackground);
        int[] largeTextColor = context.getResources().getIntArray(R.array.largeTextColor);

        // Entry position of each array is used: the circle is filled with the background colour
        // and outlined 1dp wide in the text colour, and the number uses the same text colour.
        holder.circleBackground.setColor(largeTextBackground[position]);

        holder.circleBackground.setStroke(DisplayUtils.dpToPx(1), largeTextColor[position]);

        holder.numberText.setTextColor(largeTextColor[position]);

        // Preferences are read on every bind, so a changed size shows on a page the next time it
        // is bound.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // With the defaults, the reference is drawn at 17sp and the footnote at 16sp.
        final int arabicFontSize = sp.getInt("mMySeekBarArabic", 26);
        final int banglaFontSize = sp.getInt("mMySeekBarBangla", 19);



        // Loaded from assets on every bind. The Bengali spans load the same font through
        // TypefaceUtils, while the footnote spans reuse this Typeface.
        @SuppressLint("WrongConstant") Typeface face = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/Al_Qalam_Quran_Majeed.ttf");
        // The Arabic size follows its own preference, separate from the Bengali one that also
        // sizes the reference and footnote.
        holder.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicFontSize);
        holder.arabicText.setTypeface(face);
        holder.bengaliText.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaFontSize);
        holder.referenceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaFontSize - 2);
        holder.footnoteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaFontSize - 3);


        // Runs of characters in the Arabic Unicode block get the Quran font.
        arabicPattern = Pattern.compile("\\p{InArabic}+");
        // Matchers are created on an empty string and then reset onto each text, so one compiled
        // pattern serves both the Bengali text and the footnote.
        arabicMatcher = arabicPattern.matcher("");
        // Without UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9, so Bengali digits are never
        // marked as footnote numbers.
        numberPattern = Pattern.compile("\\d+");
        numberMatcher = numberPattern.matcher("");


        // Supporting Bengali Text

        if (dua.bengali != null) {
            // A builder wraps the text so spans can be attached without changing any characters.
            SpannableStringBuilder str = new SpannableStringBuilder(dua.bengali);
            arabicMatcher.reset(dua.bengali);
            // find() walks the matches from left to right. Each match gets a new span object,
            // because setting a span object that is already attached only moves it.
            while (arabicMatcher.find()) {
                str.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),
                                "fonts/Al_Qalam_Quran_Majeed.ttf")),
                        arabicMatcher.start(),
                        arabicMatcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            numberMatcher.reset(dua.bengali);
            while (numberMatcher.find()) {
                // Each digit run becomes a footnote marker: raised, drawn at 0.75 size, underlined
                // and coloured. In "dua 12", only "12" changes.
                str.setSpan(new SuperscriptSpan(), numberMatcher.start(), numberMatcher.end(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                str.setSpan(new RelativeSizeSpan(0.75f), numberMatcher.start(), numberMatcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new UnderlineSpan(), numberMatcher.start(), numberMatcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour is looked up again for every digit run.
                str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superScriptColor)), numberMatcher.start(), numberMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            holder.bengaliText.setText(str);
        } else {
            // Clears text left from the page's previous dua. The view stays visible, just empty.
            holder.bengaliText.setText(null);
        }


        // Supporting Footnote Text

        if (dua.footnote != null) {
            // A SpannableString is enough here, because the footnote text is only styled, never
            // edited.
            SpannableString spannableReference = new SpannableString(dua.footnote);


            arabicMatcher.reset(dua.footnote);
            while (arabicMatcher.find()) {
                spannableReference.setSpan(new CalligraphyTypefaceSpan(face),
                        arabicMatcher.start(),
                        arabicMatcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            numberMatcher.reset(dua.footnote);
            // Unlike the Bengali text, footnote digits are only coloured: not raised, resized or
            // underlined.
            while (numberMatcher.find()) {
                spannableReference.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superScriptColor)), numberMatcher.start(), numberMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The footnote and its divider are always shown or hidden together.
            holder.footnoteText.setVisibility(View.VISIBLE);
            holder.footnoteDivider.setVisibility(View.VISIBLE);
            holder.footnoteText.setText(spannableReference);
        } else {
            holder.footnoteText.setVisibility(View.GONE);
            holder.footnoteDivider.setVisibility(View.GONE);
        }

//        Adding onclick listener to the overflow menu button

        holder.overflowButton.setOnClickListener(new ShareDuaClickListener(this, dua));

        boolean isFavourite = false;
        // A Dua counts as a favorite when any stored favorite has an equal title, so two duas with
        // the same title show the same state.
        for (Dua favorite : favorites.getFavorites()) {
            if (favorite.title.equals(dua.title)) {
                isFavourite = true;
                break;
            }
        }
        // The tag records which icon is shown. FavoriteClickListenerTest checks it as "filled" or
        // "empty".
        if (isFavourite) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_24,null);
            if (drawable != null) {
                // Bounds are set only when the drawable resolves. A null drawable is passed to
                // setBackground as it is, which clears the background.
                drawable.setBounds(0, 0, 24, 24);
            }
            holder.favoriteButton.setBackground(drawable);
            holder.favoriteButton.setTag("filled");

        } else {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.ic_favorite_border_24,null);
            if (drawable != null) {
                drawable.setBounds(0, 0, 24, 24);
            }
            holder.favoriteButton.setBackground(drawable);
            holder.favoriteButton.setTag("empty");
        }

        // A new listener is set on every bind and replaces the one left from the view's previous
        // position.
        holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

 public static final class PageViewHolder extends RecyclerView.ViewHolder {

        public final TextView numberText, titleText, arabicText, bengaliText, referenceText, footnoteText;
        public final LinearLayout arabicBottomLayout;
        public final ImageView overflowButton, favoriteButton;
        public final View circleView, arabicDivider, footnoteDivider;
        /**
         * Not final: onBindViewHolder takes it from circleView's background on every bind.
         */
        public GradientDrawable circleBackground;

       /**
        * Looks up every child view once per created holder, so binding never searches the view
        * tree.
        */
       public PageViewHolder(View itemView) {
            super(itemView);


            numberText = itemView.findViewById(R.id.titleNo);
            // Fixed sizes that the font-size preferences applied in onBindViewHolder do not
            // change.
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            titleText = itemView.findViewById(R.id.titleText_VP);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            arabicText = itemView.findViewById(R.id.arabic_VP);
            // These views get their text sizes during binding, from the font-size preferences.
            bengaliText = itemView.findViewById(R.id.bengali_VP);
            referenceText = itemView.findViewById(R.id.reference_VP);
            footnoteText = itemView.findViewById(R.id.footnote_VP);
            circleView = itemView.findViewById(R.id.view_circle_VP);
            arabicBottomLayout = itemView.findViewById(R.id.arabicbottomLl);
            arabicDivider = itemView.findViewById(R.id.arabic_dividerView);
            footnoteDivider = itemView.findViewById(R.id.footnote_divider);
            overflowButton = itemView.findViewById(R.id.overflowMenu);

            favoriteButton = itemView.findViewById(R.id.favourite);


        }


    }


}
