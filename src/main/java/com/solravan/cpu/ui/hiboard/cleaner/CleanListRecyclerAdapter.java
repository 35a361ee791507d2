/*
 * Flattens the presenter's junk groups into RecyclerView rows: one header per group, followed,
 * when the group is expanded, by one row per child except cache folders. Every change, whether
 * expand, check or notify, rebuilds the whole row list and redraws everything. Check boxes write
 * select states into the shared selectors. The adapter then sums the checked single-part sizes and
 * hands the total to the presenter. Expansion is kept in GroupList, whose set survives rebuilds.
 */
package com.solravan.cpu.ui.hiboard.cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.solravan.cpu.ui.hiboard.cleaner.bean.AppCacheSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.CacheFileSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.JunkGroup;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SimpleSizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.bean.SizeSelector;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The junk list: a row for each group (a spinner until its scan is done, then a check box) and,
 * when the group is expanded, a row for each of its files and apps. An app's cache folders are
 * checked with the app.
 */
public class CleanListRecyclerAdapter extends RecyclerView.Adapter<CleanListRecyclerAdapter.VH> {
    private final Context mContext;
    private final CleanPresenter mPresenter;
    public final GroupList mList;
    /**
     * Rows currently shown; a Row with a null child is a group header. Positions are valid only
     * until the next buildRows.
     */
    private final List<Row> mRows = new ArrayList<>();

    public CleanListRecyclerAdapter(Context context, CleanPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        mList = new GroupList(presenter.getGroups());
        buildRows();
    }

    public static class GroupList {
        public final List<JunkGroup> mGroups;
        /**
         * JunkGroup does not override equals, so membership is by identity.
         */
        final Set<JunkGroup> mExpanded = new HashSet<>();

        GroupList(List<JunkGroup> groups) {
            mGroups = groups;
        }
    }

    private static class Row {
        final JunkGroup group;
        final SizeSelector child;

        Row(JunkGroup group, SizeSelector child) {
            this.group = group;
            this.child = child;
        }
    }

    /**
     * Rebuilds from scratch in group order, so expanded children always sit right under their
     * header.
     */
    private void buildRows() {
        mRows.clear();
        for (JunkGroup group : mList.mGroups) {
            mRows.add(new Row(group, null));
            if (mList.mExpanded.contains(group)) {
                for (SizeSelector child : group.getChildren()) {
                    // an app's cache folders are counted and checked with the app
                    if (!(child instanceof CacheFileSelector)) {
                        mRows.add(new Row(group, child));
                    }
                }
            }
        }
    }

    public void collapseAll() {
        mList.mExpanded.clear();
        refresh();
    }

    /**
     * The group is ignored: any change redraws all rows.
     */
    public void notifyGroup(JunkGroup group) {
        refresh();
    }

    public void notifyRemoveInGroup(JunkGroup group) {
        refresh();
    }

    /**
     * Sets each app entry from its cache folders: all checked, none, or partly.
     */
    public void checkSelf() {
        for (JunkGroup group : mList.mGroups) {
            for (SizeSelector child : group.getChildren()) {
                if (child instanceof AppCacheSizeSelector) {
                    ((AppCacheSizeSelector) child).checkSelf();
                }
            }
        }
    }

    private void refresh() {
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(mContext).inflate(R.layout.item_clean_junk, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final Row row = mRows.get(position);
        if (row.child == null) {
            bindGroup(holder, row.group);
        } else {
            bindChild(holder, row.group, row.child);
        }
    }

    private void bindGroup(VH holder, final JunkGroup group) {
        long size = 0;
        // A group with no children shows unchecked; otherwise every counted child must be fully
        // checked. E.g. folders of 10 MB checked and 5 MB unchecked show 15 MB with the box
        // unchecked.
        boolean all = group.getChildCount() > 0;
        for (SizeSelector child : group.getChildren()) {
            // App entries (multiPart) are skipped; their cache folders, which follow them in the
            // group, are counted instead.
            if (!child.multiPart()) {
                size += child.sizeOf();
                all &= child.getSelectState() == SizeSelector.STATE_ALL;
            }
        }
        holder.icon.setVisibility(View.GONE);
        holder.title.setText(group.title);
        holder.size.setText(format(size));
        // The spinner shows until the group's scan is done, then the check box takes its place.
        holder.progress.setVisibility(group.isAlready() ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(group.isAlready() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(all);
        holder.check.setOnClickListener(v -> {
            // Sets every child, app entries included; an app entry passes ALL or NONE on to its
            // folders.
            int state = holder.check.isChecked() ? SizeSelector.STATE_ALL : SizeSelector.STATE_NONE;
            for (SizeSelector child : group.getChildren()) {
                child.setSelectState(state);
            }
            selectionChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            // Toggles expansion: remove returns false when the group was collapsed, so it is
            // added.
            if (!mList.mExpanded.remove(group)) {
                mList.mExpanded.add(group);
            }
            refresh();
        });
        // Cleared because one holder type serves both headers and children, and a reused child
        // holder would keep its long-press.
        holder.itemView.setOnLongClickListener(null);
    }

    private void bindChild(VH holder, final JunkGroup group, final SizeSelector child) {
        Drawable icon;
        // Every child that is not an app entry must be a SimpleSizeSelector, as the cast requires.
        if (child instanceof AppCacheSizeSelector) {
            icon = ((AppCacheSizeSelector) child).getIcon();
            holder.title.setText(((AppCacheSizeSelector) child).appName);
        } else {
            icon = ((SimpleSizeSelector) child).getIcon();
            holder.title.setText(((SimpleSizeSelector) child).getName());
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageDrawable(icon);
        holder.size.setText(format(child.sizeOf()));
        holder.progress.setVisibility(View.GONE);
        holder.check.setVisibility(View.VISIBLE);
        // A partly checked app entry shows unchecked; clicking it then checks all its folders.
        holder.check.setChecked(child.getSelectState() == SizeSelector.STATE_ALL);
        holder.check.setOnClickListener(v -> {
            child.setSelectState(holder.check.isChecked() ? SizeSelector.STATE_ALL : SizeSelector.STATE_NONE);
            selectionChanged();
        });
        // Child rows do not expand, so a click handler left from a reused header holder is
        // removed.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(v -> {
            mPresenter.showWhiteLitsDialog(group, child);
            return true;
        });
    }

    /**
     * Joins the formatter's number and unit with a space, e.g. 1536 bytes as "1.5 KB".
     */
    private static String format(long size) {
        SizeFormatter.UnitSize unitSize = SizeFormatter.format(size);
        return unitSize.size + " " + unitSize.unit;
    }

    /**
     * Hands the presenter the size of all checked files.
     */
    private void selectionChanged() {
        // Totals checked single-part entries across all groups, so a partly checked app
        // contributes only through its checked folders.
        long total = 0;
        for (JunkGroup group : mList.mGroups) {
            for (SizeSelector child : group.getChildren()) {
                if (!child.multiPart() && child.getSelectState() == SizeSelector.STATE_ALL) {
                    total += child.sizeOf();
                }
            }
        }
        // Redraws first so header sizes and check boxes match the new states.
        refresh();
        mPresenter.performSelectSizeChanged(total);
    }

    /**
     * One layout for both row kinds; binding shows or hides the icon, spinner and check box per
     * kind.
     */
    static class VH extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView size;
        final ProgressBar progress;
        final CheckBox check;

        VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.junk_icon);
            title = itemView.findViewById(R.id.junk_title);
            size = itemView.findViewById(R.id.junk_size);
            progress = itemView.findViewById(R.id.junk_progress);
            check = itemView.findViewById(R.id.junk_check);
        }
    }
}
