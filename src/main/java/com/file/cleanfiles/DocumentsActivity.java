package com.file.cleanfiles;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravan.cpu.ui.activity.usermanual.UserManualActivity;
import com.solravan.cpu.ui.hiboard.HiboardUnifiedActivity;
import com.solravan.cpu.ui.hiboard.antivirus.SimpleCloudScanActivity;
import com.solravan.cpu.ui.hiboard.cleaner.contract.CleanActivity;

/**
 * The app's main screen, from which the tools are reached.
 */
public class DocumentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        findViewById(R.id.home_user_manual).setOnClickListener(v -> UserManualActivity.launch(this));
        findViewById(R.id.home_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        // the tools, started as from home: their end goes back to the home page
        findViewById(R.id.home_clean).setOnClickListener(v -> CleanActivity.launch(this, "home", System.currentTimeMillis()));
        findViewById(R.id.home_boost).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "phone_boost", true, "home", System.currentTimeMillis()));
        findViewById(R.id.home_cpu_cooler).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "cpu_cooler", true, "home", System.currentTimeMillis()));
        findViewById(R.id.home_battery_saver).setOnClickListener(v -> HiboardUnifiedActivity.launch(this, "battery_saver", true, "home", System.currentTimeMillis()));
        findViewById(R.id.home_security).setOnClickListener(v -> startActivity(new Intent(this, SimpleCloudScanActivity.class)
                .putExtra("come_from", "home").putExtra("needscan", true).putExtra("come_start_time", System.currentTimeMillis())));
    }
}
