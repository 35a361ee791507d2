package com.solravan.cpu.ui.toolkit.appmanager;

import com.solravan.cpu.ui.activity.BaseActivity;

/**
 * The app manager screen; while it is open, removing an app brings no uninstall reminder.
 */
public class AppManagerActivity extends BaseActivity {
}
