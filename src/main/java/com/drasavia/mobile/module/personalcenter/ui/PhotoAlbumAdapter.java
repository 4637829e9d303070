/*
 * Builds each gallery cell by hand, a 200-pixel image decoded at one-eighth size with a checkbox
 * over it, and toggles the item's selection on tap. Selected items live in map, keyed by image id
 * in the order chosen, and the item's isSelected flag mirrors membership. After each change the
 * callback receives the new count; a tap that would pass the maximum changes nothing and only
 * sends message 0 to the handler.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drasavia.mobile.module.common.adapter.ArrayListAdapter;
import com.drasavia.mobile.module.personalcenter.model.ImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery grid: tapping an image selects or deselects it, up to the maximum; map holds the chosen
 * paths by image id. Choosing past the maximum sends message 0 to the handler.
 */
public class PhotoAlbumAdapter extends ArrayListAdapter<ImageItem> {

    public interface TextCallback {
        void onListen(int count);
    }

    /**
     * Insertion order is kept, so its values give the paths in the order they were picked.
     */
    public final Map<String, String> map = new LinkedHashMap<String, String>();
    private final Handler mHandler;
    private final int mMax;
    private TextCallback mTextCallback;

    public PhotoAlbumAdapter(Activity context, List<ImageItem> list, Handler handler, int max) {
        super(list, context);
        mHandler = handler;
        mMax = max;
    }

    public void setTextCallback(TextCallback callback) {
        mTextCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageItem item = getItem(position);
        // A new cell is built on every call; convertView is never reused.
        FrameLayout cell = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps every eighth pixel in each direction, so a 4000x3000 photo decodes at 500x375,
        // enough for a 200-pixel cell.
        options.inSampleSize = 8;
        image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(200, 200));
        final CheckBox check = new CheckBox(mContext);
        check.setChecked(item.isSelected);
        // Not clickable, so taps fall through to the cell listener, which keeps the box, the item
        // and map in step.
        check.setClickable(false);
        cell.addView(check);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only adding is blocked at the limit: with mMax 3 and three chosen, a fourth tap
                // is refused while tapping a chosen one still removes it.
                if (!item.isSelected && map.size() >= mMax) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    map.put(item.imageId, item.imagePath);
                } else {
                    map.remove(item.imageId);
                }
                check.setChecked(item.isSelected);
                if (mTextCallback != null) {
                    mTextCallback.onListen(map.size());
                }
            }
        });
        return cell;
    }
}
