/*
 * Drives the user manual through Robolectric and checks each step against the app's resources. A
 * click on the home screen's manual entry comes first, then the manual is built from the intent
 * that Background.started returns. The test then checks the list's group header, taps an entry to
 * open its function guide, and taps the header to collapse the group.
 */
package com.file.cleanfiles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririvo.R;
import com.solravan.cpu.ui.activity.usermanual.UserManualActivity;
import com.solravan.cpu.ui.activity.usermanual.functionguide.FunctionGuideDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManualTest {

    /**
     * Reads a TextView's text by id; a null or non-TextView view ends in an exception here rather
     * than a failed assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 10: main screen → manual (the group expanded, with its title) → the guide of an entry. */
    @Test
    public void manualOpensTheGuideOfAnEntry() {
        // Robolectric does not launch the activity that this click starts, so the next line builds
        // the manual by hand from the recorded intent.
        Robolectric.buildActivity(DocumentsActivity.class).setup().get()
                .findViewById(R.id.home_user_manual).performClick();
        Activity manual = Robolectric.buildActivity(UserManualActivity.class,
                Background.started(UserManualActivity.class)).setup().get();
        // Runs the pending work first, since the counts below assume the list has been filled.
        Background.idle();
        RecyclerView list = manual.findViewById(R.id.user_manual_rv);
        // Nine rows: the group header at position 0 and its entries, as the group starts expanded,
        // so position 3 below is the third entry.
        assertEquals(9, list.getAdapter().getItemCount());
        TextView group = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals(manual.getString(R.string.setting_user_manual), group.getText().toString());

        // the third entry, "Battery saver", has type code 3
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent guide = Background.started(FunctionGuideDetailActivity.class);
        Activity detail = Robolectric.buildActivity(FunctionGuideDetailActivity.class, guide).setup().get();
        // The third entry maps to index 2 of the zero-based function_guide_texts array, and its
        // title to the battery saver string.
        assertEquals(manual.getString(R.string.home_battery_saver), text(detail, R.id.toolbar_title));
        assertEquals(detail.getResources().getStringArray(R.array.function_guide_texts)[2],
                text(detail, R.id.function_guide_text));

        // the group collapses on a tap
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Collapsed, only the header row remains, so the count drops from 9 to 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
