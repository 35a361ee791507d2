/*
 * Screen that shows the apps with sensitive permissions. It sets up an empty list and adapter,
 * asks SenstivePresenter to load all apps, and then onPermissionLoaded replaces the list contents
 * on the UI thread. Each row shows the app's icon, its name and how many sensitive permissions it
 * has, and a tap opens that app's detail screen.
 */
package com.solravan.download.senstivepermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririvo.R;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.download.senstivepermission.bean.SenstiveApp;
import com.solravan.download.senstivepermission.detail.SenstiveDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that ask for sensitive permissions; a row opens the app's detail.
 */
public class SenstivePermissionActivity extends BaseActivity implements SenstiveContract.View {

    /**
     * The adapter holds this same list object, so the list is changed in place and never replaced.
     */
    private final List<SenstiveApp> senstiveAppList = new ArrayList<>();
    private BaseQuickAdapter<SenstiveApp, BaseViewHolder> mAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SenstivePermissionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senstive_permission);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        mAdapter = new BaseQuickAdapter<SenstiveApp, BaseViewHolder>(R.layout.item_senstive_app, senstiveAppList) {
            @Override
            protected void convert(BaseViewHolder helper, SenstiveApp item) {
                helper.setImageDrawable(R.id.img_app_icon, item.getDrawable());
                helper.setText(R.id.tv_senstive_app_name, item.getAppName());
                // The count is passed as a String because an int given to setText is taken as a
                // string resource id.
                helper.setText(R.id.tv_senstive_count, String.valueOf(item.getSenstivePermissionList().size()));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                SenstiveDetailActivity.launch(this, senstiveAppList.get(position)));
        RecyclerView recyclerView = findViewById(R.id.rv_senstive_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // Loading starts only after mAdapter is set, so a result that arrives at any time finds
        // the adapter ready.
        new SenstivePresenter(this, this).loadAllApps();
    }

    @Override
    public void onPermissionLoaded(List<SenstiveApp> apps) {
        // Results may arrive off the main thread, so the list is changed and the adapter notified
        // together on the UI thread; the adapter then never sees a changed list before it is told.
        runOnUiThread(() -> {
            senstiveAppList.clear();
            senstiveAppList.addAll(apps);
            mAdapter.notifyDataSetChanged();
        });
    }
}
