/*
 * Binds each permission entry to one row of the detail list, below the header supplied by the
 * activity.
 */
package com.solravan.download.senstivepermission.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririvo.R;
import com.solravan.download.senstivepermission.bean.SenstivePermission;

import java.util.List;

public class SenstiveDetailAdapter extends BaseQuickAdapter<SenstivePermission, BaseViewHolder> {



    public SenstiveDetailAdapter(List<SenstivePermission> data) {
        super(R.layout.item_senstive_detail, data);
    }

    /**
     * Runs for each shown row and copies the entry's name and description into its two text views.
     */
    @Override
    protected void convert(BaseViewHolder helper, SenstivePermission item) {
        helper.setText(R.id.tv_permission,item.getPermissionName());
        helper.setText(R.id.tv_permission_des,item.getPermissionDes());
    }
}
