/*
 * Keeps the signed-in user's state in two places, the application object and shared preferences,
 * and moves it between them; getUserInfo falls back from memory to the stored copy. Login runs
 * through parseResult and then loginAndSave, which caches the user, writes the session keys and
 * registers for XG push. A successful push registration then reports the push token to the server.
 * clearAndGoLogin reverses this and opens the login screen. Social-login info and the page the
 * user is on are also kept here, and setApp must run before any method that uses the application
 * object.
 */
package com.drasavia.mobile.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.lib.utils.DeviceUtil;
import com.drasavia.lib.utils.MD5Util;
import com.drasavia.lib.utils.Messager;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.express.entity.QueryExpressInfo;
import com.drasavia.mobile.library.net.Apis1;
import com.drasavia.mobile.library.net.CommonHttpResponseHandler1;
import com.drasavia.mobile.library.net.MyJsonResonseStringParser;
import com.drasavia.mobile.library.net.MyJsonResponseHandler2;
import com.drasavia.mobile.library.net.MyRequestBuilder;
import com.drasavia.mobile.library.versionupdate.LocalVersionDesc;
import com.drasavia.mobile.module.common.base.JlbApp;
import com.drasavia.mobile.module.common.config.Constans;
import com.drasavia.mobile.module.common.model.Account;
import com.drasavia.mobile.module.common.model.HttpResult;
import com.drasavia.mobile.module.common.model.Receiver;
import com.drasavia.mobile.module.common.receiver.LoginStatusChangeReceiver;
import com.drasavia.mobile.module.common.ui.LoginActivity;
import com.drasavia.mobile.module.personalcenter.dao.DataHelper;
import com.drasavia.mobile.module.personalcenter.model.UserInfo;
import com.drasavia.mobile.utils.social.SocialInfo;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import net.tsz.afinal.FinalDb;

/**
 * Description: define functions use to save, fetch and delete user related information.
 */
public class UserUtils {

	private static final String TAG = "UserUtils";
	/**
	 * Holds the in-memory user and location; null until setApp runs, so methods that dereference
	 * it throw a NullPointerException before then.
	 */
	private static JlbApp mJlbApp;
	/**
	 * Preference key for the whole UserInfo object; getUserInfo reads it, and setUserInfo,
	 * setNickName, setPhone and resetPreferenceUserInfo write it.
	 */
	private static final String KEY_USERINFO = "userInfo";
	private static final String KEY_SOCIALINFO = "socialInfo";

	public static void setApp(JlbApp app) {
		mJlbApp = app;
	}

	private static SocialInfo mSocialInfo;

	/**
	 * Memory only; use saveSocialInfo to also store it.
	 */
	public static void setSocialInfo(SocialInfo socialInfo) {
		mSocialInfo = socialInfo;
	}

	/**
	 * Passing null clears both the memory copy and the stored copy, which is how
	 * resetPreferenceUserInfo drops the social login.
	 */
	public static void saveSocialInfo(SocialInfo socialInfo) {
		setSocialInfo(socialInfo);
		PreferenceHelper.setObject(mJlbApp, KEY_SOCIALINFO, socialInfo);
	}

	public static SocialInfo getInfoFromXml(Context context) {

		// Overwrites the memory copy with whatever is stored, so a later getSocialInfo returns the
		// same object.
		mSocialInfo = (SocialInfo) PreferenceHelper.getObject(context,
				KEY_SOCIALINFO);

		return mSocialInfo;
	}

	/**
	 * sPageData and sCurrentPage change together through setCurrentPage and clearCurrentPage.
	 */
	private static String sPageData;
	private static int sCurrentPage;

	public static String getPageData() {

		return sPageData;
	}

	public static int getCurrent() {
		return sCurrentPage;
	}

	/**
	 * Gives a log-friendly page name with a trailing space; any page number without a case returns
	 * "unkown".
	 */
	public static String getCurrentName() {

		String name = "unkown";

		switch (sCurrentPage) {
		case Constans.Page.PAGE_NAME_MAIN:
			name = "main ";
			break;
		case Constans.Page.PAGE_NAME_EXPRESS_RECEIVE:
			name = "express receive ";
			break;
		case Constans.Page.PAGE_NAME_EXPRESS_RECEIVED:
			name = "express received ";
			break;
		case Constans.Page.PAGE_NAME_BRING:
			name = "bring ";
			break;
		case Constans.Page.PAGE_NAME_NEIGHBOR:
			name = "neighbor ";
			break;

		default:
			break;
		}

		return name;
	}

