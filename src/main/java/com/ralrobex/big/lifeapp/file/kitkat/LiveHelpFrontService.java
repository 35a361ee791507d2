/*
 * Front service that the kitkat live manager registers on init; it refuses binding by returning
 * null, and its inner service is an empty subclass that adds no behaviour to AbsInnerService.
 */
package com.ralrobex.big.lifeapp.file.kitkat;

import android.content.Intent;
import android.os.IBinder;

import com.amber.lib.applive.service.abs.AbsFrontService;
import com.amber.lib.applive.service.abs.AbsInnerService;

public class LiveHelpFrontService extends AbsFrontService {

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
