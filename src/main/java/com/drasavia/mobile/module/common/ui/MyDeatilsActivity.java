/*
 * Shows the signed-in user's profile (phone, nickname, gender, school and avatar) and lets the
 * user edit it. initData takes the user cached in UserUtils or requests it, and initUserData fills
 * the views from UserUtils's copy. Clicks start sub-screens for results, and onActivityResult
 * turns their answers into update requests. An avatar change goes from the camera or gallery to
 * the crop activity, then to a PNG on external storage, which is uploaded. Every request reports
 * to mRespHandler, which switches on the request code, stores a returned user back into UserUtils
 * and redraws.
 */
package com.drasavia.mobile.module.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.ImageLoader;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.StringUtil;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.HttpHelper1;
import com.drasavia.mobile.library.net.RequestLoader1;
import com.drasavia.mobile.library.net.SimpleHttpResponseHandler1;
import com.drasavia.mobile.library.view.JlbProgressDialog;
import com.drasavia.mobile.module.common.base.BaseActivity;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.AddressTypeInfo;
import com.drasavia.mobile.module.common.model.CommunityInfo;
import com.drasavia.mobile.module.common.model.GardenInfo;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.SexInfo;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.module.personalcenter.ui.GradenListActivity;
import com.drasavia.mobile.module.personalcenter.ui.SexListActivity;
import com.drasavia.mobile.utils.DialogUtil;
import com.drasavia.mobile.utils.HeaderHelper;
import com.drasavia.mobile.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyDeatilsActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback, RequestLoader1.JLBRequestListener {

	private RelativeLayout re_deatils_nickname, re_selsct_sex,
			rl_select_community, rl_select_school;

	/**
	 * Gender chooser built by dialog(); kept in a field so its click listeners can dismiss it.
	 */
	private Dialog dialog;
	private ImageView iv_male, iv_female;
	/**
	 * Created once in initUI, shown only while an avatar uploads, and dismissed by the handler's
	 * success, error and exception callbacks.
	 */
	private JlbProgressDialog loadDialog = null;

	private TextView tv_detail_male, tv_detail_school_value,
			tv_detail_community_value;

	@SuppressWarnings("unused")
	private TextView tvPhonenumValue, tvNicknameValue;

	/**
	 * Dialog width in pixels, computed in dialog() as 80% of screenWidth.
	 */
	private double wedth;
	@SuppressWarnings("unused")
	private double height;

	private ImageView ivUserHead;
	/**
	 * File name joined to the external storage root; saveBitMap writes this path, and
	 * requestUploadAvatar and initUserData read the same path.
	 */
	private static final String USER_HEAD_PICTURE_PNG = "/jlb_head.png";
	/**
	 * MIME filter shared by the gallery pick and the crop intent.
	 */
	private static final String USER_HEAD_PICTURE_WAY = "image/*";
	private static final int USER_HEAD_PICTURE_REQUEST_CODE = 1;// 本地图册
	private static final int USER_HEAD_PHONE_ALBUM_REQUEST_CODE = 2;// 手机拍照或者摄像
	private static final int USER_HEAD_SAVE_REQUEST_CODE = 3;// 处理保存照片
	/**
	 * Also the request code of updateUserGarden, so mRespHandler parses both kinds of update reply
	 * as a returned user.
	 */
	private static final int USER_GENDER_UPDATE_REQUEST_CODE = 10;// 更新用户性别
	/**
	 * Swaps the ll_deatils area between loading, error and content pages, and calls reRequest when
	 * the user retries.
	 */
	private RequestLoader1 mRequestLoader;
	private static final int GET_GARDEN_LIST = 4;
	/**
	 * Null until a user is cached or loaded; the handlers test it to choose a full error page
	 * (nothing shown yet) or just a toast.
	 */
	private UserInfo userInfo;

	@Override
	public void initUI(Bundle savedInstanceState) {
		// initUserData writes into the views bound here, so they must be bound before any user
		// data is shown.
		setContentView(R.layout.act_personal_deatils);

		HeaderHelper.setTitle(this, R.id.header_middle_title,
				R.string.deatils_personal);
		HeaderHelper.initMenu(this, R.id.header_left_iv,
				com.zbar.lib.R.drawable.common_back_selector);
		HeaderHelper.setClickListener(this, R.id.header_left_iv, this);

		tvPhonenumValue = (TextView) findViewById(R.id.tv_phonenum_value);
		tvNicknameValue = (TextView) findViewById(R.id.tv_nickname_value);

		tv_detail_school_value = (TextView) findViewById(R.id.tv_detail_school_value);
		tv_detail_community_value = (TextView) findViewById(R.id.tv_detail_community_value);

		re_deatils_nickname = (RelativeLayout) findViewById(R.id.re_details_nickname);
		re_selsct_sex = (RelativeLayout) findViewById(R.id.re_selsct_sex);
		tv_detail_male = (TextView) findViewById(R.id.tv_detail_male);

		re_deatils_nickname.setOnClickListener(this);
		re_selsct_sex.setOnClickListener(this);
		ivUserHead = (ImageView) findViewById(R.id.iv_user_head);
		ivUserHead.setOnClickListener(this);
		tv_detail_community_value.setOnClickListener(this);

		rl_select_school = (RelativeLayout) findViewById(R.id.rl_select_school);
		rl_select_community = (RelativeLayout) findViewById(R.id.rl_select_community);
		tv_deatils_school = (TextView) findViewById(R.id.tv_deatils_school);
		tv_deatils_community = (TextView) findViewById(R.id.tv_deatils_community);

		rl_select_school.setOnClickListener(this);
		// This activity is passed as the JLBRequestListener, so a retry from the error page
		// reaches reRequest.
		mRequestLoader = new RequestLoader1(mContext, findViewById(R.id.ll_deatils),
				this);
		if (loadDialog == null) {
			loadDialog = new JlbProgressDialog(this,getResources().getString(
					R.string.xlistview_header_hint_loading));
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The camera may outlive this activity; the photo's path comes back with the saved state.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		// A cached user is shown at once; otherwise the views are filled later from requestSucc
		// under REQUEST_USERINFO.
		userInfo = UserUtils.getUserInfo();
		if (userInfo == null) {
			requestUserInfo();
		} else {
			initUserData();
		}
	}

	/**
	 * Last gender read by initUserData, passed to SexListActivity as "gender"; it stays 1 until
	 * data is shown.
	 */
	int sex = 1;

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
		// Bottom dialog with two buttons: the first takes a photo, the second picks one from the
		// album.
		case R.id.iv_user_head:
			DialogUtil.getBottomTwoButtonDialog(
					this,
					getString(R.string.takePicture),
					getString(R.string.my_phone_album),

					new DialogUtil.JlbDialogButtonListener() {

						@Override
						public void click() {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to tempFile through EXTRA_OUTPUT, so
							// onActivityResult reads the photo from this path and not from the
							// result intent.
							tempFile = new File(Environment
									.getExternalStorageDirectory(),
									getPhotoFileName());
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(tempFile));
							startActivityForResult(intent,
									USER_HEAD_PHONE_ALBUM_REQUEST_CODE);
						}
					}, new DialogUtil.JlbDialogButtonListener() {

						@Override
						public void click() {
							//启动相册程序，并请求返回相应图片结果
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									USER_HEAD_PICTURE_WAY);
							startActivityForResult(intent,
									USER_HEAD_PICTURE_REQUEST_CODE);
						}
					}).show();
			break;
		case R.id.re_details_nickname:
			intent = new Intent(this, UpdateNicknameActivity.class);
			// The result is handled by reading the user back from UserUtils, not from the returned
			// intent.
			intent.putExtra("NICKNAME", userInfo.getNick());
			this.startActivityForResult(intent,
					Constans.MY_NICK_UPDATE_REQUEST_CODE);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.re_selsct_sex:
			Intent sexIntent=new Intent(this, SexListActivity.class);
			sexIntent.putExtra("gender", sex);
			// Request code 2 equals USER_HEAD_PHONE_ALBUM_REQUEST_CODE; onActivityResult tells the
			// two apart by SexListActivity.SEX_RESULT.
			startActivityForResult(sexIntent, 2);
			break;
		case R.id.rl_select_school:
			Intent gradenIntent=new Intent(this, GradenListActivity.class);
			gradenIntent.putExtra("gardenId", gardenId);
			// Request code 1 equals USER_HEAD_PICTURE_REQUEST_CODE; onActivityResult tells the two
			// apart by GradenListActivity.GRADEN_RESULT.
			startActivityForResult(gradenIntent, 1);
				break;
		case R.id.header_left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are dropped entirely, the super call included.
		if (resultCode != RESULT_CANCELED) {
			// Result codes are tested before request codes because the garden and sex pickers
			// share request codes 1 and 2 with the album and camera. For example, the sex screen
			// answering request 2 with SEX_RESULT updates the gender instead of cropping tempFile.
			if(resultCode==GradenListActivity.GRADEN_RESULT){
				GardenInfo info=(GardenInfo) data.getSerializableExtra("gradeninfo");
				tv_detail_school_value.setText(info.getName());
				// The label changes at once; when the server answers, initUserData redraws it from
				// the returned user.
				updateUserGarden(info.getId());
			}else if(resultCode==SexListActivity.SEX_RESULT){
				SexInfo info=(SexInfo) data.getSerializableExtra("sexinfo");
				tv_detail_male.setText(info.getName());
				updateUserGender(info.getId());
			}else {
				switch (requestCode) {
				case USER_HEAD_PICTURE_REQUEST_CODE:
					Logger.d(TAG,
							"MyDeatilsActivity.onActivityResult.USER_HEAD_PICTURE_REQUEST_CODE:: run...");
					if (data != null) {
						Logger.d(TAG,
								"MyDeatilsActivity.onActivityResult.USER_HEAD_PICTURE_REQUEST_CODE:: run... data not null");
						startPhotoZoom(data.getData());
					} else {
						Logger.d(TAG,
								"MyDeatilsActivity.onActivityResult.USER_HEAD_PICTURE_REQUEST_CODE:: run... data is null");
					}
					break;
				case Constans.MY_NICK_UPDATE_REQUEST_CODE:
					// The new nickname is read from UserUtils; views refresh and
					// PersonalActivity's flag is raised only when a user is stored there.
					UserInfo info=UserUtils.getUserInfo();
					if(info!=null){
						userInfo=info;
						initUserData();
						PersonalActivity.USER_BASE_INFO_UPDATE_FLAG=true;
					}
					
					break;
					
				case USER_HEAD_PHONE_ALBUM_REQUEST_CODE:
					// tempFile is cleared once handed to the cropper, so a later
					// onSaveInstanceState stores no old path.
					startPhotoZoom(Uri.fromFile(tempFile));
					tempFile = null;
					break;
				// user head save
				case USER_HEAD_SAVE_REQUEST_CODE:
					Logger.d(TAG,
							"MyDeatilsActivity.onActivityResult.USER_HEAD_SAVE_REQUEST_CODE:: run... data = "
									+ data);
					if (data != null) {
						// Crop results carry the bitmap inline because startPhotoZoom sets
						// return-data.
						setPicToView(data);
					}
					break;
					
					
				default:
					break;
				}

			}
			super.onActivityResult(requestCode, resultCode, data);

		}

	}

	// 裁剪头像
	public void startPhotoZoom(Uri uri) {

		Logger.d(TAG, "MyDeatilsActivity.startPhotoZoom:: uri = " + uri);

		// A null uri starts no crop, and the avatar flow ends here.
		if (uri != null) {
			// Platform crop action with a 1:1 aspect and 150x150 output; the cropped bitmap comes
			// back in the "data" extra that setPicToView reads.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, USER_HEAD_PICTURE_WAY);

			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);

			startActivityForResult(intent, USER_HEAD_SAVE_REQUEST_CODE);
		}

	}

	// 保存剪裁后的图片并上传头像
	private void setPicToView(Intent picdata) {
		Logger.d(TAG, "MyDeatilsActivity.setPicToView:: run...");
		// Upload starts only when a non-null bitmap is saved to disk; otherwise the head shows the
		// default drawable.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Logger.d(TAG, "MyDeatilsActivity.setPicToView:: run... extras != null");
			Bitmap photo = extras.getParcelable("data");
			if (null == photo) {
				Logger.d(TAG,
						"MyDeatilsActivity.setPicToView:: run... null == photo");
			} else {
				Logger.d(TAG,
						"MyDeatilsActivity.setPicToView:: run... null != photo");
			}
			if (null != photo && saveBitMap(photo)) {
				Logger.d(TAG,
						"MyDeatilsActivity.setPicToView:: save photo success... show locale file...");
				requestUploadAvatar();
			} else {
				ivUserHead.setImageResource(R.drawable.main_tab_me);
			}

		} else {
			Logger.d(TAG,
					"MyDeatilsActivity.setPicToView:: run... extras == null");
		}
	}

	private boolean saveBitMap(Bitmap mBitmap) {
		Logger.d(TAG, "MyDeatilsActivity.saveBitMap:: run...");
		// Any earlier file is deleted first so createNewFile starts a fresh file at the same path
		// that the upload and local display read.
		File path = new File(Environment.getExternalStorageDirectory(),
				USER_HEAD_PICTURE_PNG);
		if (path.exists()) {
			 boolean deleteResult=path.delete();
			 Logger.d(TAG, "替换本地头像 :" + (deleteResult ? "成功" : "失败"));
		}
		if (!path.getParentFile().exists()) {
			// The parent is the storage root; a mkdirs failure is only logged, and the write below
			// then fails into the IOException path.
			if (!path.getParentFile().mkdirs()) {
				Logger.e(TAG,
						"BringManRegist.saveBitMap:: 无法创建图片缓存目录...");
			}
		}
		Logger.d(TAG, "save path = " + path.getAbsolutePath() + " mBitmap = "
				+ (mBitmap == null ? "null" : "not null"));
		File file = path;
		FileOutputStream fOut = null;
		boolean saveResult = false;
		try {
			file.createNewFile();
			fOut = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			// True once compress and flush finish without an IOException; the stream is closed in
			// finally either way.
			saveResult = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saveResult;
	}

	/**
	 * Path of the pending camera photo: set when the camera starts, written to the saved state
	 * here, restored in initData and cleared after cropping starts.
	 */
	File tempFile = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	private void dialog() {

		dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(
				R.layout.dialog_choice_of_men_and_women, null);
		dialog.setContentView(view);
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		// Example: a screenWidth of 1080 gives 864.0, which is cast to a params.width of 864.
		wedth = screenWidth * 0.80;

		params.width = (int) wedth;

		dialog.getWindow().setAttributes(params);
		iv_male = (ImageView) view.findViewById(R.id.iv_male);
		iv_female = (ImageView) view.findViewById(R.id.iv_female);
		// Highlights the current gender; any other value leaves both icons at their layout
		// defaults.
		int set = userInfo.getGender();
		if (set == Constans.GENDER_MALE) {
			iv_male.setBackgroundResource(R.drawable.select_press2);
			iv_female.setBackgroundResource(R.drawable.select_nor2);
		} else if (set == Constans.GENDER_FEMALE) {
			iv_male.setBackgroundResource(R.drawable.select_nor2);
			iv_female.setBackgroundResource(R.drawable.select_press2);
		}

		iv_male.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A request is sent only when the choice differs from the stored gender; either
				// tap closes the dialog.
				if (userInfo.getGender() != Constans.GENDER_MALE) {
					iv_male.setBackgroundResource(R.drawable.select_press2);
					iv_female.setBackgroundResource(R.drawable.select_nor2);
					updateUserGender(Constans.GENDER_MALE);
				}
				dialog.dismiss();
			}
		});
		iv_female.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo.getGender() != Constans.GENDER_FEMALE) {
					iv_male.setBackgroundResource(R.drawable.select_nor2);
					iv_female.setBackgroundResource(R.drawable.select_press2);
					updateUserGender(Constans.GENDER_FEMALE);
				}

				dialog.dismiss();
			}
		});

	}

	/**
	 * 获取用户信息
	 */
	public void requestUserInfo() {
		// Sends no parameters; the reply arrives under REQUEST_USERINFO, the same path used by the
		// initial load and by reRequest.
		HashMap<String, String> params = new HashMap<String, String>();
		HttpHelper1.sendPostRequest(mContext,
				Constans.REQUEST_USERINFO,
				"https://api.service.example/uc/suser/getbyuid", params, mRespHandler);
	}

	/**
	 * 上传头像
	 */
	private void requestUploadAvatar() {
		// Same path saveBitMap wrote: the storage root joined as a string with the name, whose
		// leading slash supplies the separator.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + USER_HEAD_PICTURE_PNG);
		Logger.d(TAG, "MyDeatilsActivity.requestUploadAvatar:: "
				+ file.getAbsolutePath() + " exists =  " + file.exists());
		Map<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("file", file);
		// The PNG goes under the key "file" with no text parameters; requestStart shows loadDialog
		// for this code.
		HttpHelper1.upload(mContext, Constans.REQUEST_UPLOAD_AVATAR,
				"https://api.service.example/uc/suser/upload_avatar", fileParams, null,
				mRespHandler);
	}

	/**
	 * 更新用户性别
	 * 
	 * @param gender
	 */
	private void updateUserGender(int gender) {
		HashMap<String, String> params = new HashMap<>();
		// Sent as a decimal string; for example, 2 becomes "2".
		params.put("gender", "" + gender);
		HttpHelper1.sendPostRequest(mContext,
				USER_GENDER_UPDATE_REQUEST_CODE,
				"https://api.service.example/uc/suser/update", params, mRespHandler);
	}


	/**
	 * 更新用户学校
	 * 
	 * @param garden_id
	 */
	private void updateUserGarden(int garden_id) {
		HashMap<String, String> params = new HashMap<>();
		// Shares the gender update's request code and URL, so the reply is stored and redrawn
		// exactly as a gender update's reply would be.
		params.put("garden_id", garden_id + "");
		HttpHelper1.sendPostRequest(mContext,
				USER_GENDER_UPDATE_REQUEST_CODE,
				"https://api.service.example/uc/suser/update", params, mRespHandler);
	}
	private TextView tv_deatils_school, tv_deatils_community;
	/**
	 * Default 1 until initUserData reads the user's garden; sent to GradenListActivity as the
	 * current choice.
	 */
	int gardenId=1;

	private void getScholList() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Posts the app and device constants; the reply is handled under GET_GARDEN_LIST.
		params.put("app_pkg", Constans.APP_PKG);
		params.put("version_id", Constans.VERSION_ID);
		params.put("channel_id", Constans.CHANNEL_ID);
		params.put("garden_type", Constans.GARDEN_TYPE);
		params.put("device", Constans.DEVICE);
		HttpHelper1.sendPostRequest(mContext, GET_GARDEN_LIST,
				"https://api.service.example/cabzoo/app/garden/list", params, mRespHandler);

	}
	

	private void getCommunityList() {

		ArrayList<CommunityInfo> communityInfos = new ArrayList<CommunityInfo>();
		CommunityInfo communityInfo = new CommunityInfo();
		communityInfo.setId(1);
		communityInfo.setName("阳光花园");
		communityInfos.add(communityInfo);

		CommunityInfo communityInfo1 = new CommunityInfo();
		communityInfo1.setId(2);
		communityInfo1.setName("白云花园");
		communityInfos.add(communityInfo1);

	}

	public void getAddrTypeList() {

		ArrayList<AddressTypeInfo> addressTypeInfos = new ArrayList<AddressTypeInfo>();
		AddressTypeInfo addressTypeInfo = new AddressTypeInfo();
		addressTypeInfo.setId(1);
		addressTypeInfo.setName(getResources().getString(R.string.campus));
		addressTypeInfos.add(addressTypeInfo);

		AddressTypeInfo addressTypeInfo1 = new AddressTypeInfo();
		addressTypeInfo1.setId(2);
		addressTypeInfo1.setName(getResources().getString(R.string.community));
		addressTypeInfos.add(addressTypeInfo1);
	}

	/**
	 * 网络请求返回结果处理器
	 */
	private CommonHttpResponseHandler1 mRespHandler = new SimpleHttpResponseHandler1(
			this) {

		@Override
		public void requestStart(int requestCode, int action) {
			super.requestStart(requestCode, action);
			// Only the avatar upload shows the progress dialog; the other requests rely on
			// mRequestLoader's pages.
			switch (requestCode) {
			case Constans.REQUEST_UPLOAD_AVATAR:
				loadDialog.show();
				break;

			default:
				break;
			}

		}

		@Override
		public void requestSucc(int requestCode, String responseString,
				int action) {
			Gson g = new Gson();
			switch (requestCode) {
			case Constans.REQUEST_USERINFO:
			case USER_GENDER_UPDATE_REQUEST_CODE:
				// Each exit from this case replaces the loading page with either the content page
				// or an error page.
				mRequestLoader.showLoadingPage();
				HttpResult<UserInfo> userInfoResult = g
						.fromJson(
								responseString,
								new TypeToken<HttpResult<UserInfo>>() {
								}.getType());
				// Success needs code 0 and a body. The body replaces userInfo and is stored in
				// UserUtils, which initUserData then reads back. HomeActivity's flag is raised so
				// it refreshes.
				if (userInfoResult != null && userInfoResult.getCode() == 0
						&& userInfoResult.getBody() != null) {
					Logger.d(TAG,
							"MyDeatilsActivity.handleMessage.REQUEST_USERINFO:: success!!! userinfo "
									+ responseString);
					userInfo = userInfoResult.getBody();
					UserUtils.setUserInfo(userInfo);
					initUserData();
					HomeActivity.UPDATE_USER_INFO_FLAG = true;
					mRequestLoader.showLoadingSuccPage();
				} else {
					// With nothing shown yet, the whole area becomes a retryable error page; with
					// data already shown, only a toast appears.
					if (userInfo == null) {
						mRequestLoader
								.showServerErrorPage(R.string.get_user_info_exception);
					} else {
						Messager.showToast(mContext,
								R.string.get_user_info_exception,
								Toast.LENGTH_LONG);
						mRequestLoader.showLoadingSuccPage();
					}
				}
				break;
			case GET_GARDEN_LIST:
				HttpResult<ArrayList<GardenInfo>> schoolInfos = g.fromJson(
						responseString,
						new TypeToken<HttpResult<ArrayList<GardenInfo>>>() {
						}.getType());
				
				if (schoolInfos != null && schoolInfos.getCode()==0 && schoolInfos.getBody() != null
						&& schoolInfos.getBody().size() > 0) {
					
				} else {
					Messager.showToast(
							MyDeatilsActivity.this,
							(schoolInfos != null && !StringUtil
									.isEmpty(schoolInfos.getMsg())) ? MyDeatilsActivity.this.getString(R.string.register_no)
									: MyDeatilsActivity.this.getString(R.string.user_register_fail),
							Toast.LENGTH_SHORT);
					// Any failure, an empty list included, toasts and closes this screen; the
					// message chosen depends only on whether msg is non-empty.
					MyDeatilsActivity.this.finish();
				}
				break;

			case Constans.REQUEST_UPLOAD_AVATAR:// 上传头像
				if (loadDialog != null) {
					loadDialog.dismiss();
				}
				HttpResult<UserInfo> uInfoR = g
						.fromJson(
								responseString,
								new TypeToken<HttpResult<UserInfo>>() {
								}.getType());
				// A missing body counts as a failure whatever the code is.
				if (uInfoR != null && uInfoR.getBody() != null) {
					switch (uInfoR.getCode()) {
					case 0:
						UserInfo uInfo = uInfoR.getBody();
						// Only the avatar URL is copied into the current user, so the other fields
						// keep their shown values.
						userInfo.setAvatar(uInfo.getAvatar());
						UserUtils.setUserInfo(userInfo);
						// Makes initUserData draw the just-saved PNG instead of loading the URL.
						userHeadIsLocal = true;
						initUserData();
						PersonalActivity.USER_BASE_INFO_UPDATE_FLAG = true;
						Messager.showToast(mContext,
								R.string.user_head_setting_success,
								Toast.LENGTH_LONG);
						break;
					case 20001:// 参数异常
						break;
					case 20008:// 头像不正确
						Messager.showToast(mContext,
								R.string.head_portrait_is_invalid,
								Toast.LENGTH_LONG);
						break;
					case Constans.SID_INVALID:// 未登录
						Messager.showToast(mContext, R.string.not_login,
								Toast.LENGTH_LONG);
						break;
					default:
						Messager.showToast(mContext,
								R.string.user_head_update_exception,
								Toast.LENGTH_LONG);
						break;
					}
				} else {
					Messager.showToast(mContext,
							R.string.user_head_update_exception,
							Toast.LENGTH_LONG);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void requestException(int requestCode, int exceptionCode,
				String responseStr, Throwable throwable, int action) {
			switch (requestCode) {
			case Constans.REQUEST_USERINFO:
			case USER_GENDER_UPDATE_REQUEST_CODE:
				// A failed load or update replaces the page only when no user is shown yet.
				if (userInfo == null) {
					mRequestLoader.showLoadingException(exceptionCode);
				}
				break;

			default:
				break;
			}
			// Dismissed for every request code, which covers a failed upload; dismissing a dialog
			// that is not shown is harmless.
			loadDialog.dismiss();
		}

		@Override
		public void requestError(int requestCode, String msg, int errorCode,
				int action) {
			// Same handling as requestException, but the error page shows the server's message.
			switch (requestCode) {
			case Constans.REQUEST_USERINFO:
			case USER_GENDER_UPDATE_REQUEST_CODE:
				if (userInfo == null) {
					mRequestLoader.showServerErrorPage(msg);
				}
				break;

			default:
				break;
			}
			loadDialog.dismiss();
		}

	};

	/**
	 * False until an upload succeeds; after that, initUserData draws the avatar from the local PNG
	 * for the rest of this activity's life.
	 */
	private boolean userHeadIsLocal = false;

	/**
	 * 请求成功返回，处理获取的个人数据信息
	 */
	private void initUserData() {
		// Re-reads UserUtils and ignores the field's prior value, so callers store the user there
		// before calling.
		userInfo = UserUtils.getUserInfo();

		tvPhonenumValue.setText(StringUtil.phoneFormat(userInfo.getPhone()));
		sex=userInfo.getGender();

		// Any gender other than the male and female constants shows no_sex.
		int resid = R.string.no_sex;
		switch (sex) {
		case Constans.GENDER_MALE:
			resid = R.string.male;
			break;
		case Constans.GENDER_FEMALE:
			resid = R.string.female;
			break;

		}
		tv_detail_male.setText(resid);
		if(userInfo.getGarden()!=null){
			// Keeps the picker's preselection in step with the school shown.
			gardenId=userInfo.getGarden().getId();
			Logger.d(TAG, "MyDeatilsActivity.initUserData:: garden not null...");
			tv_detail_school_value.setText(userInfo.getGarden().getName());
		}else{
			Logger.d(TAG, "MyDeatilsActivity.initUserData:: garden is null...");
			tv_detail_school_value.setText(R.string.nono);
		}
		tvNicknameValue.setText(userInfo.getNick());
		// A null or empty avatar leaves the head image unchanged.
		if (!TextUtils.isEmpty(userInfo.getAvatar())) {
			Logger.d(TAG,
					"MyDeatilsActivity.initUserData:: user avatar = "
							+ userInfo.getAvatar());
			if (userHeadIsLocal) {
				File path = new File(Environment.getExternalStorageDirectory(),
						USER_HEAD_PICTURE_PNG);
				// If the local file is missing, the head image stays unchanged.
				if (path.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(path
							.getAbsolutePath());
					ivUserHead.setImageBitmap(bitmap);
				}
			} else {
				// Loads the remote avatar into the head, showing courier_head2 as the placeholder.
				ImageLoader.display(mContext, userInfo.getAvatar(),
						ivUserHead, R.drawable.courier_head2);
			}
		} else {
			Logger.d(TAG,
					"MyDeatilsActivity.initUserData:: user avatar is null = "
							+ userInfo.getAvatar());

		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false reports every message as unhandled.
		return false;
	}

	private String getPhotoFileName() {
		// Named by the current time in milliseconds, so each capture gets a new file at the
		// storage root.
		return System.currentTimeMillis() + ".jpg";
	}

	@Override
	protected void onDestroy() {
		// Cancels the requests sent with mContext before teardown continues.
		HttpHelper1.cancel(mContext);
		super.onDestroy();
	}

	@Override
	public void reRequest() {
		// Retry from mRequestLoader's error page reloads the user from the server.
		requestUserInfo();
	}

}
