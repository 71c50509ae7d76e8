/*
 * Gathers static helpers and app-wide mutable settings used across screens. Three flags live in
 * the shared preferences file named by R.string.preference_file_key, written with commit and read
 * with defaults. Other helpers build intents for sharing, store listings and the home screen, show
 * a disclaimer dialog, copy text, switch to full screen and convert HTML text. AppDatabaseHelper
 * reads itemStep and defaultCategoryId, so changing them at runtime changes later decrements and
 * item lookups.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.belderen.stotramsangrah.ui.MainActivity;
import com.belderen.stotramsangrah.R;

public class AppUtils {

    /**
     * Separate from the VAD preference: setVadEnabled and isVadEnabled use only the stored value
     * and never touch this field.
     */
    public static boolean vadEnabled = false;
    /**
     * These start null; nothing in this class assigns them.
     */
    public static Typeface titleFont ;
    public static Typeface regularFont ;
    public static Typeface decorativeFont ;

    /**
     * Amount subtracted from a category's itl by each decrementCategoryItemTotal call.
     */
    public static int itemStep=5 ;

    // facebook app settings
    static public String facebookUrl =  "https://www.facebook.com/ExamplePublisher-1000000000000000";
    static public String facebookPageId = "1000000000000000"; //Facebook page ID
    static public String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app";
    static public String marketSearchUrl = "market://search?q=pub:Example Publisher";
    static public String developerUrl = "https://play.google.com/store/apps/developer?id=Example Publisher";
    static public String supportEmail = "contact@publisher.example";
    static public boolean showAds =true;
    /**
     * Category that getItem restricts its lookup to.
     */
    static public int defaultCategoryId =1;

    /**
     * commit writes synchronously on the calling thread; its success result is ignored.
     */
    public static void setFirstTimeLaunch(boolean isFirstTime, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("IS_FIRST_TIME_LAUNCH", isFirstTime);
        editor.commit();
    }

    public static void setVadEnabled(boolean isVadEnable, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("VAD", isVadEnable);
        editor.commit();
    }


    /**
     * Returns false until setVadEnabled has stored a value.
     */
    public static boolean isVadEnabled(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getBoolean("VAD", false);
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches don't close it. The empty
     * OK handler relies on the positive button dismissing the dialog by itself. The context must
     * be able to show a window, such as an Activity.
     */
    public static void showDisclaimer(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.disclaimer))
                .setTitle(context.getResources().getString(R.string.disclaimer_title))
                .setCancelable(false)
                .setPositiveButton(R.string.msg_disclaimer_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    public static void openHomeActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TOP finishes any
        // activities above an existing MainActivity instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Defaults to true when the key was never written, so a fresh install reports a first launch
     * until setFirstTimeLaunch(false) is stored.
     */
    public static boolean isFirstTimeLaunch(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }


    /**
     * The clip label comes from R.string.share_copy; the body is stored as plain text.
     */
    public static void copyToClipboard(Context context,String body){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.share_copy), body);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * requestWindowFeature must run before the activity sets its content view, or Android throws.
     */
    public static void setFullScreen(Activity activity){
        //hide activity title bar
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //to Hide status bar
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Wraps the send intent in a chooser; any exception while starting it is logged and swallowed.
     */
    public static void shareApp(Context context){

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
            shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_text));
            shareIntent.setType("text/*");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.send_to)));
        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    /**
     * Tries the market: search URI first; if no app handles it, falls back to the web developer
     * page. A failure of the fallback is not caught.
     */
    static public void openPlayStore(Context context)
    {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketSearchUrl)));
        }catch(ActivityNotFoundException e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl)));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which turns into false.
     */
    static public boolean isPackageInstalled(Context context,String packagename)
    {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }



    /**
     * From API 24 it uses FROM_HTML_MODE_LEGACY, which keeps the parsing of the one-argument call
     * used below that level.
     */
    @SuppressWarnings("deprecation")
    static public Spanned toSpanned(String value)
    {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(value);
        }
        return result;
    }



}
