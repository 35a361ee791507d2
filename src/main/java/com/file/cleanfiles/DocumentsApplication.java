/*
 * Keeps the application instance in a static field for getInstance, then hands start-up to
 * CleanApplication, passing the DocumentsActivity class.
 */
package com.file.cleanfiles;

import android.app.Application;

import com.pririvo.CleanApplication;

public class DocumentsApplication extends Application {

    private static DocumentsApplication sInstance;

    public static DocumentsApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        new CleanApplication().onCreate(this, DocumentsActivity.class);
    }
}
