/*
 * Shows the stored BringManInfo profile and, when the starting intent sets the editable extra,
 * lets the user change the text fields and the head picture and post the edits. initData fills and
 * enables the views that initUI binds, so it depends on initUI having run first. Tapping the head
 * image opens a two-button dialog. The album or camera result comes back through onActivityResult,
 * passes through the system crop screen, and the cropped bitmap is shown and written to external
 * storage. commit checks four fields in order and posts the form while a progress dialog covers
 * the screen.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.personalcenter.dao.DataHelper;
import com.drasavia.mobile.module.personalcenter.model.BringManInfo;
import com.drasavia.mobile.utils.DensityUtil;
import com.drasavia.mobile.utils.HeaderHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ChangeBringManInfo extends BaseActivity implements
		View.OnClickListener {
	/** 保存到本地的头像的临时文件名字 */
	private static final String USER_HEAD_PICTURE_PNG = "/jlb_head.png";
	/**
	 * Request codes tie each onActivityResult callback to its step: 1 returns from the album
	 * picker, 2 from the camera, 3 from the crop screen.
	 */
	private static final int USER_HEAD_PICTURE_REQUEST_CODE = 1;
	private static final int USER_HEAD_PHONE_ALBUM_REQUEST_CODE = 2;
	private static final int USER_HEAD_SAVE_REQUEST_CODE = 3;

	private static final String USER_HEAD_PICTURE_WAY = "image/*";

	/**
	 * Boolean extra read in initData. When it is absent it defaults to false, so the screen opens
	 * read-only with the submit button hidden.
	 */
	public static final String INTENTKEY_EDITABLE = "editable";

	TextView et_name, et_idnum;
	EditText et_area, et_phone, et_friend, et_friend_phone;

	ImageView iv_img;
	View rl_photo, line_last;

	Button btn_submit;

	private ImageView iv_idcard1;

	private ImageView iv_idcard2;

	/**
	 * Built once, when the activity object is created. The camera writes to this file and
	 * onActivityResult later reopens the same file for cropping. The name is fixed by
	 * getPhotoFileName at that moment.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			getPhotoFileName());

	@Override
	public void initUI(Bundle savedInstanceState) {
		setContentView(R.layout.bring_changebringman_info);
		HeaderHelper.setTitle(this, R.id.header_middle_title,
				R.string.bring_title_changebringmaninfo);
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		et_name = (TextView) findViewById(R.id.et_name);
		et_idnum = (TextView) findViewById(R.id.et_idnum);
		et_area = (EditText) findViewById(R.id.et_area);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_friend = (EditText) findViewById(R.id.et_friend);
		et_friend_phone = (EditText) findViewById(R.id.et_friend_phone);

		iv_img = (ImageView) findViewById(R.id.iv_img);
		iv_img.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		rl_photo = findViewById(R.id.rl_photo);
		line_last = findViewById(R.id.line_last);

		iv_idcard1 = (ImageView) findViewById(R.id.iv_idcard1);
		iv_idcard2 = (ImageView) findViewById(R.id.iv_idcard2);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// If no profile is stored, the whole block below is skipped and the views keep their
		// layout defaults.
		BringManInfo bringManInfo = DataHelper.getBringManInfo(this);
		Logger.d(TAG, "ChangeBringManInfo.initData:: bringManInfo = [" + bringManInfo + "]");
		if (bringManInfo != null) {
			boolean editable = getIntent().getBooleanExtra(INTENTKEY_EDITABLE,
					false);

			et_name.setText(bringManInfo.name);
			et_idnum.setText(bringManInfo.idcard);
			et_area.setText(bringManInfo.area);
			et_friend.setText(bringManInfo.liaisons_name);
			et_friend_phone.setText(bringManInfo.liaisons_phone);
			et_idnum.setText(bringManInfo.idcard);

			et_idnum.setEnabled(false);
			et_name.setEnabled(editable);
			et_area.setEnabled(editable);
			et_area.setClickable(editable);
			et_phone.setEnabled(editable);
			et_idnum.setEnabled(editable);
			et_friend.setEnabled(editable);
			et_friend_phone.setEnabled(editable);
			iv_img.setClickable(editable);

			rl_photo.setVisibility(View.GONE);
			// The submit button appears only in editable mode.
			btn_submit.setVisibility(editable ? View.VISIBLE : View.GONE);

			// An empty picture URL leaves the photo row INVISIBLE, which still takes up space.
			// Otherwise the image loads and the row becomes VISIBLE, replacing the GONE set just
			// above.
			if (TextUtils.isEmpty(bringManInfo.picture_url)) {
				rl_photo.setVisibility(View.INVISIBLE);

			} else {
				ImageLoader.display(mContext, bringManInfo.picture_url,
						iv_img);
				rl_photo.setVisibility(View.VISIBLE);
			}

			// Each ID-card image uses the same placeholder drawable, both while a URL loads and
			// when no URL is stored.
			if (!TextUtils.isEmpty(bringManInfo.idnegative_url)) {
				ImageLoader.display(mContext, bringManInfo.idnegative_url,
						iv_idcard1, R.drawable.courier_head2);
			} else {
				iv_idcard1.setImageResource(R.drawable.courier_head2);
			}
			if (!TextUtils.isEmpty(bringManInfo.idpositive_url)) {
				ImageLoader.display(mContext, bringManInfo.idpositive_url,
						iv_idcard2, R.drawable.courier_head2);
			} else {
				iv_idcard2.setImageResource(R.drawable.courier_head2);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			commit();
			break;
		case R.id.iv_img:
			changeImg();
			break;
		case R.id.header_left_iv:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a custom dialog whose yes button opens the image picker and whose no button opens the
	 * camera. Each button dismisses the dialog before launching its activity.
	 */
	void changeImg() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirm_open, null);

		TextView tvCall = (TextView) dialogView.findViewById(R.id.tv_open_info);
		tvCall.setText(getResources().getString(R.string.settingHeadPortrait));
		Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
		btn_yes.setText(getResources().getString(R.string.phoneAlbum));
		Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
		btn_no.setText(getResources().getString(R.string.takePicture));
		ImageView iv_delete = (ImageView) dialogView
				.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						USER_HEAD_PICTURE_WAY);
				startActivityForResult(intent,
						USER_HEAD_PICTURE_REQUEST_CODE);
			}
		});
		// The camera saves its output into tempFile instead of returning it in the intent. That is
		// why onActivityResult ignores data for this request code and reads tempFile.
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定开启系统相机的Action
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(tempFile));
				startActivityForResult(intent,
						USER_HEAD_PHONE_ALBUM_REQUEST_CODE);
			}
		});
		dialog.setContentView(dialogView);
		WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
		// Sizes the dialog from the inherited screen size. On a 1080 by 1920 screen it is 734
		// pixels wide (0.68 × 1080 = 734.4, cast down) and 384 tall.
		localLayoutParams.width = (int) (0.68 * screenWidth);
		localLayoutParams.height = screenHeigh / 5;
		dialog.getWindow().setAttributes(localLayoutParams);
		dialog.show();
	}


	/**
	 * Trims the text, so a field holding only spaces counts as empty in commit's checks.
	 */
	String getText(EditText edittext) {
		return edittext.getText().toString().trim();
	}

	/**
	 * Validates area, phone, contact name and contact phone in that order. The first empty one
	 * shows its own toast and nothing is sent. When all four pass, the form map is posted and the
	 * progress dialog stays up until requestFinish dismisses it.
	 */
	private void commit() {
		String area = getText(et_area);
		if (TextUtils.isEmpty(area)) {
			Toast.makeText(mContext, R.string.area_not_null, Toast.LENGTH_SHORT)
					.show();
		} else {
			String phone = getText(et_phone);
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(mContext, R.string.phone_not_null,
						Toast.LENGTH_SHORT).show();
			} else {
				String friend = getText(et_friend);
				if (TextUtils.isEmpty(friend)) {
					Toast.makeText(mContext, R.string.friendname_not_null,
							Toast.LENGTH_SHORT).show();
				} else {
					String friendphone = getText(et_friend_phone);
					if (TextUtils.isEmpty(friendphone)) {
						Toast.makeText(mContext,
								R.string.friendphone_not_null,
								Toast.LENGTH_SHORT).show();
					} else {
						final ProgressDialog progressDialog = new ProgressDialog(this);
						progressDialog
								.setMessage(getString(R.string.submitting_refund));
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						HashMap<String, String> params = new HashMap<String, String>();
						// name and idcard are read straight from their views without any check,
						// alongside the three validated values.
						params.put("name", et_name.getText().toString().trim());
						params.put("idcard", et_idnum.getText().toString().trim());
						params.put("area_code", area);
						params.put("liaisons_name", friend);
						params.put("liaisons_phone", friendphone);
						params.put("idpositive", "");
						params.put("idnegative", "");
						HttpHelper1.sendPostRequest(mContext, Constans.NetRequestCode.SCARRYING_ORDER_SNAG, "https://api.service.example/apollo/scarrying/order/snag",
								params, new SimpleHttpResponseHandler1(mContext) {
									@Override
									public void requestSucc(int requestCode, String responseString, int action) {
										// Parsed with a wildcard body type because only the server
										// message is used; it is shown whatever code the response
										// carries.
										Gson g = new Gson();

											HttpResult<?> result = g.fromJson(responseString, new TypeToken<HttpResult<?>>() {
											}.getType());

										Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT)
												.show();
									}

									@Override
									public void requestError(int requestCode, String responseString, int msg, int action) {

									}

									@Override
									public void requestException(int requestCode, int exceptionCode, String responseStr, Throwable throwable, int action) {

									}

									@Override
									public void requestFinish(int requestCode, int action) {
										progressDialog.dismiss();
									}
								});
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker, camera or crop does nothing, and in that case super.onActivityResult
		// is not called either.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case USER_HEAD_PICTURE_REQUEST_CODE:
				if (data != null) {
					// The album returns the chosen image's content URI in data.
					startPhotoZoom(data.getData());
				}
				break;
			case USER_HEAD_PHONE_ALBUM_REQUEST_CODE: {
				startPhotoZoom(Uri.fromFile(tempFile));
				break;
			}
			// The crop result carries the bitmap itself in its extras, because startPhotoZoom
			// asked for return-data.
			case USER_HEAD_SAVE_REQUEST_CODE: {
				if (data != null) {
					setPicToView(data);
				}
				break;
			}
			case 10008: {
				switch (resultCode) {
				default:
					break;
				}
				break;
			}
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks the crop activity for a square crop (aspect 1:1) scaled to half the screen width on
	 * each side, for example 540 by 540 on a 1080-pixel-wide screen. A null URI starts nothing.
	 */
	public void startPhotoZoom(Uri uri) {
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", DensityUtil.getScreenWidth(mContext) / 2);
			intent.putExtra("outputY", DensityUtil.getScreenWidth(mContext) / 2);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, USER_HEAD_SAVE_REQUEST_CODE);
		}
	}

	/**
	 * Reads the cropped bitmap from the data extra, shows it in the head image and saves a copy.
	 * When there are no extras, the view is left as it is.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			iv_img.setImageBitmap(photo);
			saveBitMap(photo);
		}
	}

	/**
	 * 保存bitmap图片
	 *
	 * @param mBitmap
	 *            传入的bitmap数据
	 */
	private void saveBitMap(Bitmap mBitmap) {
		// The path is the same fixed file at the external storage root, so each save overwrites
		// the previous head picture.
		String pathname = Environment.getExternalStorageDirectory().toString()
				+ USER_HEAD_PICTURE_PNG;
		File f = new File(pathname);
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the stream could not be opened, the bitmap is not written. Failures to create or open
		// the file are only printed.
		if (fOut == null) {
			return;
		}
		// PNG is lossless, so the quality value 100 does not change the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/** 使用系统当前日期加以调整作为照片的名称 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Produces IMG_ followed by the date as yyyyMMdd, an underscore, the time as HHmmss, and
		// .jpg. Names made in different seconds therefore differ.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

}
