/*
 * Base for a foreground service meant to keep the app alive: it asks the system to restart it
 * after it is killed, and it restarts the live service through AppLiveManager whenever it is
 * destroyed. The command constants define extras for callers that start it; this class does not
 * read them.
 */
package com.ralrobex.big.lifeapp.file;

import android.content.Intent;
import android.os.IBinder;

import com.amber.lib.applive.AppLiveManager;
import com.amber.lib.applive.service.abs.AbsFrontService;
import com.amber.lib.applive.util.LiveLog;

/**
 * 保活前台Service
 */
public abstract class AbsLiveService extends AbsFrontService {
    /**外部启动Service时传递命令所用的key*/
    public static final String EXTRA_COMMAND = "extra_command";
    /**命令,添加前台service*/
    public static final int COMMAND_ADD_SERVICE = 1;
    /**命令,移除前台service*/
    public static final int COMMAND_REMOVE_SERVICE = 2;
    /**命令,检测前台service*/
    public static final int COMMAND_CHECK_SERVICE = 4;
    /**命令,打开顶层页面*/
    public static final int COMMAND_OPEN_FRONT = 8;
    /**命令,关闭顶层页面*/
    public static final int COMMAND_CLOSE_FRONT = 16;
    /**extra service*/
    public static final String EXTRA_SERVICE = "extra_service";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks Android to recreate the service after it is killed, passing a null
        // intent on restart.
        return START_STICKY ;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveLog.log("AbsLiveService", "onDestroy()");
        // Runs after super.onDestroy, so every destruction triggers a new start request.
        AppLiveManager.getInstance().startLiveService();
    }
}
