/*
 * Builds the home activity as a launch would and drains the main looper. It then prints the
 * toolbar title, one line for each laid-out home row and one for each drawer entry, with rowText
 * turning each row into text.
 */
package com.belderen.stotramsangrah;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belderen.stotramsangrah.ui.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does (the manifest's Application, then the launcher activity) under
 * Robolectric, its host here, and prints what the home screen shows. Run by the README's start
 * command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = home.findViewById(R.id.list);
        // Only the rows RecyclerView has laid out as children get printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + (i + 1) + ": " + rowText(list.getChildAt(i)));
        }
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
    }

    /**
     * A TextView gives its own text; any other row is read as a ViewGroup whose first two children
     * are joined with " | ", which turns the share/rate row into its two labels.
     */
    private static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        return rowText(((android.view.ViewGroup) row).getChildAt(0)) + " | " + rowText(((android.view.ViewGroup) row).getChildAt(1));
    }
}
