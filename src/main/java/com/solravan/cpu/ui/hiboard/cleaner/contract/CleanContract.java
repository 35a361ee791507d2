/*
 * Defines the three roles of the clean screen. UI is implemented by CleanActivity. Presenter is
 * built with that UI and is asked by it to start, start a clean and terminate. Model covers
 * scanning, the checked paths and the extra values set with setRandomShamData and setShamPkgName.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;

import java.util.List;
import java.util.Set;

public interface CleanContract {
    interface UI {

        void setSupportActionBar();

        void setUpComponents(RecyclerView.Adapter adapter);

        void terminate();

        void onStartScan();

        void onCompletedScanJunk(long size);

        void onErrorHappenedWhenScan();

        /**
         * size is the displayed byte count; desc, when non-null, is formatted into the progress
         * text.
         */
        void refreshDisplay(long size, boolean hasCheckedFiles, long percent, String desc);

        /**
         * path holds the checked paths and total a size passed on to the result screen.
         */
        void startClean(Set<String> path, long total);

        void disableAnimation();

        void attachPresenter(Presenter presenter);

        Activity getContext();
    }

    interface Presenter {

        void start();

        void startClean(String comeFrom);

        void showWhiteLitsDialog(JunkGroup junkGroup, SizeSelector sizeSelector);

        void terminate();
    }

    interface Model {

        void start();

        Set<String> getCheckedPath();

        boolean hasCheckedFiles();

        List<JunkGroup> prepareGroups();

        void setRandomShamData(long total);

        void setShamPkgName(String uninstallPkgName);

        long getRandomShamData();

        String getShamPkgName();

        void terminate();
    }
}
