/*
 * Keeps the entries of a bidding waterfall in a sorted set, so reading them always gives the
 * highest CPM first and ties in name order. Both insert methods wrap their input in an Entry.
 * Entry's ordering decides the order and also what counts as a duplicate: an entry with the same
 * price and name as one already present is dropped.
 */
package com.dorroto.sdk.amberadsdk.facebook.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The waterfall an auction runs on: its entries, highest price first.
 */
public class WaterfallImpl implements Waterfall {
    SortedSet waterfallEntries = new TreeSet<>();

    public int size(){
        return waterfallEntries.size();
    }

    @Override
    public void insert(Bid bid){
        // A bid's price is stored as its CPM in cents, and its bidder name becomes the entry name.
        waterfallEntries.add(new Entry(bid, bid.getPrice(), bid.getBidderName()));
    }

    @Override
    public void insert(WaterfallEntry waterfallEntry){
        waterfallEntries.add(new Entry(waterfallEntry.getBid(), waterfallEntry.getCPMCents(), waterfallEntry.getEntryName()));
    }

    @Override
    public Waterfall createWaterfallCopy() {
        WaterfallImpl copy = new WaterfallImpl();
        // Only the set is new; the copy holds the same Entry objects.
        copy.waterfallEntries.addAll(waterfallEntries);
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterable<WaterfallEntry> entries() {
        // Returns a snapshot list in sorted order, so changing the list leaves the waterfall as it
        // was.
        return new ArrayList<WaterfallEntry>(waterfallEntries);
    }

    /**
     * One step of the waterfall, ordered by price (highest first), then by name.
     */
    static class Entry implements WaterfallEntry, Comparable<Entry> {
        private final Bid mBid;
        private final double mCPMCents;
        private final String mEntryName;

        Entry(Bid bid, double cpmCents, String entryName) {
            mBid = bid;
            mCPMCents = cpmCents;
            mEntryName = entryName;
        }

        @Override
        public Bid getBid() {
            return mBid;
        }

        @Override
        public double getCPMCents() {
            return mCPMCents;
        }

        @Override
        public String getEntryName() {
            return mEntryName;
        }

        @Override
        public int compareTo(Entry other) {
            // The arguments are reversed to sort in descending order: 200 against 150 gives a
            // negative result, so the 200-cent entry comes first.
            int ret = Double.compare(other.mCPMCents, mCPMCents);
            return ret != 0 ? ret : mEntryName.compareTo(other.mEntryName);
        }
    }
}
