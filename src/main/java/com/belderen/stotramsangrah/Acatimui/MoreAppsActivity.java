/*
 * Shows share and rate buttons above a two-column grid driven by AppGridAdapter. setupList gives
 * the adapter a fresh, empty ArrayList, so the grid has no entries as written. Sharing delegates
 * to AppUtils.shareApp and rating opens AppUtils.playStoreUrl. The help menu item calls
 * AppUtils.openPlayStore here, unlike the other screens, which call openHomeActivity.
 */
package com.belderen.stotramsangrah.Acatimui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppUtils;
import app.core.GridSpacingItemDecoration;
import app.model.Names;

import com.belderen.stotramsangrah.R;

import java.util.ArrayList;
import java.util.List;

import adapter.AppGridAdapter;

public class MoreAppsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    List<Names> items;
    private TextView shareView;
    private TextView rateView;

    // actual context
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullScreen(this);
        setContentView(R.layout.qpozrt);

        rateView = findViewById(R.id.txtExitRate);
        shareView = findViewById(R.id.txtExitShare);

        shareView.setTypeface(AppUtils.regularFont);
        rateView.setTypeface(AppUtils.regularFont);

        // Assign custom toolbar
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.toSpanned(getString(R.string.menu_more_apps)));


        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.shareApp(context);
            }
        });


        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store URL with ACTION_VIEW, leaving the system to pick the app that
                // handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.playStoreUrl)));
            }
        });

        recyclerView = findViewById(R.id.list);

        // Spacing in pixels, read from a dimension resource and passed to the grid decoration.
        final int columnSpacing = getResources().getDimensionPixelSize(R.dimen.column_spacing);
        recyclerView.setHasFixedSize(true);
        // The grid and its spacing decoration below both take 2 as the column count, so change
        // them together.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, columnSpacing, true));

        // specify an adapter
        setupList();

    }

    private void setupList() {
        items = new ArrayList<>();
        // The cast holds because items was just assigned an ArrayList.
        recyclerView.setAdapter(new AppGridAdapter(context, (ArrayList<Names>) items));
        // Attaches the layout manager built in onCreate; the list cannot lay out its items until
        // one is set.
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up closes the screen with the same slide-out animation as the other screens.
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            }
            case R.id.action_help: {
                // help action
                AppUtils.openPlayStore(context);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
