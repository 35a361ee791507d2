/*
 * Plain stand-in for the Google Cast framework's MiniControllerFragment (Cast is not served by any
 * registry): the small cast control bar, here a view with its playback progress bar (R.id.progressBar,
 * from the layout cast_mini_controller of the app's resources).
 */
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MiniControllerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getResources().getIdentifier("cast_mini_controller", "layout", requireContext().getPackageName());
        return inflater.inflate(layout, container, false);
    }
}
