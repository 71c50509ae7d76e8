/*
 * Drives the card list and card screens end to end. start builds an activity and drains its main
 * looper, tapRow clicks a list row and returns the intent the click fired, and openCategory and
 * openCard chain these from a real home screen, so each screen gets the extras a tap would give.
 * The tests then read rows, action bars, dialogs, texts and images, and the intent behind each
 * button. openCard always goes through home row 0, the Ganesh category.
 */
package com.belderen.stotramsangrah.Acatimui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;

import com.belderen.stotramsangrah.R;
import com.belderen.stotramsangrah.ui.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; idling the looper then runs
        // whatever those steps posted, before any view is read.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the given row of an activity's list and returns the intent that the tap started. */
    private static Intent tapRow(Activity activity, int row) {
        // getChildAt counts attached views, which matches the row index only while every row is on
        // screen.
        RecyclerView list = activity.findViewById(R.id.list);
        list.getChildAt(row).performClick();
        // Takes the intent off the queue, or returns null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the home screen, opens the category in the given home row. */
    private static CardListActivity openCategory(int row) {
        return start(CardListActivity.class, tapRow(start(MainActivity.class, null), row));
    }

    /** From the home screen, opens the card in the given row of the first category. */
    private static CardDetailActivity openCard(int row) {
        return start(CardDetailActivity.class, tapRow(openCategory(0), row));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String row(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.list);
        View view = list.getChildAt(row);
        // Card and category rows are bare TextViews; the share/rate row is a layout, so it gets a
        // label instead of being read.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "share/rate";
    }

    @Test
    public void cardListHoldsBackTheLastItlCardsBeforeTheShareRateRow() {
        CardListActivity shiv = openCategory(1);
        ActionBar bar = shiv.getSupportActionBar();
        assertEquals("Shiv Stotras", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Three Shiv cards are seeded, but only two card rows plus the share/rate row appear; the
        // third card, Shiv Aarti, is not listed.
        assertEquals(3, ((RecyclerView) shiv.findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Shiv Dhyan", row(shiv, 0));
        assertEquals("Shiv Stuti", row(shiv, 1));
        assertEquals("share/rate", row(shiv, 2));
        assertFalse(AppUtils.isVadEnabled(shiv));

        // Started directly with a catname and no catid, the screen lists the Ganesh cards, and
        // isVadEnabled answers true, unlike for the Shiv list.
        CardListActivity withoutId = start(CardListActivity.class, new Intent().putExtra("catname", "Ganesh Stotras"));
        assertEquals("Ganesh Vandana", row(withoutId, 0));
        assertEquals("Ganesh Mantra", row(withoutId, 1));
        assertEquals("share/rate", row(withoutId, 2));
        assertTrue(AppUtils.isVadEnabled(withoutId));
    }

    @Test
    public void disclaimerShowsOnceOnFirstLaunch() {
        openCategory(0);
        // The disclaimer is the latest dialog once the card list opens, and by then the
        // first-launch flag is cleared.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.disclaimer), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppUtils.isFirstTimeLaunch(app));

        // After earlier dialogs are forgotten, a second pass through home and the card list shows
        // no dialog at all.
        ShadowDialog.reset();
        openCategory(0);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cardListRowsOpenTheCardByIdShareAndRate() {
        CardListActivity shiv = openCategory(1);
        Intent card = tapRow(shiv, 1);
        assertEquals(CardDetailActivity.class.getName(), card.getComponent().getClassName());
        // Row 1 is Shiv Stuti, card 4, and after the tap the default category is 2, the Shiv
        // list's code.
        assertEquals(4, card.getIntExtra("id", 0));
        assertEquals(2, AppUtils.defaultCategoryId);

        View shareRate = ((RecyclerView) shiv.findViewById(R.id.list)).getChildAt(2);
        shareRate.findViewById(R.id.txtShare).performClick();
        Intent share = shadowOf(shiv).getNextStartedActivity();
        // Share wraps ACTION_SEND in a chooser; rate goes through CardListAdapter.rate and
        // openStoreLink to the store page.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shareRate.findViewById(R.id.txtRate).performClick();
        assertEquals(Uri.parse(AppUtils.playStoreUrl), shadowOf(shiv).getNextStartedActivity().getData());
    }

    @Test
    public void upFinishesAndHelpOpensTheHomeScreen() {
        // Each chain is separate, and each screen's own shadow holds only the intents that screen
        // started.
        Activity[] screens = {openCategory(0), openCard(0)};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.action_help);
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // Help restarts home with exactly NEW_TASK and CLEAR_TOP, the same flags the home
            // screen's own help uses.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void cardScreenShowsTheCardTextsAndItsImage() {
        CardDetailActivity card = openCard(0);
        assertEquals("Ganesh Vandana", card.getSupportActionBar().getTitle().toString());
        assertEquals("Ganesh Vandana", text(card, R.id.txtItemTitle));
        TextView detail = card.findViewById(R.id.txtItemDetail);
        // The screen shows a non-breaking space between Suryakoti and Samaprabha; the shared and
        // copied texts below have two plain spaces there.
        assertEquals("Vakratunda Mahakaya\nSuryakoti\u00a0Samaprabha\nNirvighnam Kuru Me Deva", detail.getText().toString());
        Spanned markup = (Spanned) detail.getText();
        // Only the first foreground span is checked: both its exact color and its range, the whole
        // first line, must match.
        ForegroundColorSpan highlight = markup.getSpans(0, markup.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFBE0000, highlight.getForegroundColor());
        assertEquals("Vakratunda Mahakaya", markup.subSequence(markup.getSpanStart(highlight), markup.getSpanEnd(highlight)).toString());
        assertEquals("", text(card, R.id.txtItemTitleEng));
        assertEquals("", text(card, R.id.txtItemDetailEng));
        // The detail text uses the decorative font that was loaded when the application started.
        assertEquals(AppUtils.decorativeFont, detail.getTypeface());
        ImageView image = card.findViewById(R.id.imgDetail);
        assertEquals(View.VISIBLE, image.getVisibility());
        // card_ganesh is also the path the database gives this card.
        assertEquals(R.drawable.card_ganesh, shadowOf(image.getDrawable()).getCreatedFromResId());

        CardDetailActivity plain = openCard(1);
        assertEquals("Om Gan Ganapataye Namah", text(plain, R.id.txtItemDetail));
        // Ganesh Mantra has no image, so the image view is GONE.
        assertEquals(View.GONE, plain.findViewById(R.id.imgDetail).getVisibility());
    }

    @Test
    public void shareAsImageSendsTheDrawnCardThroughTheFileProvider() {
        CardDetailActivity card = openCard(0);
        // The card is drawn to a JPEG in the cache's images folder, named after card id 1, and
        // shared through the file provider's content URI.
        card.findViewById(R.id.txtShareCard).performClick();

        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.belderen.stotramsangrah.fileprovider/images/1.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(app.getString(R.string.card_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.appsorturl), send.getStringExtra(Intent.EXTRA_TEXT));
        // The read grant is the only flag, so the receiving app can read the URI but gets no other
        // access.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
        assertTrue(new File(app.getCacheDir(), "images/1.jpg").length() > 0);
    }

    @Test
    public void shareAsTextAndCopyGiveTheCleanedText() {
        String cleaned = "Vakratunda Mahakaya\nSuryakoti  Samaprabha\nNirvighnam Kuru Me Deva";
        CardDetailActivity card = openCard(0);
        card.findViewById(R.id.txtShareOther).performClick();
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/*", send.getType());
        // The shared text is the title between asterisks, a blank line, the cleaned text, a blank
        // line and appsorturl.
        assertEquals("*Ganesh Vandana*\n\n" + cleaned + "\n\n" + app.getString(R.string.appsorturl), send.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.txtCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy leaves out the title and ends with app_url instead of appsorturl, then shows
        // the msg_text_copied toast.
        assertEquals(cleaned + "\n\n" + app.getString(R.string.app_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.msg_text_copied), ShadowToast.getTextOfLatestToast());
    }
}
