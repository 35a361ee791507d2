/*
 * Mini controller fragment that, after the parent has handled the new view, tints the progress bar
 * with the accent colour from settings.
 */
package com.file.cleanfiles.cast;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.file.cleanfiles.R;
import com.file.cleanfiles.misc.TintUtils;
import com.file.cleanfiles.setting.SettingsActivity;

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

public class CastMiniController extends MiniControllerFragment {

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int color = SettingsActivity.getAccentColor();
        // The view must contain R.id.progressBar as a ProgressBar; a missing id makes findViewById
        // return null and this line throw.
        TintUtils.tintDrawable(
                ((ProgressBar)view.findViewById(R.id.progressBar)).getProgressDrawable(),
                color);
    }

}
