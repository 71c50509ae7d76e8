/*
 * Starts the more-apps screen and checks it from top to bottom. It covers the action bar's title
 * and up arrow, the share, rate and help actions with the intent each one starts, and the grid's
 * layout manager, decoration and adapter. Last, it checks the decoration's offset on a laid-out
 * cell.
 */
package com.belderen.stotramsangrah.Acatimui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AppGridAdapter;
import app.core.AppUtils;
import app.core.GridSpacingItemDecoration;
import app.model.Names;

import com.belderen.stotramsangrah.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    /**
     * The xhdpi qualifier fixes how dp convert to px, so the offset checked below is a fixed
     * number.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void moreAppsSharesRatesOpensTheStoreAndShowsATwoColumnGrid() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(activity.getString(R.string.menu_more_apps), bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        activity.findViewById(R.id.txtExitShare).performClick();
        // getNextStartedActivity takes each intent off the queue, so each click's intent is read
        // right after that click.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.txtExitRate).performClick();
        assertEquals(Uri.parse(AppUtils.playStoreUrl), shadowOf(activity).getNextStartedActivity().getData());
        // Unlike on the card screens, help here opens the store search rather than the home
        // screen.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(Uri.parse(AppUtils.marketSearchUrl), shadowOf(activity).getNextStartedActivity().getData());

        RecyclerView grid = activity.findViewById(R.id.list);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingItemDecoration);
        assertTrue(grid.getAdapter() instanceof AppGridAdapter);
        // The 8dp spacing is 16 px at density 2, and the first cell's top edge gets all of it.
        grid.setAdapter(new AppGridAdapter(activity, new ArrayList<>(Collections.nCopies(2, new Names()))));
        // Plain ints are measure specs in UNSPECIFIED mode; the layout call then places the two
        // new cells so the decoration runs on them.
        grid.measure(600, 800);
        grid.layout(0, 0, 600, 800);
        assertEquals(16, grid.getLayoutManager().getTopDecorationHeight(grid.getChildAt(0)));

        // The up arrow finishes this screen rather than starting another.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
