/*
 * Started service that, once created, starts the check loop of the lollipop live manager's
 * KeepLiveManager; it refuses binding, and its inner service adds nothing.
 */
package com.ralrobex.big.lifeapp.file.lollipop;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.amber.lib.applive.AppLiveManager;
import com.amber.lib.applive.service.abs.AbsFrontService;
import com.amber.lib.applive.service.abs.AbsInnerService;

public class LiveServiceL extends AbsFrontService {

    static void startService(Context context) {
        try {
            Intent intent = new Intent(context, LiveServiceL.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLiveManager instance = AppLiveManager.getInstance();
        // The cast and startCheck run only when the shared instance is the lollipop manager; with
        // any other manager, creating this service starts no checking.
        if (instance instanceof AppLiveManagerL) {
            ((AppLiveManagerL) instance).getKeepLiveManager().startCheck();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Class<? extends AbsInnerService> getInnerService() {
        return InnerService.class;
    }

    public static class InnerService extends AbsInnerService {
        // do nothing
    }
}
