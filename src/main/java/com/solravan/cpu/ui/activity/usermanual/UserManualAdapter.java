/*
 * Maps each node to a view type by its class, for the node providers registered in the constructor
 * to draw: 1 for group nodes, 2 for entry nodes.
 */
package com.solravan.cpu.ui.activity.usermanual;

import android.content.Context;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The user manual tree: group rows (view type 1) and feature entries (view type 2).
 */
public class UserManualAdapter extends BaseNodeAdapter {

    public UserManualAdapter(Context context) {
        addNodeProvider(new UserFirstProvider());
        addNodeProvider(new UserSecondProvider(context));
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof UserManualFirstNode) {
            return 1;
        } else if (node instanceof UserManualSecondNode) {
            return 2;
        }
        // Any other node class gets -1, which matches neither type.
        return -1;
    }
}
