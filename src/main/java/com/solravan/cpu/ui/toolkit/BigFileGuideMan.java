package com.solravan.cpu.ui.toolkit;

import android.os.Environment;

import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;
import com.pririvo.app.utils.CleanToolUtils;
import com.solravan.cpu.model.BigFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds what the clean result offers to clean next: the big files of the external storage and
 * the pictures that have a twin of the same size.
 */
public class BigFileGuideMan {
    /** Files from this size on count as big. */
    private static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    private static final BigFileGuideMan sInstance = new BigFileGuideMan();

    public static BigFileGuideMan getInstance() {
        return sInstance;
    }

    private interface FileVisitor {
        void visit(File file);
    }

    /**
     * The app folders under Android/ are left out.
     */
    private static void walk(File dir, FileVisitor visitor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().equals("Android")) {
                    walk(file, visitor);
                }
            } else {
                visitor.visit(file);
            }
        }
    }

    /**
     * The big files, biggest first.
     */
    public List<BigFileModel> getBigFileModelList() {
        List<BigFileModel> list = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), file -> {
            if (file.length() >= BIG_FILE_SIZE) {
                list.add(new BigFileModel(file));
            }
        });
        list.sort((a, b) -> Long.compare(b.getBigFile().getSize(), a.getBigFile().getSize()));
        return list;
    }

    /**
     * The pictures that share their size with another picture, or null when there are none.
     */
    public PicSimilarInfo getPicSimilarGuideInfo() {
        Map<Long, List<File>> bySize = new HashMap<>();
        walk(Environment.getExternalStorageDirectory(), file -> {
            if (CleanToolUtils.isImage(file.getPath()) && file.length() > 0) {
                bySize.computeIfAbsent(file.length(), size -> new ArrayList<>()).add(file);
            }
        });
        List<PicInfo> pictures = new ArrayList<>();
        for (List<File> twins : bySize.values()) {
            if (twins.size() > 1) {
                for (File file : twins) {
                    pictures.add(new PicInfo(file.getPath(), file.length()));
                }
            }
        }
        return pictures.isEmpty() ? null : new PicSimilarInfo(pictures);
    }
}
