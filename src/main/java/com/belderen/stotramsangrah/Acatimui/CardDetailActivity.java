/*
 * Shows one card fetched from AppDatabaseHelper by the integer "id" extra and offers three actions
 * on it: share a JPEG snapshot of faceLayout, share its text, or copy its text to the clipboard.
 * onCreate loads the card, binds views, fonts and the toolbar, then calls bindCard and wires the
 * three click handlers. Card text uses a small markup: "~" opens a highlighted span, "^" closes
 * it, and quoted word tokens stand for "<", ">", "&" and a space. bindCard turns this markup into
 * HTML, while the share and copy paths strip it or turn it into plain text. Shared images are
 * written to an "images" folder under the cache directory and exposed through a FileProvider
 * content URI.
 */
package com.belderen.stotramsangrah.Acatimui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.core.AppDatabaseHelper;
import app.core.AppUtils;
import app.model.Header;

import com.belderen.stotramsangrah.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class CardDetailActivity extends AppCompatActivity {

    /**
     * Initialized at construction to the activity itself, and handed to AppUtils, toasts and
     * FileProvider wherever a Context is needed.
     */
    private Context context = this;
    Header card;
    AppDatabaseHelper dbHelper;
    private ImageView imageView;
    private TextView shareCardView;
    private TextView shareOtherView;
    private TextView appStoreUrlView;
    private TextView copyView;
    private TextView titleView;
    private TextView titleEngView;
    private TextView detailEngView;
    private TextView detailView;
    private RelativeLayout faceLayout;

    /**
     * Color written into the <font> tag that bindCard substitutes for each "~" marker.
     */
    private String highlightColor = "#BE0000";
    private char timeOfDayCode;


    /**
     * Set by the click handlers before they act: 1 for the image share, 2 for the text share, 3
     * for the copy.
     */
    private int shareTarget;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Reverses the entry animation so the screen slides out to the right, the same pair used
        // by the up button.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in onCreate, closes the screen the same way back
            // does.
            case android.R.id.home: {
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            }
            case R.id.action_help: {
                AppUtils.openHomeActivity(context);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }

    private void copyCardText() {
        // Strips the "~" and "^" highlight markers and turns the word tokens into plain
        // characters. "’space’" becomes two spaces here, not "&nbsp;". The app URL follows after a
        // blank line.
        String text = card.label.trim().replace("~", "").replace("^", "").replace("’less then’", "<").replace("’greater then’", ">").replace("’and’", "&").replace("’space’", "  ") + "\n\n" + getString(R.string.app_url);
        AppUtils.copyToClipboard(context, text);
        Toast.makeText(context, getString(R.string.msg_text_copied), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullScreen(this);
        setContentView(R.layout.zmqmup);

        dbHelper = new AppDatabaseHelper(this);
        // Copying the extras requires the launching intent to carry a bundle; a missing "id" key
        // yields 0, which is then passed to getItem.
        Bundle extras = new Bundle(getIntent().getExtras());
        int itemId = extras.getInt("id");
        card = dbHelper.getItem(itemId);
        // Removes every "null" substring, including inside longer words, so the display, share and
        // copy paths all see the cleaned label; for example "Om null" becomes "Om ".
        card.label = card.label.replace("null", "");


        shareCardView = findViewById(R.id.txtShareCard);
        copyView = findViewById(R.id.txtCopy);
        imageView = findViewById(R.id.imgDetail);
        shareOtherView = findViewById(R.id.txtShareOther);

        titleView = findViewById(R.id.txtItemTitle);
        detailView = findViewById(R.id.txtItemDetail);
        titleEngView = findViewById(R.id.txtItemTitleEng);
        detailEngView = findViewById(R.id.txtItemDetailEng);
        faceLayout = findViewById(R.id.FacePackLayout);

        RelativeLayout layAppURL = findViewById(R.id.layAppURL);
        appStoreUrlView = findViewById(R.id.txtAppStoreUrl);


        // Assign fonts
        appStoreUrlView.setTypeface(AppUtils.regularFont);
        titleView.setTypeface(AppUtils.titleFont);
        shareCardView.setTypeface(AppUtils.titleFont);
        copyView.setTypeface(AppUtils.titleFont);
        shareOtherView.setTypeface(AppUtils.titleFont);
        detailView.setTypeface(AppUtils.decorativeFont);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title goes through toSpanned, so HTML markup in it renders as formatting rather than
        // as literal tags.
        getSupportActionBar().setTitle(AppUtils.toSpanned(card.title));

        // Must run after the findViewById calls above, since bindCard writes into those views.
        bindCard();

        shareOtherView.setOnClickListener(new View.OnClickListener() {
            private void shareText() {
                shareTarget = 2;
                shareCardText();
            }

            @Override
            public void onClick(View v) {
                // Clicks arrive on the UI thread, so runOnUiThread runs the share at once rather
                // than posting it.
                runOnUiThread(() -> shareText());
            }

        });

        shareCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        shareTarget = 1;
                        shareCardImage();

                    }
                });

            }
        });

        // Calls copyCardText() method
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        shareTarget = 3;
                        copyCardText();

                    }
                });

            }
        });
    }

    /**
     * Line breaks become "<br>" before the markers are swapped, so the label "Om ~Namah^\nShivay"
     * reaches toSpanned as "Om <font color='#BE0000'>Namah</font><br>Shivay". The word tokens are
     * replaced last, so the "<", ">" and "&" they yield land inside the markup handed to
     * toSpanned.
     */
    private void bindCard() {
        updateTimeOfDay();

        titleView.setText(AppUtils.toSpanned(card.title));
        titleEngView.setText(AppUtils.toSpanned(card.kind));

        detailView.setText(
                AppUtils.toSpanned(
                        card.label.replace("\n", "<br>")
                                .replace("~", "<font color='" + highlightColor + "'>")
                                .replace("^", "</font>")
                                .replace("’less then’", "<")
                                .replace("’greater then’", ">")
                                .replace("’and’", "&")
                                .replace("’space’", "&nbsp;")));

        // card.source goes through the same replacement chain as label and fills the second detail
        // view.
        detailEngView.setText(
                AppUtils.toSpanned(
                        card.source
                                .replace("\n", "<br>")
                                .replace("~", "<font color='" + highlightColor + "'>")
                                .replace("^", "</font>")
                                .replace("’less then’", "<")
                                .replace("’greater then’", ">")
                                .replace("’and’", "&")
                                .replace("’space’", "&nbsp;")
                )
        );


        // The image is made visible only for enabled cards; card.path is a drawable resource name
        // resolved at run time, and getIdentifier returns 0 when no drawable has that name.
        if (card.enabled) {
            imageView.setVisibility(View.VISIBLE);

            int imgId = getResources().getIdentifier(card.path, "drawable", getPackageName());
            imageView.setImageResource(imgId);
        }
    }

    /**
     * Maps the current hour (0 to 23) to a code: 0 to 11 gives 'M', 12 to 15 gives 'A', 16 to 20
     * gives 'E', and 21 to 23 gives 'N'. For example, 15:59 gives 'A' and 16:00 gives 'E'; the
     * ranges cover every hour, so one branch always sets the field.
     */
    private void updateTimeOfDay() {
        final Calendar calendar = Calendar.getInstance();
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        if (currentHour >= 0 && currentHour < 12) {
            timeOfDayCode = 'M';//Morning
        } else if (currentHour >= 12 && currentHour < 16) {
            timeOfDayCode = 'A';//Afternoon
        } else if (currentHour >= 16 && currentHour < 21) {
            timeOfDayCode = 'E';//Evening
        } else if (currentHour >= 21 && currentHour < 24) {
            timeOfDayCode = 'N';//Night
        }
    }

    private void shareCardImage() {
        // The bitmap matches faceLayout's current size, which must be positive; createBitmap
        // throws if the layout has not been measured yet, so this relies on being triggered by a
        // click after layout.
        Bitmap bitmap = Bitmap.createBitmap(faceLayout.getWidth(), faceLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        faceLayout.draw(canvas);

        // Named after the card's code, so sharing the same card again overwrites one file; for
        // example, code 42 gives images/42.jpg in the cache.
        String filename = String.valueOf(card.code);
        File file = getCardImageFile(this.context.getCacheDir(), filename + ".jpg");

        try {

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The finally block closes the stream even when compress or flush throws, and the
            // exception then reaches the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            // getUriForFile throws unless this authority matches a declared FileProvider whose
            // paths cover the cache "images" folder.
            Uri contentUri = FileProvider.getUriForFile(this.context, "com.belderen.stotramsangrah.fileprovider", file);


            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.card_title));
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.context.getResources().getString(R.string.appsorturl));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/jpeg");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the app picked in the chooser read the content URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.send_to)));

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }

    }

    /**
     * Builds plain text from the title wrapped in asterisks, a blank line, and the label with
     * "<b>" and the markers removed, "<br>" turned into newlines and the word tokens into
     * characters, followed by a blank line and the short app URL. For the title "Aarti" and the
     * label "~Om^<br>Jai", the body is "*Aarti*\n\nOm\nJai\n\n" followed by the URL. The title
     * passes through toSpanned and then string concatenation, which drops any HTML tags in it.
     */
    private void shareCardText() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.card_title));

        String shareBody = "*" + AppUtils.toSpanned(card.title) + "*" +
                "\n\n" +
                card.label.trim().replace("<b>", "").replace("~", "").replace("<br>", "\n").replace("^", "").replace("’less then’", "<").replace("’greater then’", ">").replace("’and’", "&").replace("’space’", "  ") +
                "\n\n" + getString(R.string.appsorturl);

        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/*");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.send_to)));
    }

    /**
     * Makes sure an "images" folder exists under the given folder and returns a File for the name
     * inside it; the file itself is not created here.
     */
    private File getCardImageFile(File appFolder, String fileName) {

        File imagesFolder = new File(appFolder, "images");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        return new File(imagesFolder, fileName);
    }
}
