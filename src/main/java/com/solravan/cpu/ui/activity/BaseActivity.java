package com.solravan.cpu.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the cleaner's screens (AppCompat, for their tool bars).
 */
public class BaseActivity extends AppCompatActivity {
}
