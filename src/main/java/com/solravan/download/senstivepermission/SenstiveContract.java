/*
 * Pairs a view callback that receives the scanned app list with a presenter that starts the scan.
 */
package com.solravan.download.senstivepermission;

import com.solravan.download.senstivepermission.bean.SenstiveApp;

import java.util.List;

public class SenstiveContract {

    interface View {

        void onPermissionLoaded(List<SenstiveApp> apps);
    }

    interface Presenter {

        void loadAllApps();
    }


}
