/*
 * Drives the guide cards of a finish screen held by the given activity. The permission work chains
 * an accessibility step to an overlay step and schedules delayed messages on a lazily created
 * PermissionCheckHandler for each permission that is still off; the remove methods cancel those
 * messages. getBatteryApps counts stoppable apps off the main thread, then writes a sentence with
 * the count highlighted into a TextView on the UI thread. The billing view is inflated and handed
 * back through the View callback, while the big-file and similar-picture cards are found in the
 * activity's own layout and filled from data held by BigFileGuideMan.
 */
package com.solravan.cpu.ui.activity.finishguide;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pririvo.R;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.cleaner.PermissionCheckHandler;
import com.pririvo.cleaner.StepCheckAccessPermission;
import com.pririvo.cleaner.StepCheckOverlayPermission;
import com.pririvo.cleaner.TargetTaskFetcher;
import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;
import com.pririvo.constant.TrackEvent;
import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;
import com.solravan.cpu.model.BigFileModel;
import com.solravan.cpu.ui.hiboard.cleaner.SizeFormatter;
import com.solravan.cpu.ui.toolkit.BigFileGuideMan;
import com.solravan.cpu.ui.toolkit.bigfile.BigFileActivity;
import com.solravan.cpu.ui.toolkit.bigfile.BigFileAdapter;
import com.solravan.cpu.ui.toolkit.similarpicture.SimiGuideGridAdapter;
import com.solravan.cpu.ui.view.WrapGridView;
import com.solravan.cpu.ui.view.WrapRecycleview;

import java.util.Locale;
import java.util.List;
import java.util.Random;
import java.util.UnknownFormatConversionException;

public class FinishPresenter implements FinishGuideContract.Presenter {
    /**
     * Created on the first updatePermissionHandler call and null until then, which is why both
     * remove methods check it.
     */
    private PermissionCheckHandler checkHandler;
    Activity mContext;
    private FinishGuideContract.View mCallBackView;
    /**
     * Written on a background thread, then read and possibly replaced on the UI thread.
     */
    int taskCanbeStopApps;

    public FinishPresenter(Activity context, FinishGuideContract.View callBackView) {
        mContext = context;
        mCallBackView = callBackView;
    }


    public void grantPermission(FinishGuideActivity activity) {
        activity.removeResultListers();
        StepCheckAccessPermission checkAccessPermission = new StepCheckAccessPermission(activity);
        // Links the overlay check after the accessibility check before running the chain.
        checkAccessPermission.setNext(new StepCheckOverlayPermission(activity)).doAction();
    }

    public void updatePermissionHandler() {
        if (checkHandler == null) {
            checkHandler = new PermissionCheckHandler(mContext);
        }
        // Pending checks are dropped first, so repeated calls do not stack duplicate messages.
        checkHandler.removeMessages(PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION);
        checkHandler.removeMessages(PermissionBaseActivity.CODE_DRAW_OVER_OTHER_APP_PERMISSION);

        if (!SystemUtils.isAccessibilitySettingsOn(mContext)) {
            // Posted 200 ms later only while the permission is still off; handling the message is
            // left to PermissionCheckHandler.
            checkHandler.sendEmptyMessageDelayed(PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION, 200);
        }

        if (!SystemUtils.isOverlayOn(mContext)) {
            checkHandler.sendEmptyMessageDelayed(PermissionBaseActivity.CODE_DRAW_OVER_OTHER_APP_PERMISSION, 200);
        }
    }

    public void removePermissionHandler(int permissionCheckWhat) {
        if (checkHandler != null) {
            checkHandler.removeMessages(permissionCheckWhat);
        }
    }

    public void removeAllPermissionHandler() {
        if (checkHandler != null) {
            checkHandler.removeMessages(PermissionBaseActivity.CODE_DRAW_OVER_OTHER_APP_PERMISSION);
            checkHandler.removeMessages(PermissionBaseActivity.CODE_ACCESSIBILITY_PERMISSION);
        }
    }

