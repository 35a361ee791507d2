package com.solravan.cpu.ui.activity.finishguide;

import android.widget.TextView;

/**
 * Contract between the finish guide screen and its presenter.
 */
public interface FinishGuideContract {

    interface View {
        /**
         * Receives the inflated billing view, so the screen decides where to attach it.
         */
        void onBillingViewLoaded(android.view.View billingView);
    }

    interface Presenter {
        void grantPermission(FinishGuideActivity activity);

        void updatePermissionHandler();

        void removePermissionHandler(int permissionCheckWhat);

        void removeAllPermissionHandler();

        void getBatteryApps(TextView view);

        void loadBillingView();

        void loadBigFileGuide();

        void loadSimilarPictureGuide();
    }
}
