package com.file.cleanfiles.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the file manager's own screens (the splash and About).
 */
public class BaseCommonActivity extends AppCompatActivity {
}