    public void getBatteryApps(final TextView view) {
        AsyncTask.execute(() ->
        {
            // Runs on an AsyncTask background thread, and the view work below is posted back
            // because views may only be touched on the main thread.
            taskCanbeStopApps = TargetTaskFetcher.getTaskCanbeStopApps(mContext);

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A zero count is replaced by a random value from 5 to 9, since nextInt(5)
                    // yields 0 to 4.
                    if(taskCanbeStopApps == 0 ){
                        taskCanbeStopApps = 5 + new Random().nextInt(5);
                    }
                    String taskCanbeStopAppStr = "";
                    try {
                        // Formats with the device locale, which may use local digits; if
                        // formatting throws, String.valueOf gives plain digits instead.
                        taskCanbeStopAppStr = String.format(Locale.getDefault(), "%d",taskCanbeStopApps);
                    } catch (Exception e) {
                        taskCanbeStopAppStr = String.valueOf(taskCanbeStopApps);
                    }
                    String source = mContext.getString(R.string.finishpage_saver_des);

                    // The view is checked for null because this runs later than the call that
                    // passed it in.
                    if(!TextUtils.isEmpty(source) && !TextUtils.isEmpty(taskCanbeStopAppStr) && view != null ){
                        try{
                            // The resource string must hold a conversion for the count; an unknown
                            // conversion is caught and logged, and the view is left unchanged.
                            String content = String.format(source,taskCanbeStopAppStr);
                            String color = "#E85454";
                            // Passes the full sentence, the count text inside it and a hex color
                            // to CleanToolUtils to highlight the count.
                            CleanToolUtils.stringInterceptionChangeRed(view,content,taskCanbeStopAppStr,color);
                        }catch (UnknownFormatConversionException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        });
    }

    @Override
    public void loadBillingView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the callback decides where it is attached.
        View billingView = inflater.inflate(R.layout.finishguide_billing, null, false);

        billingView.findViewById(R.id.billing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the billing layout closes the host activity.
                mContext.finish();
            }
        });
        mCallBackView.onBillingViewLoaded(billingView);

    }

    @Override
    public void loadBigFileGuide() {
        List<BigFileModel> bigFiles = BigFileGuideMan.getInstance().getBigFileModelList();

        // When the list is not available the card keeps whatever visibility the layout gives it.
        if (CleanToolUtils.isListAvailable(bigFiles) && mContext != null) {
            //load layout
            ConstraintLayout layout = mContext.findViewById(R.id.big_file_guide_layout);
            TextView sizeTv = layout.findViewById(R.id.big_file_zize_tv);
            TrackEvent.sendSensitivityEvent(mContext, "big_file_resultguide");
            layout.setVisibility(View.VISIBLE);
            TextView cleanBtn = layout.findViewById(R.id.large_file_clean);
            cleanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackEvent.sendSensitivityEvent(mContext, "big_file_click", "from", "guideresult");
                    BigFileActivity.launch(mContext, "guideresult");
                    // Opens the big-file screen with "guideresult" as its source and closes this
                    // screen.
                    mContext.finish();
                }
            });

            // Sums only entries that have a file; for example, sizes 1000 and 2500 give 3500
            // before SizeFormatter splits it into a number and a unit.
            long totalSize = 0;
            for (BigFileModel bigFileModel : bigFiles) {
                if (bigFileModel.getBigFile() != null) {
                    totalSize += bigFileModel.getBigFile().getSize();
                }
            }
            SizeFormatter.UnitSize unitSize = SizeFormatter.format(totalSize);
            // The number and unit are joined with no space between them.
            sizeTv.setText(unitSize.size + "" + unitSize.unit);

            //load data
            WrapRecycleview recyclerView = layout.findViewById(R.id.rv_big_file_guide);
            BigFileAdapter bigFileAdapter = new BigFileAdapter(R.layout.item_bigfile_guide, bigFiles);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(bigFileAdapter);
            recyclerView.setHasFixedSize(true);
            // With nested scrolling off, the list does not scroll on its own and the enclosing
            // page scrolls instead.
            recyclerView.setNestedScrollingEnabled(false);

        }
    }

    @Override
    public void loadSimilarPictureGuide() {
        if (mContext == null){
            return;
        }
        PicSimilarInfo picSimilarInfo = BigFileGuideMan.getInstance().getPicSimilarGuideInfo();
        ConstraintLayout layout = mContext.findViewById(R.id.similar_photos_guide_layout);
        TextView sizeTv = layout.findViewById(R.id.similar_size_tv);
        // Hides the card when there is no similar-picture info or its list is not available.
        if (picSimilarInfo == null || !CleanToolUtils.isListAvailable(picSimilarInfo.getmList())) {
            layout.setVisibility(View.GONE);
            return;
        }
        TrackEvent.sendSensitivityEvent(mContext, "duplicate_photos_resultguide");
        layout.setVisibility(View.VISIBLE);
        TextView cleanBtn = layout.findViewById(R.id.similar_photos_clean);


        List<PicInfo> picItems = picSimilarInfo.getmList();
        WrapGridView gridView = layout.findViewById(R.id.similar_guide_cardview);
        gridView.setNumColumns(3);
        gridView.setAdapter(new SimiGuideGridAdapter(mContext, picItems));

        long totalSize = 0;
        for (PicInfo picInfo : picItems) {
            totalSize += picInfo.getSize();
        }
        SizeFormatter.UnitSize unitSize = SizeFormatter.format(totalSize);
        String size = unitSize.size + "" + unitSize.unit;
        sizeTv.setText(size);
        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackEvent.sendSensitivityEvent(mContext, "duplicate_photos_click", "from", "guideresult");
                // Unlike the big-file card, this button only records the click and closes the
                // screen.
                mContext.finish();
            }
        });
    }
}
