/*
 * Carries a command and service names to the KeepLiveManager through a service intent.
 * startService packs them as extras, and onStartCommand unpacks them into an add, a remove or an
 * immediate check.
 */
package com.ralrobex.big.lifeapp.file.kitkat;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.big.lifeapp.file.AbsLiveService;
import com.ralrobex.big.lifeapp.file.KeepLiveManager;

/**
 * The KitKat keep-alive service: AppLiveManagerK sends it its commands.
 */
public class LiveServiceK extends AbsLiveService {

    /** command: 0 start, or COMMAND_ADD_SERVICE / COMMAND_REMOVE_SERVICE / COMMAND_CHECK_SERVICE. */
    public static void startService(Context context, int command, String[] services) {
        Intent intent = new Intent(context, LiveServiceK.class);
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putExtra(EXTRA_SERVICE, services);
        // A refused start is printed and dropped, so the caller sees no error and the command is
        // lost.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Getting the manager also starts its checking.
        KeepLiveManager manager = AppLiveManagerK.getKeepLiveManager(this);
        // A null intent skips the command, but the manager has still been fetched above.
        if (intent != null) {
            String[] services = intent.getStringArrayExtra(EXTRA_SERVICE);
            // Command 0 (the plain start) and any unknown value match no branch and change
            // nothing.
            int command = intent.getIntExtra(EXTRA_COMMAND, 0);
            // Add and remove need a name array; without one the command does nothing.
            if (command == COMMAND_ADD_SERVICE && services != null) {
                manager.addService(services);
            } else if (command == COMMAND_REMOVE_SERVICE && services != null) {
                manager.removeService(services);
            } else if (command == COMMAND_CHECK_SERVICE) {
                manager.sendCheckService();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
