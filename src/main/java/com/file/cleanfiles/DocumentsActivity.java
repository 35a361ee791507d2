package com.file.cleanfiles;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solravan.cpu.ui.activity.usermanual.UserManualActivity;
import com.solravan.download.senstivepermission.SenstivePermissionActivity;

/**
 * The app's main screen, from which the tools are reached.
 */
public class DocumentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);

        findViewById(R.id.home_user_manual).setOnClickListener(v -> UserManualActivity.launch(this));
        findViewById(R.id.home_senstive_permission).setOnClickListener(v -> SenstivePermissionActivity.launch(this));
        findViewById(R.id.home_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }
}
