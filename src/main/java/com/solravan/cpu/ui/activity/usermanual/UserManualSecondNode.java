package com.solravan.cpu.ui.activity.usermanual;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A feature entry of the user manual: its title and the type code of its guide.
 */
public class UserManualSecondNode extends BaseNode {

    private final String mTitle;
    private final int mType;

    public UserManualSecondNode(String title, int type) {
        mTitle = title;
        mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
