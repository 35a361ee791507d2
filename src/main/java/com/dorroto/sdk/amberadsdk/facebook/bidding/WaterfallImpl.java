package com.dorroto.sdk.amberadsdk.facebook.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.SortedSet;
import java.util.TreeSet;

public class WaterfallImpl {
    /**
     * A TreeSet with no comparator needs Comparable entries, and size counts only distinct
     * entries.
     */
    SortedSet waterfallEntries = new TreeSet<>();

    public int size(){
        return waterfallEntries.size();
    }
    public void insert(Bid bid){

    }
    public void insert(WaterfallEntry waterfallEntry){

    }
}
