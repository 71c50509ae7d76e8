/*
 * Shows the home screen: a single-column list of categories read through AppDatabaseHelper,
 * followed by one share/rate entry, plus a navigation drawer with share, rate, Facebook, store,
 * feedback, disclaimer and privacy actions. onCreate builds the toolbar, drawer and list in that
 * order. On first launch it puts a non-cancelable privacy dialog in front of everything. Drawer
 * taps go through onNavigationItemSelected, which stores a code in menuAction, and then
 * handleMenuAction, which dispatches on that code and closes the drawer. Opening a category goes
 * through openCategory, which stores the chosen id and name in fields that openCategoryDetail
 * later copies into the launch Intent.
 */
package com.belderen.stotramsangrah.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belderen.stotramsangrah.Acatimui.CardListActivity;
import com.belderen.stotramsangrah.Acatimui.MoreAppsActivity;
import com.belderen.stotramsangrah.R;
import com.google.android.material.navigation.NavigationView;

import app.core.AppDatabaseHelper;
import app.core.AppUtils;
import app.model.Category;
import app.model.Pair;

import java.util.ArrayList;
import java.util.List;

import adapter.CategoryAdapter;

/**
 * Registers itself as the NavigationView listener in onCreate, so drawer selections arrive in
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Alias for the activity itself, passed to AppUtils helpers and dialog builders that need a
     * Context.
     */
    Context context = this;
    private DrawerLayout drawerLayout;
    Toolbar toolbar;

    /**
     * Set from getTitle() in onCreate and replaced by setTitle, which also pushes it to the action
     * bar.
     */
    private CharSequence title;

    AppDatabaseHelper dbHelper ;
    /**
     * Filled once in onCreate from dbHelper.getAllCategories(). addShareRateItem uses its size as
     * an insertion index, so it must be loaded before setupRecyclerView runs.
     */
    List<Category> categories;
    private RecyclerView recyclerView;
    /**
     * Mixed list handed to CategoryAdapter: every Category first, then one Pair holding the share
     * and rate captions, so the adapter has to tell the element types apart.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Both are written by openCategory just before openCategoryDetail copies them into Intent
     * extras.
     */
    private String selectedCategoryName;
    private int selectedCategoryId;
    // drawer action to run in handleMenuAction()
    int menuAction = 0;

    /**
     * A GridLayoutManager with span count 1 stacks items in one column. Category items must be
     * added before the share/rate item, because that item is inserted at index categories.size().
     * On an empty items list, any nonzero category count at that index would throw
     * IndexOutOfBoundsException.
     */
    private void setupRecyclerView() {
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        addCategoryItems();
        addShareRateItem();
        CategoryAdapter adapter = new CategoryAdapter( this, items);
        recyclerView.setAdapter(adapter);
    }

    private void openCategoryDetail(){
        Intent i = new Intent(this,CardListActivity.class);
        // CardListActivity must read these same extra keys.
        i.putExtra("catid",selectedCategoryId);
        i.putExtra("catname",selectedCategoryName);
        startActivity(i);
        // Applies the custom enter and exit animations; it has to follow startActivity to affect
        // this transition.
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    private void showPrivacyPolicy(){
        // The dialog's only content is a WebView that shows inline HTML, so the policy text itself
        // needs no network.
        final  AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        WebView myWebView = new WebView(context);
        myWebView.loadData("<p><strong>Example Studio Mobile App Privacy Statement: </strong></p>\n<p>Example Studio published this app as a Free app and the SERVICE is provided by Example Studio at no cost and is intended for use as is.</p>\n<p>This page is used to inform visitors regarding our policies with the collection, use, and disclosure of Personal Information if anyone decided to use our Service.</p>\n<p>If you choose to use our Service, then you agree to the collection and use of information in relation to this policy. The Personal Information that we collect is used for providing and improving the Service. We will not use or share your information with anyone except as described in this Privacy Policy.</p>\n<p>The terms used in this Privacy Policy have the same meanings as in our Terms and Conditions, which is accessible at Inspiring Success Stories in life unless otherwise defined in this Privacy Policy.</p>\n<p><strong>Information Collection and Use</strong></p>\n<p>For a better experience, while using our Service, we may require you to provide us with certain personally identifiable information. The information that we request will be retained by us and used as described in this privacy policy.</p>\n<p>The app does use third party services that may collect information used to identify you.</p>\n<p>Link to privacy policy of third party service providers used by the app</p>\n<ul>\n<li><a class=\"dhtgD\" href=\"https://www.google.com/policies/privacy/\" target=\"_blank\"><strong>Google Play Services</strong></a></li>\n<li><a class=\"dhtgD\" href=\"https://support.google.com/admob/answer/6128543?hl=en\" target=\"_blank\"><strong>AdMob</strong></a></li>\n</ul>\n<p><strong><u>CHILDREN</u></strong></p>\n<p>We protect the privacy of kids under 13 and don&rsquo;t collect more information than we need.</p>\n<p>We collect personal contact info only with parental consent, except as authorized by law, and collect certain info automatically.</p>\n<p>Parents can ask us to update or delete their children&rsquo;s information. Apps may contain advertising, but interest-based advertising isn&rsquo;t allowed on sites or apps directed primarily to kids.</p>\n<p>We do not use the Application to knowingly solicit data from or market to children under the age of 13. If a parent or guardian becomes aware that his or her child has provided us with information without their consent, he or she should contact us at support[@]example.com. We will delete such information from our files within a reasonable time.</p>\n<p><strong><u>CONTACT DETAILS.</u></strong></p>\n<p>You may need to submit personal contact info (name, address, phone, e-mail, etc.) to register, participate in a promotion, get updates, or make a purchase.</p>\n<p>We respect your choices about receiving promotional messages from us.</p>\n<p>We don&rsquo;t access your contact list, photos or video files absent consent.</p>\n<p><strong><u>LOCATION INFO.</u></strong></p>\n<p>We collect general location info (e.g., zip code), but not specific address absent consent.</p>\n<p><strong><u>COOKIES AND TECHNOLOGY.</u></strong></p>\n<p>We, agents, 3rd party service providers, app providers, analytics companies and ad networks collect some info automatically using technology.</p>\n<p>We collect device and network info, like unique identifiers (UDID, mobile or IP address), type of device, browser settings, operating system, referring domain, language preferences, mode of connecting to the Internet, and other information.</p>\n<p>Cookies and web beacons may be used with web-delivered content and at app-accessible websites.</p>\n<p>Third parties collect device identifiers, like mobile UDID or IP address, and info on your activities to analyze usage, or to deliver targeted ads to those 13+.</p>\n<p>Tools are available to help you control some technologies.</p>\n<p><strong><u>USE</u></strong><u>.</u></p>\n<p>Info collected is used to provide and improve products and services, fulfill requests, understand consumers, optimize functionality, and manage content and advertising.</p>\n<p><strong><u>SECURITY</u></strong><u>.</u></p>\n<p>We are concerned about safeguarding the confidentiality of your information. We provide physical, electronic, and procedural safeguards to protect information we process and maintain. For example, we limit access to this information to authorized employees and contractors who need to know that information in order to operate, develop or improve our Application. Please be aware that, although we endeavor provide reasonable security for information we process and maintain, no security system can prevent all potential security breaches.</p>\n<p><strong><u>LINKS.</u></strong></p>\n<p>Apps may link to or use content from the Internet, including content offered by third parties that we do not control and whose privacy and data collection practices may differ from ours, including social media or networking sites.</p>\n<p><strong><u>APP CONTROLS.</u></strong></p>\n<p>Your device may allow you to block or manage push notifications, location information, in-app purchases, geo-tagging of photos or videos, or ability to access the web.</p>\n<p><strong><u>APPS</u></strong></p>\n<p>When downloading an App (or using an App that relies on online features made available through your mobile platform), the app store will collect certain device and app-related information. Example Studio does not control the data collection or privacy practices of those stores. You should review the privacy policy and terms of use of any mobile application store before downloading or using any app and review and use available controls and settings on your device to reflect your preferences.</p>\n<p><strong><u>LOCATION INFORMATION</u></strong></p>\n<p>For some Services, we or our third party service and content providers and analytics companies may collect location information, including location information provided either by a mobile device interacting with one of our Apps or associated with your IP address or Wi-Fi network. These features might enable you to engage in activities like find a nearby store or play certain games, for example. You can generally limit or prohibit the collection of location information by using the built-in settings on your mobile device. You will typically be notified if the App or service collects location information and given a chance to agree. We do not permit collection of precise location information (actual address) in mobile Apps without your consent. Child-directed Apps do not collect precise location information.</p>\n",
                "text/html", "utf-8");
        // Not cancelable, so back or an outside tap cannot dismiss it and the user must choose.
        // Reject finishes this activity. Accept clears the first-launch flag, so onCreate will not
        // show the dialog again. When the dialog is opened later from the drawer, Reject still
        // closes the activity.
        dialogBuilder.setView(myWebView)
                .setTitle(getResources().getString(R.string.drawer_privacy))
                .setCancelable(false)
                .setNegativeButton("Reject", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AppUtils.setFirstTimeLaunch(false, context);
                    }
                });
        AlertDialog d = dialogBuilder.create();
        d.show();
    }

    /**
     * Dispatches on menuAction: 0 shares, 1 and 2 both open the store page through openRateApp, 3
     * opens Facebook, 4 calls AppUtils.openPlayStore, 5 sends feedback email, 6 shows the
     * disclaimer, 7 shows the privacy dialog, and -1 opens the category detail. Codes without a
     * case do nothing. The drawer is closed afterwards in every case, including when an action
     * falls back or logs an error.
     */
    private void handleMenuAction()
    {
        switch (menuAction){
            case -1: //CardListActivity open request
                openCategoryDetail();
                break;
            case 0: //Share
                AppUtils.shareApp(context);
                break;
            case 1: //update
                openRateApp();
                break;
            case 2: //rate
                openRateApp();
                break;
            case 3: //facebook
                // getFacebookUrl picks the URI form. If starting the view Intent throws, for
                // example when no installed app handles that URI, MoreAppsActivity opens instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getFacebookUrl(context)));
                    startActivity(intent);
                } catch (Exception e){
                    startActivity(new Intent(this, MoreAppsActivity.class));
                }
                break;
            case 4://our apps
                AppUtils.openPlayStore(context);
                break;
            case 5: // Feedback
                // The feedback email is addressed to AppUtils.supportEmail. Its body starts with
                // blank lines and a separator followed by device details, so each message carries
                // the OS release, app version name, brand, model and manufacturer.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.supportEmail});
                email.putExtra(Intent.EXTRA_CC, "");
                try {
                    // Reading our own package info supplies versionName. A NameNotFoundException,
                    // or a failure to start the chooser, is caught below and only logged, and no
                    // email screen opens.
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    email.putExtra(Intent.EXTRA_SUBJECT, "Your suggestion for the app" + getResources().getString(R.string.app_name));
                    email.putExtra(Intent.EXTRA_TEXT,
                            "\n\n----------------------------------" +
                                    "\n Device OS: Android " +
                                    "\n Device OS version: " + Build.VERSION.RELEASE +
                                    "\n aanmtu Version: " + version +
                                    "\n Device Brand: " + Build.BRAND +
                                    "\n Device Model: " + Build.MODEL +
                                    "\n Device Manufacturer: " + Build.MANUFACTURER);
                    // The message/rfc822 type narrows the chooser toward email apps.
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "Choose an Email client :"));
                } catch (Exception e) {
                    Log.d("OpenFeedback",e.getMessage());
                }
                break;
            case 6://Disclaimer
                AppUtils.showDisclaimer(context);
                break;

            case 7: //privacy policy
                showPrivacyPolicy();
                break;


        }
        drawerLayout.closeDrawers();
    }

    /**
     * Wraps the share and rate captions in a single Pair and inserts it at index
     * categories.size(). After addCategoryItems that index is the list's end: with 3 categories,
     * items holds them at indices 0 to 2 and the Pair lands at index 3.
     */
    private void addShareRateItem() {
        Pair pair = new Pair(getString(R.string.menu_share_caption),getString(R.string.menu_rate_caption));
        items.add(categories.size(), pair);
    }

    /**
     * Appends categories in the order the database helper returned them, so list positions 0 to
     * size-1 match positions in categories.
     */
    private void addCategoryItems() {
        for (int i = 0; i < categories.size(); i++) {
            items.add(categories.get(i));
        }
    }

    /**
     * Records the chosen category, then posts openCategoryDetail to the UI thread so the activity
     * start happens there whatever thread calls this. The fields are read when the Runnable runs,
     * not when it is posted.
     */
    public void openCategory(int categoryId, String title) {
        selectedCategoryId = categoryId;
        selectedCategoryName = title;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openCategoryDetail();
            }
        });
    }

    /**
     * Opens AppUtils.playStoreUrl with ACTION_VIEW; used by the drawer's update and rate entries
     * and by the exit dialog.
     */
    public void openRateApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.playStoreUrl));
        startActivity(intent);
    }

    public String getFacebookUrl(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo("com.facebook.katana", 0);
            if (info.versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + AppUtils.facebookUrl;
            } else {
                return "fb://page/" + AppUtils.facebookPageId;
            }
        } catch (
                PackageManager.NameNotFoundException e) {
            return AppUtils.facebookUrl;
        }
    }

    /**
     * Must run before the ActionBarDrawerToggle is built in onCreate, which takes this toolbar,
     * and before setTitle, which uses the support action bar installed here.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }

    /**
     * Maps each drawer item id to a menuAction code and runs it at once; unknown ids return false
     * without acting. Because every path returns false, the tapped item is never shown as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Invalidates the options menu so it is rebuilt through onCreateOptionsMenu.
        getDelegate().invalidateOptionsMenu();
        switch (item.getItemId()) {
            case R.id.nav_share:
                menuAction = 0;
                break;
            case R.id.nav_update_app:
                menuAction = 1;
                break;
            case R.id.nav_rate:
                menuAction = 2;
                break;
            case R.id.nav_facebook:
                menuAction = 3;
                break;
            case R.id.nav_other_app:
                menuAction = 4;
                break;
            case R.id.nav_feedback:
                menuAction = 5;
                break;
            case R.id.nav_disclaimer:
                menuAction = 6;
                break;
            case R.id.nav_policy:
                menuAction = 7;
                break;
            default:
                return false;
        }
        handleMenuAction();
        return false;
    }

    @Override
    public void onBackPressed() {

        // A confirmation is shown only when this activity is the root of its task, where back
        // would leave the app; otherwise back behaves normally. The dialog is not cancelable: Yes
        // finishes, No dismisses, and Rate app opens the store page.
        if (isTaskRoot()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.exit_caption))
                    .setCancelable(false).setNeutralButton("Rate app", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            openRateApp();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }

                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setFullScreen(this);
        setContentView(R.layout.upnunrxg);
        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        title = getTitle();
        setupToolbar();
        // On first launch the privacy dialog appears while the setup below continues, so the list
        // is built behind it. The flag is cleared only on Accept.
        if(AppUtils.isFirstTimeLaunch(context)) showPrivacyPolicy();

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button, so setupToolbar must
        // already have run. app_name serves as both the open and the close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                R.string.app_name,
                R.string.app_name);
        drawerLayout.setDrawerListener(toggle);
        // Matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Categories load synchronously on the main thread here, and setupRecyclerView then
        // consumes them.
        dbHelper = new AppDatabaseHelper(this);
        recyclerView = findViewById(R.id.list);
        categories = dbHelper.getAllCategories();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help action calls AppUtils.openHomeActivity; every item, handled or not, is still
        // passed to the superclass.
        if (item.getItemId() == R.id.action_help) {
            AppUtils.openHomeActivity(context);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the title and shows it on the support action bar, which exists only after
     * setupToolbar has called setSupportActionBar.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

}
