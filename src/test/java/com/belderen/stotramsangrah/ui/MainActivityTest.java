/*
 * Drives the home activity under Robolectric. start builds it and drains the main looper,
 * latestDialog and click reach whichever dialog was shown, chosen unwraps a share chooser, and
 * installPackage fakes an installed app. The tests cover what application start records, the home
 * list and its share/rate row, the first-launch privacy policy, every drawer entry, which external
 * link is chosen and its fallback, the exit dialog on back, and the help menu item. Intents are
 * read with getNextStartedActivity, which takes them off the queue one at a time.
 */
package com.belderen.stotramsangrah.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;

import com.belderen.stotramsangrah.Acatimui.CardListActivity;
import com.belderen.stotramsangrah.Acatimui.MoreAppsActivity;
import com.belderen.stotramsangrah.R;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Null when no dialog has been shown since the last ShadowDialog.reset.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The button's listener and the dismiss are posted to the main looper, so the looper must idle
     * before a finish or a started activity shows.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent the chooser wraps.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The package then counts as installed for the rest of the test, with versionCode as its
     * version.
     */
    private static void installPackage(String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void startLoadsTheFontsAndRecordsWhetherWhatsAppIsInstalled() {
        // Robolectric runs the application's onCreate before the test, so the fonts are already
        // loaded, and with no com.whatsapp package vadEnabled starts false.
        assertNotNull(AppUtils.regularFont);
        assertNotNull(AppUtils.titleFont);
        assertNotNull(AppUtils.decorativeFont);
        assertFalse(AppUtils.vadEnabled);

        installPackage("com.whatsapp", 1);
        // Running onCreate again repeats the package check, this time with com.whatsapp present.
        app.onCreate();
        assertTrue(AppUtils.vadEnabled);
        // vadEnabled is a static field, so it is set back to false rather than left true.
        AppUtils.vadEnabled = false;
    }

    @Test
    public void homeListShowsTheSeededCategoriesAndItsRowsOpenWhatTheySay() {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.list);

        // Two category rows plus the share/rate row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ganesh Stotras", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Shiv Stotras", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is Shiv Stotras, so its code 2 and its title are sent as catid and catname.
        assertEquals(2, opened.getIntExtra("catid", 0));
        assertEquals("Shiv Stotras", opened.getStringExtra("catname"));
        // The tap also sets activity_in as the transition's enter animation.
        assertEquals(R.anim.activity_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        TextView share = list.getChildAt(2).findViewById(R.id.txtShare);
        TextView rate = list.getChildAt(2).findViewById(R.id.txtRate);
        assertEquals("Share app", share.getText().toString());
        // Share goes through a chooser around ACTION_SEND; rate reaches the store page through
        // CategoryAdapter.rate and the activity's openRateApp.
        share.performClick();
        assertEquals(Intent.ACTION_SEND, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
        rate.performClick();
        assertEquals(Uri.parse(AppUtils.playStoreUrl), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void privacyPolicyShowsOnFirstLaunchUntilAccepted() {
        MainActivity first = start();
        AlertDialog policy = latestDialog();
        // On a first launch the policy is up as soon as the activity starts, and it cannot be
        // cancelled, so only its buttons close it.
        assertTrue(policy.isShowing());
        assertEquals("Privacy policy", ((TextView) policy.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(policy).isCancelable());

        // Declining finishes the activity and leaves the first-launch flag set, so the next start
        // shows the policy again.
        click(policy, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());
        assertTrue(AppUtils.isFirstTimeLaunch(app));

        start();
        // Accepting on the second start clears the flag.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppUtils.isFirstTimeLaunch(app));

        // Forgets earlier dialogs, so a null below means the third start showed none.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private Intent selectInDrawer(MainActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Runs the entry as if it had been tapped in the drawer.
        navigation.getMenu().performIdentifierAction(id, 0);
        // The drawer slides shut frame by frame: let the slide's time pass, then take a frame.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        // Every entry, including the ones that show dialogs, must leave the drawer closed.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Null for entries that start nothing, such as the disclaimer and the policy.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesRunTheirActionsAndCloseTheDrawer() {
        MainActivity activity = start();

        Intent share = chosen(selectInDrawer(activity, R.id.nav_share));
        assertEquals("text/*", share.getType());
        assertEquals(app.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // Update and rate both open the store page.
        assertEquals(Uri.parse(AppUtils.playStoreUrl), selectInDrawer(activity, R.id.nav_update_app).getData());
        assertEquals(Uri.parse(AppUtils.playStoreUrl), selectInDrawer(activity, R.id.nav_rate).getData());
        // No com.facebook.katana package is installed in this test, so the web page link is used.
        assertEquals(Uri.parse(AppUtils.facebookUrl), selectInDrawer(activity, R.id.nav_facebook).getData());
        // While Robolectric starts any intent without checking for a handler, nav_other_app opens
        // the store search.
        assertEquals(Uri.parse(AppUtils.marketSearchUrl), selectInDrawer(activity, R.id.nav_other_app).getData());

        Intent email = chosen(selectInDrawer(activity, R.id.nav_feedback));
        assertEquals("message/rfc822", email.getType());
        assertEquals(AppUtils.supportEmail, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(app.getString(R.string.app_name)));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0\n"));

        selectInDrawer(activity, R.id.nav_disclaimer);
        AlertDialog disclaimer = latestDialog();
        assertEquals(app.getString(R.string.disclaimer_title), ((TextView) disclaimer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.disclaimer), ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        // Like the policy, the disclaimer opened from the drawer cannot be cancelled.
        assertFalse(shadowOf(disclaimer).isCancelable());

        selectInDrawer(activity, R.id.nav_policy);
        assertEquals("Privacy policy", ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // An id the drawer does not handle is not consumed: the handler returns false.
        assertFalse(activity.onNavigationItemSelected(new RoboMenuItem(R.id.action_help)));
    }

    @Test
    public void facebookOpensTheAppLinkForItsVersionAndFallsBackWhenNothingOpensIt() {
        MainActivity activity = start();
        // With version 3002849 the link uses the page id; at 3002850 it switches to the
        // facewebmodal form that wraps the web URL.
        installPackage("com.facebook.katana", 3002849);
        assertEquals("fb://page/" + AppUtils.facebookPageId, activity.getFacebookUrl(activity));
        installPackage("com.facebook.katana", 3002850);
        assertEquals("fb://facewebmodal/f?href=" + AppUtils.facebookUrl, activity.getFacebookUrl(activity));

        // With activity checks on, starting an intent that no activity handles fails; nothing
        // handles the facewebmodal link, so the app falls back to MoreAppsActivity.
        shadowOf(app).checkActivities(true);
        assertEquals(MoreAppsActivity.class.getName(), selectInDrawer(activity, R.id.nav_facebook).getComponent().getClassName());
    }

    @Test
    public void ourAppsOpensTheDeveloperPageWhenNoStoreAppHandlesTheSearch() {
        MainActivity activity = start();
        Intent developerPage = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.developerUrl));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        // Only the developer page gets a handler, so with activity checks on the store search
        // fails and the app falls back to this page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(developerPage, browser);
        shadowOf(app).checkActivities(true);

        assertEquals(developerPage.getData(), selectInDrawer(activity, R.id.nav_other_app).getData());
    }

    @Test
    public void backAtTheTaskRootAsksBeforeExiting() {
        MainActivity activity = start();
        // At the task root, back asks first instead of finishing.
        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals(app.getString(R.string.exit_caption), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Neutral opens the store page; below, negative only dismisses the dialog and positive
        // finishes the activity.
        click(exit, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Uri.parse(AppUtils.playStoreUrl), shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        MainActivity above = start();
        shadowOf(above).setIsTaskRoot(false);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Away from the task root, back finishes at once, and the latest dialog is still the one
        // taken before the press, so no exit dialog appeared.
        above.onBackPressed();
        assertTrue(above.isFinishing());
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpInTheOptionsMenuOpensTheHomeScreenOnTop() {
        MainActivity activity = start();
        // The help item is found in the toolbar's own menu.
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_help));

        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly NEW_TASK with CLEAR_TOP, so an existing home screen is brought back and the
        // screens above it are cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
