package com.solravan.cpu.ui.hiboard.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to the app store.
 */
public class StoreUtils {

    /**
     * Opens the store's search for the antivirus engine's own app; without a store app, its web page.
     */
    public static void goStoreSearchTrustlook(Context context, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=trustlook"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/search?q=trustlook"));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // neither a store nor a browser
            }
        }
    }
}
