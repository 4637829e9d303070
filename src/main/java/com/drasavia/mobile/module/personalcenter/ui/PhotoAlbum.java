/*
 * Lets the user pick up to maxNum images from the device's image store and hands their paths back
 * through the shared Pictures.addrs list. initUI reads the limit from the intent, and initView
 * then loads every image row through initList before building PhotoAlbumAdapter with that list.
 * The adapter reports the selected count through TextCallback, which updates the complete button,
 * and it also receives mHandler, whose message 0 shows the limit toast. Tapping complete copies
 * the adapter's map values into Pictures.addrs under a lock on Pictures.class and returns
 * RESULT_OK.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavia.henan.R;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.personalcenter.model.ImageItem;
import com.drasavia.mobile.module.personalcenter.model.Pictures;
import com.drasavia.mobile.utils.HeaderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PhotoAlbum extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra holding the image limit; a value of 0, or no extra at all, keeps the default of
	 * 3.
	 */
	public static final String MAX_PHOTO_NUM="max_photo_num";
	private PhotoAlbumAdapter adapter;
	private TextView complete;
	private GridView gridView;
	private LinearLayout ll_nophoto;
	private int maxNum = 3;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * can show the toast from there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(PhotoAlbum.this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};
	private Uri mUri = Uri.parse("content://media/external/images/media");
	private List<ImageItem> list = new ArrayList<ImageItem>();

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.a_photo_album);
		HeaderHelper.setTitle(this, R.id.header_middle_title, R.string.suggestionResult);
		HeaderHelper.initMenu(this, R.id.header_left_iv, com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);
		int getNum=getIntent().getIntExtra(MAX_PHOTO_NUM, 0);
		if(getNum!=0){
			maxNum = getNum;
		}
		initView();
	}

	private void initView() {
		complete = (TextView) findViewById(R.id.complete);
		gridView = (GridView) findViewById(R.id.gridview);
		ll_nophoto = (LinearLayout) findViewById(R.id.ll_nophoto);
		// The complete button starts at 0 of maxNum and disabled; the callback below updates both,
		// so with maxNum 3, two picks show 2/3 and enable it, and dropping back to zero disables
		// it again.
		complete.setText("完成(0/" + maxNum + ")");
		complete.setEnabled(false);
		// initList must run first because the adapter is handed the filled list.
		initList();
		adapter = new PhotoAlbumAdapter(this, list, mHandler,
				maxNum);
		adapter.setTextCallback(new PhotoAlbumAdapter.TextCallback() {
			public void onListen(int count) {
				complete.setText("完成(" + count + "/" + maxNum + ")");
				if (count == 0) {
					complete.setEnabled(false);
				} else {
					complete.setEnabled(true);
				}
			}
		});
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item taps only redraw the grid cells.
				adapter.notifyDataSetChanged();
			}
		});
		complete.setOnClickListener(this);
	}

	/**
	 * 读取相册中的全部图片，无图片时显示空白提示
	 */
	public void initList() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = getContentResolver();
		// Queries all columns of every external image, ordered by modification time ascending, the
		// default direction of the sort clause.
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				null, null,
				MediaStore.Images.Media.DATE_MODIFIED);
		try {
			// Each row becomes an unselected ImageItem, with its file path taken from DATA and its
			// id taken from _ID.
			while (mCursor.moveToNext()) {
				// 获取图片的路径
				ImageItem item = new ImageItem();
				String path = mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				item.imagePath = path;
				item.isSelected = false;
				// 获取图片的ID
				item.imageId = mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media._ID));
				list.add(item);
			}
			mCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mCursor.close();
		}
		// With no images, the grid is swapped for the empty-state layout and the complete button
		// stays disabled.
		if (list.size() <= 0) {
			gridView.setVisibility(View.GONE);
			ll_nophoto.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_iv:
			finish();
			break;
		case R.id.complete:
			// The map's String values are appended to Pictures.addrs rather than replacing it, so
			// any entries already there remain.
			Collection<String> c = adapter.map.values();
			Iterator<String> it = c.iterator();
			synchronized (Pictures.class) {
				while (it.hasNext()) {
					Pictures.addrs.add(it.next());
				}
			}
			// Only RESULT_OK is returned; the caller reads the chosen paths from Pictures.addrs,
			// not from an Intent.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
