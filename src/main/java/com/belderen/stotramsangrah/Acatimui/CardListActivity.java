/*
 * Lists the cards of one category, chosen by the "catid" extra (default 1) and titled with
 * "catname". loadCards fetches the category's cards and lets addCards put the first visibleCount
 * of them into items. It then inserts one Pair carrying the share and rate captions at index
 * visibleCount and hands items to a new CardListAdapter. openCardAt and openStoreLink are public
 * entry points; openCardAt records the id and opens CardDetailActivity with it as the "id" extra.
 * A disclaimer is shown once, on the first launch.
 */
package com.belderen.stotramsangrah.Acatimui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppDatabaseHelper;
import app.core.AppUtils;
import app.model.Header;
import app.model.Pair;

import com.belderen.stotramsangrah.R;

import java.util.ArrayList;
import java.util.List;

import adapter.CardListAdapter;

public class CardListActivity extends AppCompatActivity {

    Context context = this;
    List<Header> cards;
    AppDatabaseHelper dbHelper;


    private String categoryName;
    private RecyclerView recyclerView;
    private int visibleCount;
    private int selectedCardId;
    private int categoryId = 1;

    /**
     * Mixed list of Header cards followed by one Pair; the adapter receives this same list.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullScreen(this);
        setContentView(R.layout.upnunrxg);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        categoryId = getIntent().getIntExtra("catid", 1);
        categoryName = getIntent().getStringExtra("catname");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.toSpanned(categoryName));

        // Check if disclaimer message is to be displayed
        if (AppUtils.isFirstTimeLaunch(context)) {
            AppUtils.showDisclaimer(context);
            AppUtils.setFirstTimeLaunch(false, context);
        }

        dbHelper = new AppDatabaseHelper(this);
        recyclerView = findViewById(R.id.list);
        // Initialize cards
        loadCards();
    }

    private void loadCards() {
        // Fetch cards from the database
        cards = dbHelper.getItemsByCategory(categoryId);

        // Clear all existing items.
        items.clear();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        addCards();
        // Must follow addCards, which sets visibleCount; the Pair's index equals the number of
        // cards just added, so it lands at the end.
        addShareRateItems();

        CardListAdapter adapter = new CardListAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void openCard() {
        Intent intent = new Intent(this, CardDetailActivity.class);
        intent.putExtra("id", selectedCardId);
        // Records the current category in a static field on AppUtils before the detail screen
        // opens.
        AppUtils.defaultCategoryId = this.categoryId;
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    private void addShareRateItems() {
        final String shareItem = getString(R.string.menu_share_caption);
        final String rateItem = getString(R.string.menu_rate_caption);

        Pair appCard = new Pair(shareItem, rateItem);
        items.add(visibleCount, appCard);
    }

    /**
     * Shows all cards minus the count reported by getCategoryItemTotal and sets the vad flag from
     * that count. With 30 cards and a total of 5, visibleCount is 25 and the flag is set false;
     * with a total of 0 or less, all 30 are shown and the flag is set true. The total must not
     * exceed cards.size(), or visibleCount goes negative and the Pair insertion throws.
     */
    private void addCards() {
        final int productItemTotal = dbHelper.getCategoryItemTotal(this.categoryId);
        visibleCount = cards.size() - productItemTotal;

        if (productItemTotal <= 0) {
            visibleCount = cards.size();
            AppUtils.setVadEnabled(true, context);
        } else {
            AppUtils.setVadEnabled(false, context);
        }

        for (int i = 0; i < visibleCount; i++) {
            final Header card = cards.get(i);
            items.add(card);
        }
    }

    // Opens the detail screen for the given card id.
    public void openCardAt(int cardId) {
        // Stored in a field because openCard reads it rather than taking a parameter.
        this.selectedCardId = cardId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openCard();
            }
        });
    }

    public void openStoreLink() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.playStoreUrl)));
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
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                return true;
            }
            case R.id.action_help: {
                // help action
                AppUtils.openHomeActivity(context);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
