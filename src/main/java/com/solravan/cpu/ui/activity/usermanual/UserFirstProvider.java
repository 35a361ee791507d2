/*
 * Renders the top-level group row of the user-manual list as view type 1 and toggles the group on
 * click. A click asks the adapter to expand or collapse it with payload 110, and the payload bind
 * then animates the arrow. A full bind instead sets the arrow angle directly, 0 degrees when
 * expanded and 180 when collapsed.
 */
package com.solravan.cpu.ui.activity.usermanual;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pririvo.R;

import java.util.List;

public class UserFirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Distinct from the second-level provider's type 2, so each row kind gets its own layout.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_manual_node_first;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
      // A full bind sets the group title, the arrow image and, unanimated, its rotation. The
      // payload bind animates the rotation.
      baseViewHolder.setText(R.id.title, ((UserManualFirstNode) baseNode).getTitle());
      baseViewHolder.setImageResource(R.id.iv,R.mipmap.ic_user_manual_arrow);
      setArrowSpin(baseViewHolder, baseNode, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
        for (Object payload : payloads) {
            // Only payload 110, the value passed in onClick, triggers the animation; any other
            // payload does nothing here.
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(helper, item, true);
            }
        }
    }

    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        UserManualFirstNode node = (UserManualFirstNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        // The angle follows the node's state after the toggle; animated turns take 200 ms and slow
        // toward the end.
        if (node.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        // The trailing 110 is passed as the payload, so the partial convert above animates the
        // arrow instead of rebinding the whole row.
        getAdapter().expandOrCollapse(position,true,true,110);
    }
}
