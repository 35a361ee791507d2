/*
 * Small working replacement for the maker's com.amber.lib update library (not served by any registry):
 * asks each update channel in turn for an update, until one starts one.
 */
package com.amber.lib.update;

import com.amber.lib.config.GlobalConfig;
import com.amber.lib.update.impl.channel.inapp.InAppChannel;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateRecoverManager {

    private static final AppUpdateRecoverManager INSTANCE = new AppUpdateRecoverManager();

    private final List<InAppChannel> mChannels = new ArrayList<>();

    public static AppUpdateRecoverManager getInstance() {
        return INSTANCE;
    }

    public AppUpdateRecoverManager addUpdateChannel(InAppChannel channel) {
        if (!mChannels.contains(channel)) {
            mChannels.add(channel);
        }
        return this;
    }

    public void startWork() {
        for (InAppChannel channel : mChannels) {
            if (channel.checkUpdate(GlobalConfig.getInstance().getGlobalContext())) {
                return;
            }
        }
    }
}
