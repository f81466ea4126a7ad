/*
 * Full-screen dialog that lays out a dua's title, Arabic text, HTML translation, reference and
 * optional footnote on a colored card, then renders that card to a JPEG and offers it to other
 * apps. onCreate reads the texts from the arguments, onCreateView fills and styles the views using
 * text sizes from the default shared preferences, and onActivityCreated makes the toolbar's
 * navigation button dismiss the dialog. The card background is picked at random from colorHexes
 * when the dialog opens and again on each tap of the color button, and a switch toggles centered
 * text. Sharing saves the image in the app's external pictures folder and hands a FileProvider URI
 * to a chooser.
 */
package app.miriro.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.elrevio.miriro.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.core.content.ContextCompat;
import font.FontProvider;
import utils.DisplayUtils;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareDuaDialogFragment extends DialogFragment {
    /**
     * Filled in onCreate from the arguments "title", "arabic", "translate", "reference" and
     * "footnote". Any of them is null when its key is absent, and a null footnote hides the
     * footnote section.
     */
    public String title, arabicText, translationText, referenceText, footnoteText;
    public Toolbar toolbar;
    public ViewGroup rootView;
    public LinearLayout shareLayout;
    /**
     * The views are assigned in onCreateView, and the listeners set up there rely on them.
     */
    public TextView titleView, arabicView, translationView, referenceView, footnoteView;
    /**
     * There are 32 entries, matching the bound of nextInt(32), so every index from 0 to 31 can be
     * picked. Two values appear twice in the list, so each of those is picked with a chance of 2
     * in 32 instead of 1 in 32.
     */
    public String[] colorHexes = new String[]{
            "70BA65", "2D91C2", "27B5E5", "8E44AD", "EA622E",
            "6EB6F0", "4570E5", "EE5090", "2979FF", "4DB6AC",
            "EEB407", "616161", "98876F", "00897B", "4DD0E1",
            "14BA6E", "3F51B5", "D81B60", "EF5350", "CF75DE",
            "607D8B", "4CAF50", "854237", "004D40", "0091EA",
            "1B5E20", "558B2F", "795548", "263238", "607D8B",
            "F4511E", "795548",
    };


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_share_miriro_dua, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        // The activity's content view is the anchor for the Snackbar and the permission message.
        // It stays null if the fragment has no activity at this point.
        if (getActivity() != null)
            rootView = getActivity().findViewById(android.R.id.content);
        titleView = view.findViewById(R.id.shareTitleTV);
        arabicView = view.findViewById(R.id.shareArabicTv);
        translationView = view.findViewById(R.id.shareTranslateTV);
        referenceView = view.findViewById(R.id.shareReferenceTV);
        footnoteView = view.findViewById(R.id.shareFootnoteTV);
        View footnoteContainerBackground = view.findViewById(R.id.footnote_divider);
        shareLayout = view.findViewById(R.id.imageShareParentLinear);

        // "#" plus a six-digit hex string gives Color.parseColor an opaque RGB color.
        shareLayout.setBackgroundColor(Color.parseColor("#" + colorHexes[new Random().nextInt(32)]));
        Button shareImageBtn = view.findViewById(R.id.shareImageButton);
        Button changeSolidColorBtn = view.findViewById(R.id.solidColorSelector);
        SwitchMaterial centreAlignSwitch = view.findViewById(R.id.centerText_switch);

        // Text sizes come from the shared preference keys; with nothing saved they fall back to 27
        // sp for Arabic and 19 sp for Bangla.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        pref.getString("TEXT_FONT", "Al_Qalam_Quran_Majeed.ttf");
        int mySeekBarArabic = pref.getInt("mMySeekBarArabic", 27);
        int mySeekBarBangla = pref.getInt("mMySeekBarBangla", 19);

        titleView.setText(title);
        arabicView.setText(arabicText);

        // FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument fromHtml used on older
        // versions, so the translation looks the same on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            translationView.setText(Html.fromHtml(translationText, Html.FROM_HTML_MODE_LEGACY));
        else
            translationView.setText(Html.fromHtml(translationText));

        referenceView.setText(referenceText);

        // The pattern matches each run of one or more characters in the Arabic Unicode block. Only
        // those runs get the Arabic typeface; the rest of the footnote keeps the view's font.
        Pattern pattern = Pattern.compile("\\p{InArabic}+");
        // The matcher is made once on an empty string and pointed at the real footnote by reset
        // below.
        Matcher matcher = pattern.matcher("");
        if (footnoteText != null) {
            SpannableString styledString = new SpannableString(footnoteText);
            matcher.reset(footnoteText);

            while (matcher.find()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span to exactly the matched run, so text
                // inserted at either edge does not take on the typeface.
                styledString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getActivity().getAssets(), "fonts/Al_Qalam_Quran_Majeed.ttf")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            footnoteView.setText(styledString);
            footnoteView.setVisibility(View.VISIBLE);
            // The divider shows and hides together with the footnote, so no stray divider is left
            // when there is no footnote.
            footnoteContainerBackground.setVisibility(View.VISIBLE);
        } else {
            footnoteView.setVisibility(View.GONE);
            footnoteContainerBackground.setVisibility(View.GONE);
        }
        centreAlignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The switch moves only the Arabic, translation and reference views; the title and
                // footnote keep their own gravity.
                if (isChecked) {
                    arabicView.setGravity(Gravity.CENTER);
                    translationView.setGravity(Gravity.CENTER);
                    referenceView.setGravity(Gravity.CENTER);
                } else {
                    arabicView.setGravity(Gravity.START);
                    translationView.setGravity(Gravity.START);
                    referenceView.setGravity(Gravity.START);
                }
            }
        });
        // All Bangla sizes follow one preference with fixed offsets. With the default 19 this
        // gives a title of 20, a translation of 19, a reference of 17 and a footnote of 16 sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,mySeekBarBangla+1);
        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP,mySeekBarArabic);
        translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP,mySeekBarBangla);
        referenceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,mySeekBarBangla-2);
        footnoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mySeekBarBangla-3);
        // This typeface applies to the whole Arabic view, unlike the footnote, where only the
        // Arabic runs get it.
        arabicView.setTypeface(FontProvider.getInstance().getTypeface(getActivity(), "fonts/Al_Qalam_Quran_Majeed.ttf"));

        changeSolidColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap draws a fresh index, so the same color can come up again; with distinct
                // entries the chance is 1 in 32.
                shareLayout.setBackgroundColor(Color.parseColor("#" + colorHexes[new Random().nextInt(32)]));
            }
        });
        shareImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create bitmap screen capture
                Bitmap bitmap;
                // The bitmap takes the card's current on-screen size. The card has been laid out
                // by the time it can be tapped, so both dimensions are above zero. ARGB_8888 keeps
                // full color at four bytes per pixel.
                bitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // draw paints the card's background and all its children onto the canvas, which is
                // why the chosen color and alignment appear in the image.
                shareLayout.draw(canvas);

                OutputStream outputStream = null;
                // Save bitmap
                File imagePath = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                // mkdirs also creates any missing parent folders of the app's external pictures
                // folder.
                if (!imagePath.exists()) {
                    boolean mkdir = imagePath.mkdirs();
                    if (mkdir) {
                        Log.d("Constraints", "Directory already created.");
                    }
                } else {
                    Log.d("Constraints", "Directory already created.");
                }
                // The file name comes from the title alone, so sharing the same dua again
                // overwrites the earlier image.
                String imageName = title + ".jpeg";
                File imageFile = new File(imagePath, imageName);
                try {
                    outputStream = new FileOutputStream(imageFile);
                    // Quality 100 is the highest JPEG setting. If writing fails, the error is only
                    // printed, and the code still goes on to share the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If you want to share a picture, add the link to the picture resource
                Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.example.miriro.provider", imageFile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The wildcard MIME type lets any app that accepts a stream appear in the chooser.
                shareIntent.setType("*/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Receivers read the image through the content URI in EXTRA_STREAM, not through a
                // file path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                // Before Android 10, sharing goes ahead only with WRITE_EXTERNAL_STORAGE granted,
                // although the image has already been written by then; from 10 on, the app's own
                // folder needs no permission.
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // For example, on Android 10 or later this is true even when the permission was
                // denied, because SDK_INT >= Q alone satisfies it.
                boolean canShare = (permissionCheck == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                if (canShare)
                    try {
                        shareIntent = Intent.createChooser(shareIntent, "স্ক্রিন শেয়ার করুন");
                        // This lists every app that can handle the chooser intent and grants each
                        // one read and write access to the URI, on top of the flags already set on
                        // the intent.
                        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getActivity().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivity(shareIntent);
                    } catch (Exception ex) {
                        // Any exception while building or starting the chooser ends here, and the
                        // user sees a Snackbar on rootView instead.
                        Snackbar snackbar = Snackbar.make(rootView, "স্ক্রিন শেয়ার করার মত কোন অ্যাপ নেই!", Snackbar.LENGTH_SHORT);
                        snackbar.setAction("Action", null);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbarBackground));
                        snackbar.show();
                    }
                else DisplayUtils.handleMissingPermission(rootView, getActivity());
            }
        });
        return view;
    }

    @Override
    public final void onStart() {
        // The dialog window exists only after super.onStart, so the size and animation are set
        // after that call.
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            //noinspection ConstantConditions
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // This sets the slide style as the window's enter and exit animation.
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView has run by now, so the toolbar field is set.
        super.onActivityCreated(savedInstanceState);
        // Uses the toolbar assigned in onCreateView.
        toolbar.setNavigationOnClickListener(new ShareToolbarClickListener(this));
        toolbar.setTitle("ছবি শেয়ার");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setStyle must come before the dialog is created, which is why it is called in onCreate.
        super.onCreate(savedInstanceState);
        // Dialog style: normal, with the full-screen theme
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);


        Bundle args;
        // Without arguments, all five text fields stay null.
        if ((args = this.getArguments()) != null) {
            title = args.getString("title");
            arabicText = this.getArguments().getString("arabic");
            translationText = this.getArguments().getString("translate");
            referenceText = this.getArguments().getString("reference");
            footnoteText = this.getArguments().getString("footnote");
        }
    }
}
