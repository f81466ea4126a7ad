/*
 * Builds the about screen: it inflates fragment_about_us, gives three labels a bold Kalpurush
 * typeface, styles fixed character ranges of the name label, writes a version label and wires two
 * groups of contact icons (the *Publisher and *Center views) to outgoing intents. Each icon opens
 * a dialer, mail chooser, web page or store page. The Facebook and store handlers first try an app
 * URI and fall back to an https address when that attempt throws. In dark theme the logo is tinted
 * with DisplayUtils.NIGHT_MODE_MATRIX, and onResume restores the title, drawer selection and
 * drawer indicator.
 */
package app.miriro.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;
import com.google.android.material.textview.MaterialTextView;

import utils.DisplayUtils;
import font.FontProvider;

public class AboutFragment extends Fragment {
    /**
     * Holds the my_Name view; onCreateView replaces its layout text with a spanned copy of the
     * same string.
     */
    public MaterialTextView nameText;
    /**
     * Only receives the bold typeface here; its text comes from the layout.
     */
    public TextView subtitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        nameText =  view.findViewById(R.id.my_Name);
        subtitleText =  view.findViewById(R.id.babosthapona);
        TextView developer = view.findViewById(R.id.developer);
        // The same Kalpurush asset is applied, in bold, to the developer, subtitle and app name
        // views.
        developer.setTypeface(FontProvider.getInstance().getTypeface(this.getActivity(), "fonts/Kalpurush.ttf"), Typeface.BOLD);
        this.subtitleText.setTypeface(FontProvider.getInstance().getTypeface(this.getActivity(), "fonts/Kalpurush.ttf"), Typeface.BOLD);
        TextView appName = view.findViewById(R.id.app_Name);
        appName.setTypeface(FontProvider.getInstance().getTypeface(this.getActivity(), "fonts/Kalpurush.ttf"), Typeface.BOLD);
        // The span offsets below are fixed indexes into this layout text, so the string must be at
        // least 69 characters long, because SpannableString.setSpan throws
        // IndexOutOfBoundsException for an end past the text length.
        String text=nameText.getText().toString();
        SpannableString spannedText=new SpannableString(text);
        // Characters 0 to 28 become bold, characters 29 and 30 stay plain, and 31 to 68 get the
        // size span. The text is never edited afterwards, so the INCLUSIVE flags have no effect.
        spannedText.setSpan(new StyleSpan(Typeface.BOLD),0,29,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // getDimensionPixelSize turns sixteen_dp into whole pixels, which is the unit
        // AbsoluteSizeSpan(int) expects; at density 2.0 this is 32 px.
        int subTitleFontSize=this.getActivity().getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        spannedText.setSpan(new AbsoluteSizeSpan(subTitleFontSize),31,69,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nameText.setText(spannedText);

        // The version values are literals, not read from the package. The label is the prefix,
        // then "2.2" and "7" each passed through DisplayUtils.formatNumber, joined by '_'.
        String versionCode = String.valueOf(7);
        String versionName = "2.2";
        StringBuilder versionBuilder = new StringBuilder("সংস্করণ: ");
        versionBuilder.append(DisplayUtils.formatNumber(versionName));
        versionBuilder.append('_');
        versionBuilder.append(DisplayUtils.formatNumber(versionCode));
        String versionText = versionBuilder.toString();
        TextView version = view.findViewById(R.id.version);
        version.setText(versionText);
        ImageView facebookPublisher = view.findViewById(R.id.facebook_ashraf);
        ImageView gmailPublisher = view.findViewById(R.id.gmail_ashraf);
        ImageView webPublisher = view.findViewById(R.id.web_ashraf);
        ImageView playPublisher = view.findViewById(R.id.play_store_ashraf);
        ImageView phonePublisher = view.findViewById(R.id.phone_ashraf);
        // The logo filter applies only in dark theme.
        ImageView centerLogo = view.findViewById(R.id.markaj_logo);
        // Night mode: recolor the logo
        if((this.getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES){
            centerLogo.setColorFilter(new ColorMatrixColorFilter(DisplayUtils.NIGHT_MODE_MATRIX));
        }
        ImageView facebookCenter = view.findViewById(R.id.facebook_markaj);
        ImageView phoneCenter = view.findViewById(R.id.phone_markaj);
        ImageView gmailCenter = view.findViewById(R.id.gmail_markaj);
        ImageView playCenter = view.findViewById(R.id.play_store_markaz);

        
        facebookCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String facebookUrl = "https://www.facebook.com/example.center";
                try {
                    if (AboutFragment.this.getActivity() != null) {
                        AboutFragment.this.getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    }
                    AboutFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000001")));
                } catch (Exception e) {
                    AboutFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(facebookUrl)));
                }
            }
        });
        phoneCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses ACTION_VIEW with a tel: URI rather than ACTION_CALL, so the number is
                // handed to a handling app instead of being dialed directly. The BROWSABLE
                // category limits matches to handlers that accept browsable intents.
                Intent call = new Intent();
                call.setAction("android.intent.action.VIEW");
                call.addCategory("android.intent.category.BROWSABLE");
                call.setData(Uri.parse("tel:+8801000000001"));
                AboutFragment.this.startActivity(call);
            }
        });
        gmailCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recipient goes in EXTRA_EMAIL as a String array. The chooser title is empty,
                // and unlike the publisher mail handler no subject is set.
                Intent emailIntent = new Intent();
                emailIntent.setAction("android.intent.action.SENDTO");
                emailIntent.setType("message/rfc822");
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@center.example"});
                AboutFragment.this.startActivity(Intent.createChooser(emailIntent, ""));
            }
        });
        playCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("market://details?id=com.example.centerapp"));

                try {
                    AboutFragment.this.startActivity(i);
                } catch (Exception e) {
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.centerapp"));
                    AboutFragment.this.startActivity(i);
                }

            }
        });
        phonePublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent call = new Intent();
                call.setAction("android.intent.action.VIEW");
                call.addCategory("android.intent.category.BROWSABLE");
                call.setData(Uri.parse("tel:01700000002"));
                AboutFragment.this.startActivity(call);
            }
        });
        facebookPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String facebookUrl = "https://www.facebook.com/example.publisher";

                // Follows the same app-then-web fallback as facebookCenter, with a different page
                // id and URL.
                try {
                    AboutFragment.this.getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    AboutFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000002")));
                } catch (Exception e) {
                    AboutFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(facebookUrl)));
                }
            }
        });
        gmailPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent();
                emailIntent.setAction("android.intent.action.SENDTO");
                emailIntent.setType("message/rfc822");
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@publisher.example"});
                // The subject is the app_name string followed by a fixed suffix, and the chooser
                // below gets a visible title.
                emailIntent.putExtra("android.intent.extra.SUBJECT", AboutFragment.this.getResources().getString(R.string.app_name) + " অ্যাপ সম্পর্কে মতামত");
                AboutFragment.this.startActivity(Intent.createChooser(emailIntent, "মতামত দিন"));
            }
        });
        webPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain https link, opened with ACTION_VIEW and the BROWSABLE category.
                Intent webIntent = new Intent();
                webIntent.setAction("android.intent.action.VIEW");
                webIntent.addCategory("android.intent.category.BROWSABLE");
                webIntent.setData(Uri.parse("https://www.publisher.example"));
                AboutFragment.this.startActivity(webIntent);
            }
        });
        playPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse("market://search?q=pub:\"+Example Publisher"));

                try {
                    AboutFragment.this.startActivity(i);
                } catch (Exception e) {
                    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher&hl=en"));
                    AboutFragment.this.startActivity(i);
                }

            }
        });
        return view;
    }

    /**
     * Runs on every resume, including a return from the back stack, so the title, checked drawer
     * item 8 and drawer indicator are reapplied. InfoViewFragment turns the indicator off in
     * onCreateView; the call below turns it back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((MainActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.about_us);
            ((MainActivity)this.getActivity()).checkMenuItem(8);
        }

        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
