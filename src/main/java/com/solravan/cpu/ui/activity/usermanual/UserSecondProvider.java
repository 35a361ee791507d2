/*
 * Renders second-level user-manual rows as view type 2, showing only their title. A tap opens
 * FunctionGuideDetailActivity with the node's type and title, using the context given at
 * construction.
 */
package com.solravan.cpu.ui.activity.usermanual;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririvo.R;
import com.solravan.cpu.ui.activity.usermanual.functionguide.FunctionGuideDetailActivity;

public class UserSecondProvider extends BaseNodeProvider {

    private Context mContext;
    /**
     * Kept only to start the detail activity when a row is tapped.
     */
    public UserSecondProvider(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_manual_node_second;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        UserManualSecondNode node = (UserManualSecondNode) baseNode;
        baseViewHolder.setText(R.id.title,node.getTitle());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        UserManualSecondNode node = (UserManualSecondNode) data;

        // A null node opens nothing, while any non-null node opens its guide whatever its type.
        if(node != null){
            FunctionGuideDetailActivity.launch(mContext,node.getType(),node.getTitle());
        }
    }
}
