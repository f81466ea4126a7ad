/*
 * A preference row with a seek bar that picks a size from 20 to 40, stores it as an int under
 * mMySeekBarArabic, and shows the number in Bengali digits. Binding reads the stored value, maps
 * it into the bar's zero-based progress and sets a listener. The listener updates currentValue and
 * the previews while the user drags, and the value is written only when a touch ends.
 */
package com.elrevio.miriro.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.elrevio.miriro.R;

public class SeekBarPreference extends Preference {

    /**
     * The size range is minValue to maxValue; currentValue is replaced by the stored value on
     * every bind.
     */
    public int minValue = 20;
    public int maxValue = 40;
    public int currentValue = 27;

    /**
     * Only the two-argument constructor sets this, so rows built by the other constructors leave
     * it null.
     */
    public Typeface typeface;

    public SeekBarPreference(Context context) {
        super(context);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor spe = mPreferences.edit();

        mPreferences.getString("TEXT_FONT", "Al_Qalam_Quran_Majeed.ttf");

        // disable click
        holder.itemView.setClickable(false);

        final SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        seekBar.getProgressDrawable().setColorFilter(getContext().getResources()
                .getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        currentValue = mPreferences.getInt("mMySeekBarArabic", 27);

        // The bar runs from 0 to maxValue - minValue, here 0 to 20. A stored 27 becomes progress
        // 7, and progress 13 maps back to 33.
        seekBar.setMax(maxValue - minValue);
        // The listener is not attached yet, so setting progress here does not fire
        // onProgressChanged or overwrite currentValue.
        seekBar.setProgress(currentValue - minValue);

        final TextView valueView = holder.itemView.findViewById(R.id.seekbar_value);
        valueView.setTypeface(typeface);
        // The sample text stays hidden until the first progress change.
        valueView.setVisibility(View.GONE);

        final TextView numberView = holder.itemView.findViewById(R.id.tvNumber);
        numberView.setText(toBanglaDigits(String.valueOf(currentValue)));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only when the touch ends means one write per drag rather than one per
                // step.
                spe.putInt("mMySeekBarArabic", currentValue).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentValue = progress+minValue;

                valueView.setVisibility(View.VISIBLE);
                // The sample text is drawn at the chosen size, in scaled-pixel units.
                valueView.setTextSize(currentValue);
                numberView.setText(toBanglaDigits(String.valueOf(currentValue)));
            }
        });

    }


    /**
     * Replaces each ASCII digit with the Bengali digit at the same index and copies every other
     * character unchanged, so "27" becomes "২৭" and "-5" becomes "-৫".
     */
    public final String toBanglaDigits(String str) {
        final Character bnDigits[]={'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};
        final Character englishDigits[]={'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};


        StringBuilder sb = new StringBuilder();
        for(char englishCharacter: str.toCharArray()) {
            Character bangla = englishCharacter;
            for(int i=0; i<englishDigits.length; i++) {
                if(englishCharacter==englishDigits[i]) {
                    bangla=bnDigits[i];
                    break;
                }
            }
            sb.append(bangla);
        }
        return sb.toString();
    }

    /**
     * This is the only constructor that sets the custom row layout and loads the typeface; the
     * others keep the default preference layout.
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_seekbar);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_Qalam_Quran_Majeed.ttf");
    }



    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
