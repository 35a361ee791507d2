package com.file.cleanfiles;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen, from which the tools are reached.
 */
public class DocumentsActivity extends AppCompatActivity {
}
