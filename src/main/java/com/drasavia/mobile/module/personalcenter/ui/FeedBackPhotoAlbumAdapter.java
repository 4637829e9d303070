/*
 * Feeds a photo grid from the static lists in Pictures: one cell per loaded bitmap, plus a
 * trailing add cell that opens the PhotoAlbum picker. loading() runs a background thread that
 * takes each path in Pictures.addrs past the Pictures.max cursor. For each one it decodes a
 * bitmap, saves a cached copy, records the cache path and posts REFRESH_LIST through the handler
 * so the grid redraws on the handler's thread. The close button removes a photo from all three
 * lists at one index and deletes its cache file, and both sides lock on Pictures.class.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.personalcenter.model.Pictures;
import com.drasavia.mobile.utils.FileHelper;

import java.io.File;
import java.io.IOException;

public class FeedBackPhotoAlbumAdapter extends BaseAdapter {
    private Context          context;
    private Handler          handler;
    /**
     * Upper bound of photos: the add cell hides when this many bitmaps are shown, and the picker
     * is asked for only the remaining slots.
     */
    private int              max;
    public static final int  REFRESH_LIST = 0;

    public FeedBackPhotoAlbumAdapter(Context context,Handler handler,int max) {
        this.context = context;
        this.handler = handler;
        this.max = max;
    }

    /**
     * Cells are disabled as list items, so taps reach only the listeners set on each cell's image
     * views.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * One extra cell for the add tile, e.g. 2 bitmaps give 3 cells.
     */
    @Override
    public int getCount() {
        return Pictures.bmps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.gridview_feedback_photoalbum_item, null);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_img.setVisibility(View.VISIBLE);
        // The last position is the add tile, with no bitmap and no close button. Once the count
        // reaches max, e.g. 3 of 3, its image is hidden so no more can be added.
        if(position == Pictures.bmps.size()){
            holder.iv_img.setImageBitmap(null);
            holder.iv_close.setVisibility(View.GONE);
            if(position == max){
                holder.iv_img.setVisibility(View.GONE);
            }
        }else{
            holder.iv_img.setImageBitmap(Pictures.bmps.get(position));
            holder.iv_close.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind because a recycled view would otherwise keep the
        // position of the cell it last showed.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position == Pictures.bmps.size()){
                    Intent intent = new Intent(context,PhotoAlbum.class);
                    // Requests only the free slots, e.g. max 3 with 1 cached photo asks for 2.
                    intent.putExtra("max_photo_num", max-Pictures.cache_addrs.size());
                    ((Activity)context).startActivityForResult(intent, FeedbackListActivity.GET_PHOTO_FROM_ALBUM);
                }
            }
        });
        
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (Pictures.class) {
                    // The index is checked because the lists may have shrunk since this cell was
                    // bound. The loader appends to bmps and cache_addrs together, so one index
                    // removes the same photo from each list.
                    if(position < Pictures.cache_addrs.size()){
                        String path = Pictures.cache_addrs.get(position);
                        Pictures.cache_addrs.remove(position);
                        Pictures.addrs.remove(position);
                        Pictures.bmps.remove(position);
                        /**
                         * 删除图片
                         */
                        File file = new File(path);
                        if(file.exists()){
                            file.delete();
                            // Pictures.max is the loader's cursor into addrs, so it steps back by
                            // one to match the removed address.
                            if(max > 0){
                                Pictures.max--;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }
    public class ViewHolder {
        public ImageView iv_img;
        public ImageView iv_close;

    }
    /**
     * 开始加载本地文件
     */
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    // The grid removes photos on the main thread, so both sides hold the lists
                    // by the same lock.
                    synchronized (Pictures.class) {
                        if (Pictures.max == Pictures.addrs.size()) {
                            break;
                        }
                        try {
                            if (Pictures.addrs.size() > Pictures.max) {
                                String path = Pictures.addrs.get(Pictures.max);
                                System.out.println(path);
                                Bitmap bm = Pictures.revitionImageSize(path);
                                Pictures.bmps.add(bm);
                                // The cache name is the file name without directory or extension,
                                // e.g. "/x/y/pic.jpg" gives "pic".
                                String newStr = path.substring(path.lastIndexOf("/") + 1,path.lastIndexOf("."));
                                FileHelper.saveBitmap(bm, newStr);
                                Pictures.cache_addrs.add(FileHelper.FILE_CACHE_DIR+ newStr);
                                // The cursor advances only after the bitmap and cache path are
                                // added, which keeps bmps and cache_addrs as long as the processed
                                // part of addrs.
                                Pictures.max += 1;
                                handler.sendEmptyMessage(REFRESH_LIST);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A photo that cannot be read or saved is dropped, so the loader goes on.
                            if (Pictures.bmps.size() > Pictures.max) {
                                Pictures.bmps.remove(Pictures.max);
                            }
                            Pictures.addrs.remove(Pictures.max);
                        }
                    }
                }
                // Sent after the loop so the grid redraws even when nothing new was loaded.
                handler.sendEmptyMessage(REFRESH_LIST);
            }
        }).start();
    }
}
