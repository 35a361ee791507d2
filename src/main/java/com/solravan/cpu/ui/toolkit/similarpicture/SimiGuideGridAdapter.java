/*
 * Adapts a list of pictures to grid cells. Each cell is an ImageView that fills its column's
 * width, is 96 dp tall and crops to fill, and each bind decodes the picture from its path at a
 * reduced size.
 */
package com.solravan.cpu.ui.toolkit.similarpicture;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.cleanjunksdk.similar.PicInfo;
import com.pririvo.app.utils.CleanToolUtils;

import java.util.List;

/**
 * Small square previews of pictures for a grid.
 */
public class SimiGuideGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PicInfo> mPictures;

    public SimiGuideGridAdapter(Context context, List<PicInfo> pictures) {
        mContext = context;
        // The list is kept as given, not copied, so changes the owner makes to it appear after the
        // adapter is notified.
        mPictures = pictures;
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public PicInfo getItem(int position) {
        return mPictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are only ever created here as ImageViews, so a recycled view can be cast back and
        // reused.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CleanToolUtils.dpToPx(96)));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at one eighth of the width and height: a 4000×3000 picture gives a 500×375
        // bitmap, about 1/64 of the pixels.
        options.inSampleSize = 8;
        // Decoding runs on the calling thread at every bind, including rebinds of a recycled cell.
        // decodeFile returns null for a file it cannot read, which leaves the cell empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
        return image;
    }
}
