package com.solravan.cpu.ui.activity.usermanual.functionguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pririvo.R;
import com.solravan.cpu.ui.activity.BaseActivity;

/**
 * Shows the guide of one user manual entry, picked by the entry's type code.
 */
public class FunctionGuideDetailActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";

    public static void launch(Context context, int type, String title) {
        Intent intent = new Intent(context, FunctionGuideDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_guide_detail);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        TextView guide = findViewById(R.id.function_guide_text);
        // One guide per type code of UserManualActivity's entries (1 to 8), in type order.
        String[] guides = getResources().getStringArray(R.array.function_guide_texts);
        guide.setText(guides[getIntent().getIntExtra(EXTRA_TYPE, 1) - 1]);
    }
}
