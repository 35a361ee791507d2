/*
 * Screen that records use of the big file tool and lists the big files found by BigFileGuideMan,
 * biggest first.
 */
package com.solravan.cpu.ui.toolkit.bigfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.solravan.cpu.ui.activity.BaseActivity;
import com.solravan.cpu.ui.toolkit.BigFileGuideMan;

/**
 * Lists the big files of the storage.
 */
public class BigFileActivity extends BaseActivity {

    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, BigFileActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file);
        // Marks the tool as used each time the screen is created, including when the screen is
        // recreated.
        Preferences.setUseBigFileFunction(this);
        RecyclerView list = findViewById(R.id.big_file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The storage walk runs here, on the thread that creates the screen, and the list is built
        // once. Files added or removed later are not shown until the screen is created again.
        list.setAdapter(new BigFileAdapter(R.layout.item_bigfile_guide, BigFileGuideMan.getInstance().getBigFileModelList()));
    }
}
