/*
 * Shows the user manual as an expandable list with a single group. onCreate sets the layout, then
 * initView wires a vertical RecyclerView to a UserManualAdapter, sets the toolbar title and fills
 * the adapter with the nodes from getEntity. The tree has one first-level node, titled like the
 * screen and starting expanded, which holds eight second-level entries. Each entry pairs a label
 * with a numeric type that is later used to open that feature's guide.
 */
package com.solravan.cpu.ui.activity.usermanual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.pririvo.R;
import com.solravan.cpu.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UserManualActivity extends BaseActivity {

    private RecyclerView mUserManualRv;
    private UserManualAdapter mUserManualAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UserManualActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);

        initView();
    }

    private void initView() {
        mUserManualRv = findViewById(R.id.user_manual_rv);

        mUserManualRv.setLayoutManager(new LinearLayoutManager(this));
        mUserManualAdapter = new UserManualAdapter(this);
        mUserManualRv.setAdapter(mUserManualAdapter);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.setting_user_manual));

        mUserManualAdapter.setList(getEntity());
    }

    private List<BaseNode> getEntity() {
        List<BaseNode> entity = new ArrayList<>();
        List<BaseNode> secondEntity = new ArrayList<>();

        // The number is the type that the second-level provider passes on to
        // FunctionGuideDetailActivity when the entry is tapped.
        secondEntity.add(new UserManualSecondNode(getString(R.string.clean_up),1));
        secondEntity.add(new UserManualSecondNode(getString(R.string.phone_boost_txt),2));
        secondEntity.add(new UserManualSecondNode(getString(R.string.home_battery_saver),3));
        secondEntity.add(new UserManualSecondNode(getString(R.string.security),4));
        secondEntity.add(new UserManualSecondNode(getString(R.string.cpu_cooler),5));
        // This label is a literal rather than a string resource, so it shows the same text in
        // every language.
        secondEntity.add(new UserManualSecondNode("lock",7));
        secondEntity.add(new UserManualSecondNode(getString(R.string.permission_title),8));
        // Entries keep this list order rather than type order, so the whitelist entry with type 6
        // appears last, after types 7 and 8.
        secondEntity.add(new UserManualSecondNode(getString(R.string.function_whitelist),6));

        UserManualFirstNode firstNode = new UserManualFirstNode(secondEntity,getString(R.string.setting_user_manual));
        // Starts expanded so the entries show without a tap, and the full bind draws the arrow at
        // 0 degrees for this state.
        firstNode.setExpanded(true);
        entity.add(firstNode);
        return entity;
    }

}
