/*
 * Binds each big file row to the file's name and to its size, which SizeFormatter turns into a
 * number and a unit joined by a space.
 */
package com.solravan.cpu.ui.toolkit.bigfile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririvo.R;
import com.solravan.cpu.model.BigFileModel;
import com.solravan.cpu.ui.hiboard.cleaner.SizeFormatter;

import java.util.List;

/**
 * Rows of big files: name and size.
 */
public class BigFileAdapter extends BaseQuickAdapter<BigFileModel, BaseViewHolder> {

    public BigFileAdapter(int layoutResId, List<BigFileModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BigFileModel item) {
        // The size is formatted on every bind, so rows never keep a stale text when views are
        // recycled.
        SizeFormatter.UnitSize size = SizeFormatter.format(item.getBigFile().getSize());
        holder.setText(R.id.big_file_name, item.getBigFile().getName());
        holder.setText(R.id.big_file_size, size.size + " " + size.unit);
    }
}
