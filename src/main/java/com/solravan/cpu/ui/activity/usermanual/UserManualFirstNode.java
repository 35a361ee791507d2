package com.solravan.cpu.ui.activity.usermanual;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A group row of the user manual; its children are the feature entries.
 */
public class UserManualFirstNode extends BaseExpandNode {

    private final List<BaseNode> mChildNode;
    private final String mTitle;

    public UserManualFirstNode(List<BaseNode> childNode, String title) {
        mChildNode = childNode;
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return mChildNode;
    }
}