	public static void setCurrentPage(int currentPage, String pageData) {
		sCurrentPage = currentPage;
		sPageData = pageData;
	}

	public static void clearCurrentPage() {
		sCurrentPage = 0;
		sPageData = "";
	}

	public static SocialInfo getSocialInfo() {
		return mSocialInfo;
	}

	/**
	 * Removes the four keys written by saveUserInfo, then clears the user in memory and in
	 * preferences and clears the social info. It also deletes cached express records and
	 * unregisters push, so the next account starts without the previous one's data.
	 */
	public static void resetPreferenceUserInfo(Context mContext) {
		
		PreferenceHelper.remove(mContext, "key_sid");
		PreferenceHelper.remove(mContext,
				"key_auto_login");
		PreferenceHelper.remove(mContext, "key_name");
		PreferenceHelper.remove(mContext, "key_uid");

		mJlbApp.setUserInfo(null);
		PreferenceHelper.setObject(mJlbApp, KEY_USERINFO, null);

		UserUtils.saveSocialInfo(null);
		// 清理 表达信息
		FinalDb db = FinalDb.create(mContext, "expressDB");
		// Deletes every QueryExpressInfo row in the "expressDB" database, not just this user's.
		db.deleteAll(QueryExpressInfo.class);

		// Unregistering is asynchronous and both callbacks only log, so the reset does not wait
		// for or depend on the result.
		XGPushManager.unregisterPush(mContext, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Logger.w("jlb_log", "+++ unregister push sucess. token:" + data
						+ " ,flag " + flag);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Logger.w("jlb_log", "+++ register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
			}

		});
		
