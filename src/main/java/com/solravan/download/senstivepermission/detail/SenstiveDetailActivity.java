/*
 * Shows one app's sensitive permissions in a list, with its label, icon and counts, and opens the
 * system app-settings page for that package on request. launch packs the app into an Intent extra,
 * and onCreate builds the views, then reads the extra and fills them. The adapter is bound to a
 * list field that starts empty. setData copies the app's permissions into that same list before
 * notifying the adapter.
 */
package com.solravan.download.senstivepermission.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amber.lib.tools.ToolUtils;
import com.pririvo.R;
import com.pririvo.constant.TrackEvent;
import com.pririvo.locker.AppLockUtils;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.download.senstivepermission.bean.SenstiveApp;
import com.solravan.download.senstivepermission.bean.SenstivePermission;
import com.solravan.download.util.DividerItemDecoration;
import com.solravan.download.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SenstiveDetailActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar mToolbar;
    private TextView mSensitiveTv;
    private TextView mNormalCountTv;
    private RecyclerView mPermissionRv;
    private SenstiveDetailAdapter mDetailAdapter;
    private TextView mDetailTv;
    private ImageView mAppIcon;
    private TextView mAppNameTv;
    private SenstiveApp senstiveApp;
    /**
     * Backing list shared with mDetailAdapter, and it is only filled by addAll; replacing the
     * reference would disconnect the adapter.
     */
    private List<SenstivePermission> senstivePermissionList=new ArrayList<>();

    /**
     * The SenstiveApp is parceled under the key "senstiveApp", so the receiving screen gets a copy
     * without its icon.
     */
    public static void launch(Context context, SenstiveApp senstiveApp){
        Intent intent = new Intent(context,SenstiveDetailActivity.class);
        intent.putExtra("senstiveApp",senstiveApp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senstive_detail);
        initView();
        TrackEvent.sendNewEvent(this,"install_permissions_pv");
    }

    private void initView(){
        mSensitiveTv=findViewById(R.id.tv_senstive_detail);
        mNormalCountTv=findViewById(R.id.tv_normal_count);
        mPermissionRv=findViewById(R.id.rv_senstive_detail);
        mDetailTv=findViewById(R.id.tv_view_details);

        mAppIcon=findViewById(R.id.img_app_icon);
        mAppNameTv=findViewById(R.id.tv_senstive_app_name);


        mDetailTv.setOnClickListener(this);

        mToolbar=findViewById(R.id.toolbar_senstive_detail);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v ->{
            finish();
        });

        mPermissionRv.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, ToolUtils.dp2px(this,36), Color.parseColor("#14000000"),60);
        dividerItemDecoration.setDividRightMargin(ToolUtils.dp2px(this,14));
        mPermissionRv.addItemDecoration(dividerItemDecoration);

        // The adapter is created before the data arrives; setData later fills this same list.
        mDetailAdapter=new SenstiveDetailAdapter(senstivePermissionList);
        mPermissionRv.setAdapter(mDetailAdapter);



        // A missing extra leaves the texts and the list empty.
        senstiveApp=getIntent().getParcelableExtra("senstiveApp");
        if(senstiveApp!=null){
            setData();
        }

    }

    private void setData(){
        mNormalCountTv.setText(String.valueOf(senstiveApp.getNormalPermissionCount()));
        // Inflated with no parent and handed to the adapter as a header above the permission rows.
        View view=LayoutInflater.from(this).inflate(R.layout.header_view_senstive_permission,null,false);
        TextView senstiveCountTv=view.findViewById(R.id.tv_senstive_count);
        mDetailAdapter.setHeaderView(view);
        mAppNameTv.setText(senstiveApp.getAppName());
        // The icon is looked up again by package name because the parceled app carries none.
        Drawable drawable= AppLockUtils.getAppIcon(this,senstiveApp.getPkgName());
        mAppIcon.setImageDrawable(drawable);

        List<SenstivePermission> senstivePermissions=senstiveApp.getSenstivePermissionList();
        // With no sensitive permissions, the header count and title stay unset while the normal
        // count is still shown.
        if(!ListUtils.isEmpty(senstivePermissions)){
            senstiveCountTv.setText(String.valueOf(senstivePermissions.size()));
            mSensitiveTv.setText(senstivePermissions.size()+" "+getString(R.string.sensitive_permissions));
            senstivePermissionList.addAll(senstivePermissions);
            mDetailAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Opens the system details page for the app's package, so senstiveApp must already have
        // been read from the intent.
        if(id==R.id.tv_view_details){
            TrackEvent.sendNewEvent(this,"install_viewdetails_click");
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", senstiveApp.getPkgName(), null);
            intent.setData(uri);
            startActivity(intent);
        }else if(id==R.id.iv_back){
            finish();
        }
    }
}
