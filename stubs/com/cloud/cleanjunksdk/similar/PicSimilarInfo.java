/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * a group of similar pictures.
 */
package com.cloud.cleanjunksdk.similar;

import java.util.List;

public class PicSimilarInfo {
    private final List<PicInfo> mList;

    public PicSimilarInfo(List<PicInfo> list) {
        mList = list;
    }

    public List<PicInfo> getmList() {
        return mList;
    }
}
