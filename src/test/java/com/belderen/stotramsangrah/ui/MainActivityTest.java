package com.belderen.stotramsangrah.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belderen.stotramsangrah.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void homeListShowsTheSeededCategoriesThenTheShareRateRow() {
        RecyclerView list = start().findViewById(R.id.list);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ganesh Stotras", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Shiv Stotras", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Share app", ((TextView) list.getChildAt(2).findViewById(R.id.txtShare)).getText().toString());
    }
}
