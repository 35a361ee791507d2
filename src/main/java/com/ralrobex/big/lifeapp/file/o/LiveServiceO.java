package com.ralrobex.big.lifeapp.file.o;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.ralrobex.big.lifeapp.file.AbsLiveService;

/**
 * The front notification of Android O and later: a foreground service with a visible notification.
 */
public class LiveServiceO extends AbsLiveService {

    public static void startService(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, LiveServiceO.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, LiveServiceO.class));
    }
}
