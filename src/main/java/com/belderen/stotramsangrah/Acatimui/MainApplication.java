/*
 * Runs once per process before any activity is created, loading the shared fonts into static
 * AppUtils fields that the activities apply in onCreate; titleFont and decorativeFont come from
 * the same asset. It also seeds AppUtils.vadEnabled from whether the named package is installed.
 */
package com.belderen.stotramsangrah.Acatimui;

import app.core.AppUtils;

import android.app.Application;
import android.graphics.Typeface;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize fonts
        AppUtils.regularFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/gwahr.ttf");
        AppUtils.titleFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/gwahb.ttf");
        AppUtils.decorativeFont = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/gwahb.ttf");

        // Remember whether WhatsApp is installed
        try {
            // On any exception, vadEnabled keeps its previous value; CardListActivity.addCards
            // sets it again for each category.
            AppUtils.vadEnabled = AppUtils.isPackageInstalled(this.getApplicationContext(), "com.whatsapp");
        } catch (Exception ignored) {
        }
    }
}
