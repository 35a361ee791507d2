/*
 * Keeps a static set of file paths staged for deletion and deletes them on an application pool
 * thread, reporting each path and completion through CleanDispatcher. prepareCachePath replaces
 * the staged set. clean copies it first, so restaging does not affect a pass that is already
 * running.
 */
package com.solravan.cpu.ui.hiboard.cleaner.contract;

import com.pririvo.CleanApplication;
import com.pririvo.app.utils.CleanToolUtils;
import com.cloud.cleanjunksdk.tools.SDCardTools;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class JunkCleanMan {

    /**
     * Shared staged paths, guarded by the class lock through the synchronized methods; clean does
     * not empty it.
     */
    private static final Set<String> mCleanPath = new HashSet<>();

    public static synchronized void prepareCachePath(Set<String> path) {
        mCleanPath.clear();
        if (path != null){
            mCleanPath.addAll(path);
        }
    }

    public static synchronized void clean(CleanDispatcher dispatcher) {
        // With nothing staged, onCleanCompleted is called at once on the caller's thread, not the
        // pool thread.
        if (mCleanPath.isEmpty()) {
            if (dispatcher != null) {
                dispatcher.onCleanCompleted();
            }
            return;
        }
        final Set<String> cleanPath = new HashSet<>();
        cleanPath.addAll(mCleanPath);
        CleanApplication.getInstance().providerThreadPools().execute(new Runnable() {
            @Override public void run() {
                // Each non-null path is reported before its deletion is tried; paths that no
                // longer exist are reported but skipped.
                for (String path : cleanPath) {
                    if (path == null) {
                        continue;
                    }
                    if (dispatcher != null) {
                        dispatcher.processCleanFile(path);
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        // Image paths are removed through deleteImageOne with the application
                        // context; other files use deleteQuietly.
                        if(CleanToolUtils.isImage(path)){
                            SDCardTools.deleteImageOne(path, CleanApplication.getContext());
                        }else {
                            SDCardTools.deleteQuietly(file);
                        }
                    }
                }
                if (dispatcher != null) {
                    dispatcher.onCleanCompleted();
                }
            }
        });
    }

    public interface CleanDispatcher {
        void processCleanFile(String path);

        void onCleanCompleted();
    }
}