		Logger.d(TAG, "resetPreferenceUserInfo " + mContext );
	}

	/**
	 * 解析userJson
	 */
	public static UserInfo parseResult(String userJson) {

		Logger.d(TAG, "parseResult " + userJson);
		
		UserInfo user = null;

		Gson gson = new Gson();
		// The TypeToken keeps the generic type, so Gson builds the body as a UserInfo rather than
		// a generic map.
		HttpResult<UserInfo> resultBody = gson.fromJson(
				userJson,
				new TypeToken<HttpResult<UserInfo>>() {
				}.getType());

		// Only code 0 counts as success. For any other code, or unparseable input, null is
		// returned after a toast: with {"code":1,"msg":""} the empty message falls back to the
		// user_login_fail string.
		if (resultBody != null && resultBody.getCode() == 0) {
			user = resultBody.getBody();
		} else {
			String errorMessage = resultBody != null ? resultBody.getMsg() : null;

			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = mJlbApp.getString(R.string.user_login_fail);
			}

			Messager.showToast(mJlbApp, errorMessage, 1);
		}
		
		Logger.d(TAG, "parseResult " + user);
		
		return user;
	}

	/**
	 * 保存用户帐号信息
	 */
	public static void saveUserInfo(Context context, String sid, int uid,
			String phone) {

		// resetPreferenceUserInfo removes these keys, and getSID reads key_sid back;
		// clearAndGoLogin later writes key_auto_login as false.
		PreferenceHelper.write(context, "key_sid", sid);
		PreferenceHelper.write(context, "key_uid", uid);
		PreferenceHelper.write(context, "key_name", phone);
		PreferenceHelper.write(context, "key_auto_login",
				true);
		
		Logger.d(TAG, "saveUserInfo sid " + sid + " ,uid " + uid + " ,phone " + phone );
	}

	/**
	 * get uid function
	 */
	public static int getUid() {
		// May load the user from preferences; 0 stands for no user.
		UserInfo info = getUserInfo();
		return info != null ? info.getId() : 0;
	}
	
	/**
	 * get temary id function
	 */
	public static String getTempId(Context mContext) {
		// Builds a device-based id by MD5-hashing the IMEI returned by DeviceUtil.
		String deviceID = DeviceUtil.getIMEI(mContext);
		return MD5Util.GetMD5Code(deviceID);
	}

	public static String getSID() {
		return PreferenceHelper.readString(JlbApp.getContext(),
				"key_sid");
	}

	/**
	 * Order matters: the user is cached first, then the session keys are written, then push
	 * registration starts, and its success path reports the token to the server.
	 */
	public static void loginAndSave(final Activity context, UserInfo userInfo,
			CommonHttpResponseHandler1 resultHandler) {

		// A null user, as returned by a failed parseResult, leaves all state untouched.
		if (userInfo == null) {
			return;
		}

		// 保存到内存中
		UserUtils.setUserInfo(userInfo);
		// 把用户的sid缓存起来
		UserUtils.saveUserInfo(context, userInfo.getSession().getSid(),
				userInfo.getId(), userInfo.getPhone());
		
		Logger.d(TAG, "UserUtils.loginAndSave:: " + userInfo.getId());

		// XG注册
		registerPush(context);
	}

	public static void registerPush(final Activity context) {
		// On success the counter is reset, debug output is turned off, and the token is posted to
		// the server.
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				xgPushCount = 0; // reset this
				Logger.w("jlb_log", "+++ register push sucess. token:" + data );
				XGPushConfig.enableDebug(context, false);
				pushRegister(context);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Logger.w("jlb_log", "+++ register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
			}
		});
	}

	private static int xgPushCount = 0; // count of register xiaoge push

	/**
	 * Sends the XG token with the hashed device id and local version details; if the version info
	 * cannot be read, only an error is logged and nothing is sent.
	 */
	private static void pushRegister(final Activity context) {

		LocalVersionDesc versionDesc = LocalVersionDesc.from(context);
		if (versionDesc == null) {
			Log.e(TAG, "!!! 读取本地版本信息失败 !!!");
		}
		else {
			MyRequestBuilder.with(context)
					.URL("https://api.pushgate.example/pushgate/spush/new_register")
					.para("token", XGPushConfig.getToken(context))
					.para("tmpid", getTempId(context))
					.para("version_code", versionDesc.version_code)
					.para("channel_id",versionDesc.channel_id)
					.para("platform", "andriod")
					.para("device", versionDesc.device)
					.para("pkg_name", versionDesc.pkg_name)
					.onSuccess(new MyJsonResponseHandler2<Receiver>(Receiver.class) {
						@Override
						public boolean onFailure(Throwable ex, MyJsonResonseStringParser.MyJsonRootEntity responseMessage,
								 String responseString) {
							return true;
						}

						@Override
						public void onSuccess(Receiver receiver, MyJsonResonseStringParser.MyJsonRootEntity resultBean,
								 String responseString) {
						}
					}).excute();
		}
	}

	public static boolean isLogin() {
		// Calling this may load the stored user into memory as a side effect.
		return getUserInfo() != null;
	}

	// ========for local storage========

	public static void setUserInfo(UserInfo userInfo) {
		// The current account is read before the user is replaced and then attached to the new
		// user, so the balance survives a refresh of user data that has no account.
		Account acct = null;
		if (UserUtils.getUserInfo() != null)
			acct = UserUtils.getUserInfo().getAccount();
		mJlbApp.setUserInfo(userInfo);
		// The garden id also goes under its own key whenever the new user has a garden.
		if (userInfo != null && userInfo.getGarden() != null)
			PreferenceHelper.write(mJlbApp, Constans.KEY_GARDEN_ID, userInfo.getGarden().getId());
		if (acct != null)
			UserUtils.setAccount(acct);
		// Passing null clears the stored user too, as resetPreferenceUserInfo relies on.
		PreferenceHelper.setObject(mJlbApp, KEY_USERINFO, userInfo);
		
		Logger.d(TAG, "setUserInfo " + mJlbApp.getUserInfo() );
	}

	public static void setLatLonPoint(LocationServiceHelper.GeoInfo info) {
		mJlbApp.setLocationDetail(info);
	}

	public static LocationServiceHelper.GeoInfo getLatLonPoint() {
		return mJlbApp.getLocationDetail();
	}

	public static UserInfo getUserInfo() {
		// The first call after a restart finds memory empty, loads the stored user and caches it,
		// so later calls skip preferences.
		UserInfo user = mJlbApp.getUserInfo();

		if (user == null) {
			user = (UserInfo) PreferenceHelper.getObject(mJlbApp, KEY_USERINFO);
			mJlbApp.setUserInfo(user);
		}
		
		Logger.d(TAG, "getUserInfo " + user );
		
		return user;
	}

	public static String getUserPhone() {
		// Reads only the in-memory user, without the stored fallback, so it returns "" until a
		// user is loaded.
		UserInfo info = mJlbApp.getUserInfo();
		String phone = "";
		if (info != null)
			phone = info.getPhone();
		
		Logger.d(TAG, "getUserPhone " + phone );
		
		return phone;
	}

	public static void setNickName(String nick) {
		// These setters and getNickName assume a user is already in memory and throw when none is
		// loaded. The setters also store the changed user, so that it outlasts a restart.
		mJlbApp.getUserInfo().setNick(nick);
		PreferenceHelper.setObject(mJlbApp, KEY_USERINFO, mJlbApp.getUserInfo());
		
		Logger.d(TAG, "setNickName " + mJlbApp.getUserInfo().getNick() );
	}
	public static String getNickName() {
		// An empty nickname falls back to the phone number.
		String nick = mJlbApp.getUserInfo().getNick();
		if (TextUtils.isEmpty(nick))
			nick = getUserPhone();
		return nick;
	}

	public static void setPhone(String phone) {
		mJlbApp.getUserInfo().setPhone(phone);
		PreferenceHelper.setObject(mJlbApp, KEY_USERINFO, mJlbApp.getUserInfo());
		
		Logger.d(TAG, "setPhone " + mJlbApp.getUserInfo().getPhone() );
	}

	/**
	 * Updates only the in-memory user, and does nothing when no user is loaded; the stored copy
	 * changes on the next setUserInfo.
	 */
	public static void setAccount(Account acct) {
		if (mJlbApp.getUserInfo() != null)
			mJlbApp.getUserInfo().setAccount(acct);
		Logger.d(TAG, "setAccount " + acct );
	}

	public static String getBalance() {
		// Balance is "0" when there is no user or no account.
		String balance = "0";
		if (mJlbApp.getUserInfo() != null) {
			Account acct = mJlbApp.getUserInfo().getAccount();
			if (acct != null)
				balance = acct.getBalance();
			Logger.d(TAG, "getBalance " + balance );
		}
		return balance;
	}

	public static void setBalance(String balance) {
		// Throws when no user can be loaded; a missing account is created so the balance has
		// somewhere to go.
		Account acct = getUserInfo().getAccount();
		if (acct == null)
			acct = new Account();
		acct.setBalance(balance);
		setAccount(acct);
		Logger.d(TAG, "setBalance " + balance );
	}

	/**
	 * Goes through setUserInfo, so the count is also stored and the account is kept. Any exception
	 * is logged and swallowed.
	 */
	public static void setUnpickCount(int unpick_count) {
		try {
			UserInfo user = getUserInfo();
			if (user != null) {
				user.setUnpick_count(unpick_count);
				Logger.d(TAG, "setUnpickCount unpick_count " + unpick_count );
				setUserInfo(user);
			}
		} catch (Exception ex) {
			Logger.e(TAG, "setUnpickCount " + unpick_count );
		}
	}

	public static int getUnpickCount() {
		// 0 when no user can be loaded.
		return (getUserInfo() == null 	 ? 0 : getUserInfo().getUnpick_count());
	}

	/**
	 * 清除自动登录所需信息，跳转到登录窗口
	 */
	public static void clearAndGoLogin(Context mContext) {

		// 清除cookie
		JLBCookieManager.getInstance().clearJLBCommonCookie(mContext);

		// 清除登录信息
		UserUtils.resetPreferenceUserInfo(mContext);

		// Steps run in order: cookies, stored login data, notifications, the auto-login flag,
		// courier data, the login screen, then the status broadcast.
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		/** 清楚通知栏 */
		mNotificationManager.cancelAll();

		// The reset above removed this key, and writing false here leaves an explicit value that
		// turns auto-login off.
		PreferenceHelper.write(mContext,
				"key_auto_login", false);

		DataHelper.setBringManInfo(mContext, null);
		DataHelper.setBringManApplyInfo(mContext, null);

		// 跳转到登录页面
		Intent intent = new Intent();
		intent.putExtra(LoginActivity.KEY_GO_TO_MAIN_PAGE_FLAG,
				true);
		intent.setClass(mContext, LoginActivity.class);
		mContext.startActivity(intent);

		// Tells registered receivers that the login status changed, with status value 2.
		Intent loginIntent = new Intent(
				Apis1.BroadCastAction.ACTION_LOGIN_STATUS_CHANGE);
		loginIntent.putExtra(LoginStatusChangeReceiver.KEY_CURRENT_LOGIN_STATUS,
				2);
		mContext.sendBroadcast(loginIntent);
	}
}
