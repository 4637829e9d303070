/*
 * Places a request-status overlay, inflated from common_request, into a caller's root view and
 * switches it between a loading animation, prompt pages and network-error pages. Each show method
 * first calls attach, which adds the overlay to the root once. It then swaps the single child of
 * the error container ll_selfDefineErrorPage and starts or stops the LoadingView through
 * LoadingUtil. Prompt-page views are cached behind soft references and reused until the collector
 * reclaims them, and showLoadingSuccPage removes the overlay and drops those caches. Taps on
 * prompt pages or the refresh button are forwarded to the JLBRequestListener's reRequest.
 */
package com.drasavia.mobile.library.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.log.Logger;
import com.drasavia.mobile.library.view.LoadingUtil;
import com.drasavia.mobile.library.view.LoadingView;

import java.lang.ref.SoftReference;

/**
 * The overlay appears only when rootView is a LinearLayout, RelativeLayout or FrameLayout; for any
 * other container, attach and deAttach just log an error.
 */
public class RequestLoader1 implements View.OnClickListener {
	private static final String TAG = RequestLoader1.class
			.getName();
	/**
	 * Starts at STATE_INIT, so the first showLoadingPage always passes its STATE_START check and
	 * starts the animation.
	 */
	private int state = STATE_INIT;
	private Context context;
	/**
	 * Of these phases, only STATE_START is ever compared against, in showLoadingPage; the show
	 * methods record the others.
	 */
	public static final int STATE_INIT = -1;
	public static final int STATE_START = 0;
	public static final int STATE_FINISH = 1;
	public static final int STATE_FAILURE_NET = 2;
	private View requestLayout, rootView;// 网络请求占位图所对应的布局,所对应的viewgroup,
											// 网络请求所针对的Activity对应的contentView，
	private Button bt_refresh;
	private TextView tv_data_empty;
	private TextView tv_errorPrompt;
	// 自定义错误页 如：可以显示 没有数据 ，并支持用户单击后进行重新请求操作 .这个要根据不用的情况 自定义加载
	private TextView textview;
	private LinearLayout ll_selfDefineErrorPage;
	/**
	 * Each prompt layout is cached behind a SoftReference: it is reused while the collector keeps
	 * it and inflated again once get() returns null.
	 */
	private SoftReference<View> common_data_empty_REF;
	private SoftReference<View> common_img_page_REF;
	private SoftReference<View> common_error_net_REF;
	private ImageView iv_promptImg;
	private JLBRequestListener mRequestListener;
	private LoadingView loadingView;

	/**
	 * init runs inside the constructor, so a null rootview leaves the overlay, loadingView and
	 * error container null. showLoadingPage and showLoadingException check for that; the other
	 * show methods expect a non-null root.
	 */
	public RequestLoader1(Context context, View rootview,
			JLBRequestListener requestlistener) {
		this.context = context;
		this.mRequestListener = requestlistener;
		this.rootView = rootview;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		if (rootView != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Passing the root with attachToRoot false gives requestLayout layout params of the
			// root's type, while the actual adding is left to attach.
			requestLayout = inflater.inflate(R.layout.common_request, (ViewGroup) rootView, false);
			loadingView = (LoadingView) requestLayout.findViewById(R.id.loading);
			ll_selfDefineErrorPage = (LinearLayout) requestLayout.findViewById(R.id.ll_selfDefineErrorPage);
		}
	}

	/**
	 * Hides and empties the error container on every call, so each caller re-adds its page view
	 * afterwards. When the overlay is already a child of rootView it returns early, so the view is
	 * never added twice.
	 */
	private void attach() {
		Logger.d("attach",
				"coantainer = " + rootView + "requestLayout = "
						+ requestLayout);
		ll_selfDefineErrorPage.setVisibility(View.GONE);
		ll_selfDefineErrorPage.removeAllViews();
		if (requestLayout.getParent() != null
				&& requestLayout.getParent() == rootView) {
			Logger.d(TAG,
					"RequestLoader1.attach:: current requestLayout has attach to the rootView... just return here...");
			return;
		}
		Logger.d(TAG,
				"RequestLoader1.attach:: try to attach current requestLayout to the rootView... requestLayout.getParent()=["
						+ requestLayout.getParent() + "] rootView = [" + rootView + "]");
		// In a LinearLayout, index 0 places the overlay before the existing children;
		// RelativeLayout and FrameLayout append it at getChildCount(), so it is drawn above the
		// content.
		if (rootView instanceof LinearLayout) {
			Logger.d(TAG,
					"RequestLoader1.attach:: rootView's count = "
							+ ((LinearLayout) rootView).getChildCount());
			((LinearLayout) rootView).addView(requestLayout, 0);
		} else if (rootView instanceof RelativeLayout) {
			RelativeLayout root = (RelativeLayout) rootView;
			Logger.d(TAG, "RequestLoader1.attach:: rootView's count = "
					+ root.getChildCount());
			root.addView(requestLayout, root.getChildCount());
		} else if (rootView instanceof FrameLayout) {
			FrameLayout root = (FrameLayout) rootView;
			Logger.d(TAG, "RequestLoader1.attach:: rootView's count = "
					+ root.getChildCount());
			root.addView(requestLayout, root.getChildCount());
		} else {
			Logger.e(
					"attach",
					("RequestLoader1.attach:: " + this.getClass().getName() + " attach error"));
		}
	}

	private void deAttach() {
		// The error container is null when init inflated nothing, and this check then skips all
		// removal.
		if (ll_selfDefineErrorPage != null) {
			ll_selfDefineErrorPage.removeAllViews();
			if (rootView instanceof LinearLayout) {
				Logger.d(TAG,
						"RequestLoader1.deAttach:: before remove rootView's count = "
								+ ((LinearLayout) rootView).getChildCount());
				((LinearLayout) rootView).removeView(requestLayout);
				Logger.d(TAG,
						"RequestLoader1.deAttach:: after remove rootView's count = "
								+ ((LinearLayout) rootView).getChildCount());
			} else if (rootView instanceof RelativeLayout) {
				Logger.d(TAG,
						"RequestLoader1.deAttach:: before remove rootView's count = "
								+ ((RelativeLayout) rootView).getChildCount());
				((RelativeLayout) rootView).removeView(requestLayout);
				Logger.d(TAG,
						"RequestLoader1.deAttach:: after remove rootView's count = "
								+ ((RelativeLayout) rootView).getChildCount());
			} else if (rootView instanceof FrameLayout) {
				Logger.d(TAG,
						"RequestLoader1.deAttach:: before remove rootView's count = "
								+ ((FrameLayout) rootView).getChildCount());
				((FrameLayout) rootView).removeView(requestLayout);
				Logger.d(TAG,
						"RequestLoader1.deAttach:: after remove rootView's count = "
								+ ((FrameLayout) rootView).getChildCount());
			} else {
				Logger.e("deattach", getClass().getName()	+ "deattach error");
			}
				}

	}
	// ***********************状态显示方法**********************************************//

	// 1.开始加载
	public synchronized void showLoadingPage() {
		// Attaches and shows the overlay with its loading view, returning without effect when
		// there is no root or overlay. It is synchronized, so two concurrent calls cannot both
		// pass the STATE_START check and start the animation twice.
		Logger.d(TAG,
				"RequestLoader1.showLoadingPage:: rootView = " + rootView
						+ " requestLayout = " + requestLayout + " status = "
						+ state);
		if (rootView == null || requestLayout == null) {
			return;
		}
		// 1.将加载界面添加至根控件
		attach();
		// 2.显示动画
		requestLayout.setVisibility(View.VISIBLE);
		ll_selfDefineErrorPage.setVisibility(View.GONE);
		// 3.如果已经是start状态就直接返回吧
		if (state == STATE_START) {
			// For example, with two calls in a row the first sets STATE_START and starts the
			// animation, while the second re-shows the overlay and stops here.
			Logger.d(TAG,
					"RequestLoader1.showLoadingPage:: start status... do not need start twice...");
			return;
		}
		Logger.d(TAG, "RequestLoader1.showLoadingPage:: call start loading page...");
		// 4.设置状态
		setState(STATE_START);
		LoadingUtil.startLoading(loadingView);
		return;
	}

	// 2.加载成功
	public void showLoadingSuccPage() {
		// Sets STATE_FINISH, detaches the overlay and stops the animation, then drops all three
		// cached page views so later prompt pages are inflated anew. The caches are cleared only
		// when a root and overlay exist.
		Logger.d(TAG,
				"RequestLoader1.showLoadingSuccPage:: rootView = " + rootView
				+ " requestLayout = " + requestLayout);
		// 1.设置状态
		setState(STATE_FINISH);
		// 2.从根控件中移除
		deAttach();
		// 3.停止动画
		LoadingUtil.stopLoading(loadingView);
		// 4.释放引用
		if (rootView != null && requestLayout != null) {
			if (common_data_empty_REF != null) {
				common_data_empty_REF.clear();
				common_data_empty_REF = null;
			}
			if (common_error_net_REF != null) {
				common_error_net_REF.clear();
				common_error_net_REF = null;
			}
			if (common_img_page_REF != null) {
				common_img_page_REF.clear();
				common_img_page_REF = null;
			}
		}
	}

	// 3.显示自定义页面
	public void showCustomPromptPage(View customView) {
		// 1.设置状态
		setState(STATE_FINISH);
		// 2.显示提示页面
		attach();
		// Shows a caller's view in the error container. With a null customView the container is
		// left visible but empty, and this method does not stop the animation.
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		if (customView != null) {
			Logger.d(
					TAG,
					"RequestLoader1.showCustomPromptPageView:: run... selfDefainErrorPage's child count = "
							+ ll_selfDefineErrorPage.getChildCount());
			ll_selfDefineErrorPage.removeAllViews();
			ll_selfDefineErrorPage.addView(customView);
			ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
			// A clickable view consumes touches, so taps on the custom page do not reach the
			// content behind the overlay.
			customView.setClickable(true);
			// 4.停止动画
			LoadingUtil.stopLoading(loadingView);
			Logger.d(
					TAG,
					"RequestLoader1.showCustomPromptPageView:: run... after remove all views... selfDefainErrorPage's child count = "
							+ ll_selfDefineErrorPage.getChildCount());
		}
		}
	// 4.显示普通消息页面
	public void showCommonPromptPage(int promptStr) {
		// promptStr is a string resource id shown in the data-empty layout, the same cached view
		// that showServerErrorPage fills.
		Logger.d(
				TAG,
				"RequestLoader1.showCommonPromptPage:: run... selfDefineErrorPage's child count = "
						+ ll_selfDefineErrorPage.getChildCount());
		// 1.显示提示页面
		attach();
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// 3.设置状态
		setState(STATE_FINISH);
		View view;
		// The assignment inside the condition runs only when the reference is set; a cleared
		// reference yields null and falls through to inflation.
		if (common_data_empty_REF == null
				|| (view = common_data_empty_REF
						.get()) == null) {
			LayoutInflater infalter = LayoutInflater.from(context);
			view = infalter.inflate(R.layout.common_data_empty, ll_selfDefineErrorPage, false);
			common_data_empty_REF = new SoftReference<View>(
					view);
		}
		tv_data_empty = (TextView) view
					.findViewById(R.id.tv_data_empty);
		tv_data_empty.setText(promptStr);
			// 3.重新加载数据
		view.setClickable(true);
		// The whole page is the click target, so any tap on it triggers a new request through
		// onClick.
		view.setOnClickListener(this);
		tv_data_empty = (TextView) view
					.findViewById(R.id.tv_data_empty);
		tv_data_empty.setText(promptStr);
			// 3.重新加载数据
		view.setClickable(true);
		view.setOnClickListener(this);
			// 4.移除所有view
		ll_selfDefineErrorPage.removeAllViews();
			// 4.添加到 自定义errorPage界面中
		ll_selfDefineErrorPage.addView(view);
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
			// 5.停止动画
		LoadingUtil.stopLoading(loadingView);
		Logger.d(
			TAG,
				"RequestLoader1.showCommonPromptPage:: run... when show... selfDefineErrorPage's child count = "
						+ ll_selfDefineErrorPage.getChildCount());
	}
	/**
	 * 显示图片提示页
	 * 
	 * @param picID
	 *            图片资源，如果传入空，会使用默认图片
	 * @param msgID
	 *            提示内容，没有为null.
	 */
	public void showImgPage(Integer picID, Integer msgID) {
		// A null picID falls back to the data_empty drawable and a null msgID clears the text, so
		// showImgPage(null, null) shows only the default image. The page view is cached in
		// common_img_page_REF.
		Logger.d(TAG,
				"RequestLoader1.showImgPage:: run... selfDefainErrorPage's child count = "
						+ ll_selfDefineErrorPage.getChildCount());
		// 1.显示提示页面
		attach();
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// 3.设置状态
		setState(STATE_FINISH);
		View view;
		if (common_img_page_REF == null
				|| (view = common_img_page_REF.get()) == null) {
			LayoutInflater infalter = LayoutInflater.from(context);
			view = infalter.inflate(R.layout.common_img_prompt_page, ll_selfDefineErrorPage, false);
			common_img_page_REF = new SoftReference<View>(
					view);
		}
		iv_promptImg = (ImageView) view
				.findViewById(R.id.iv_promptImg);
		TextView tv_msg = (TextView) view
				.findViewById(R.id.tv_msg);
		if (picID == null) {
			iv_promptImg.setImageResource(R.drawable.data_empty);
		} else {
			iv_promptImg.setImageResource(picID);
		}
		// 3.显示内容
		if (msgID == null) {
			tv_msg.setText(null);
		} else {
			tv_msg.setText(msgID);
		}
			// 3.重新加载数据
		view.setClickable(true);
		view.setOnClickListener(this);
			// 4.移除所有view
		ll_selfDefineErrorPage.removeAllViews();
			// 4.添加到 自定义errorPage界面中
		ll_selfDefineErrorPage.addView(view);
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
			// 5.停止动画
		LoadingUtil.stopLoading(loadingView);
		Logger.d(
				TAG,
				"RequestLoader1.showImgPage:: run... after remove all views... selfDefainErrorPage's child count = "
						+ ll_selfDefineErrorPage.getChildCount());
	}

	// 6.加载失败，显示失败消息提示界面 1 设置状态 2 显示提示信息（重新加载图案)
	public void showServerErrorPage(int promptStr) {
		// 1.设置状态
		setState(STATE_FINISH);
		// Resolves the resource id to text and delegates to the String overload. If getString
		// throws, the exception is only printed and this method shows no page, though the state is
		// already STATE_FINISH.
		try {
			String msg = context.getString(promptStr);
			showServerErrorPage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 7.加载失败，显示失败消息提示界面 1 设置状态 2 显示提示信息（重新加载图案)
	public void showServerErrorPage(String promptStr) {
		// A prompt equal to "null" ignoring case, such as "NULL", is shown as an empty string; a
		// null reference goes to setText unchanged.
		if (promptStr != null && promptStr.equalsIgnoreCase("null")) {
			promptStr = "";
		}
		// 2 显示提示页面
		attach();
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// 3 设置状态
		setState(STATE_FINISH);
		View view;
		if (common_data_empty_REF == null
				|| (view = common_data_empty_REF
						.get()) == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.common_data_empty, ll_selfDefineErrorPage, false);
			common_data_empty_REF = new SoftReference<View>(
					view);
		}
		tv_data_empty = (TextView) view
					.findViewById(R.id.tv_data_empty);
		tv_data_empty.setText(promptStr);
			// 3.重新加载数据
		view.setClickable(true);
		view.setOnClickListener(this);
			// 4.移除所有view
		ll_selfDefineErrorPage.removeAllViews();
			// 4.添加到 自定义errorPage界面中
		ll_selfDefineErrorPage.addView(view);
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		LoadingUtil.stopLoading(loadingView);// 直接停止动画
		Logger.d(
				TAG,
				"RequestLoader1.showServerErrorPage:: run... after remove all views... selfDefainErrorPage's child count = "
						+ ll_selfDefineErrorPage.getChildCount());
	}

	// 8.显示网络错误页 1.显示页面刷新图层 2.显示错误提示信息 3.停止启动动画 4.设置TextView
	public void showLoadingException(int exceptionCode) {
		// Maps an Apis1.NetErrorCode to a message resource and shows it through showNetErrorPage,
		// which repeats the attach and state steps done here.
		Logger.d(TAG,
				"RequestLoader1.showLoadingException:: rootView = " + rootView
				+ " requestLayout = " + requestLayout);
		// Without a root view there is no page to show, only the state to keep.
		if (rootView == null || requestLayout == null) {
			setState(STATE_FAILURE_NET);
			return;
		}
		// 1.显示页面刷新图层
		attach();
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// 2.设置状态为失败状态
		setState(STATE_FAILURE_NET);
		if (rootView != null && requestLayout != null) {
			// CODE_CAN_NOT_CONNECT_TO_SERVER and CODE_SERVER_ERROR share server_not_found,
			// CODE_SYS_PARSE and CODE_UNKNOWN_ERROR share server_is_busy_for_exception, and any
			// code not listed falls to unkonw_error.
			if (Apis1.NetErrorCode.CODE_NO_NETWORK == exceptionCode) {
				showNetErrorPage(R.string.network_error);
			} else if (Apis1.NetErrorCode.CODE_CAN_NOT_CONNECT_TO_SERVER == exceptionCode
					|| Apis1.NetErrorCode.CODE_SERVER_ERROR == exceptionCode) {
				showNetErrorPage(R.string.server_not_found);
			} else if (Apis1.NetErrorCode.CODE_REOURCE_NOT_AVAILABLE == exceptionCode) {
				showNetErrorPage(R.string.http_404_code);
			} else if (Apis1.NetErrorCode.CODE_SYS_PARSE == exceptionCode
					|| Apis1.NetErrorCode.CODE_UNKNOWN_ERROR == exceptionCode) {
				showNetErrorPage(R.string.server_is_busy_for_exception);
			} else {// 其他异常
				showNetErrorPage(R.string.unkonw_error);
			}
			// 4.停止动画
			LoadingUtil.stopLoading(loadingView);
		}
	}

	// 显示网络错误页 1.显示错误提示信息 2.设置启动图层可见(启动动画与停止动画位于不同的图层) 3.停止启动动画 4.设置TextView 5,设置重加载监听
	private void showNetErrorPage(int errorMsg) {
		// Fills the cached network-error layout with the message and wires its refresh button, not
		// the whole page, to onClick; only showLoadingException calls it.
		Logger.d(TAG, "RequestLoader.showNetErrorPage:: run...");
		// 1.显示页面刷新图层
		attach();
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// 2.设置状态为失败状态
		setState(STATE_FAILURE_NET);
		View view;
		if (common_error_net_REF == null
				|| (view = common_error_net_REF.get()) == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.common_error_net, ll_selfDefineErrorPage, false);
			common_error_net_REF = new SoftReference<View>(
					view);
		}
		tv_errorPrompt = (TextView) view
				.findViewById(R.id.tv_errorPrompt);
		bt_refresh = (Button) view
				.findViewById(R.id.bt_refresh);
		// 6.4 设置提示信息
		tv_errorPrompt.setText(errorMsg);
		// 5.设置重新加载监听
		bt_refresh.setOnClickListener(this);
		// 5.添加到 自定义errorPage界面中
		ll_selfDefineErrorPage.removeAllViews();
		ll_selfDefineErrorPage.addView(view);
		ll_selfDefineErrorPage.setVisibility(View.VISIBLE);
		// 6.停止动画
		LoadingUtil.stopLoading(loadingView);
	}

	// ***************getter setter******************************************//
	private void setState(int state) {
		this.state = state;
	}

	// *****************Listener***************************************************//

	@Override
	public void onClick(View v) {
		// Every tap, whether on a prompt page or on the refresh button, lands here; with no
		// listener the tap does nothing.
		if (mRequestListener != null) {
			mRequestListener.reRequest();
		}
	}

	// *****************inner classes***************************************************//

	public interface JLBRequestListener {
		/**
		 * Supplied to the constructor and called with no arguments on each tap, so the
		 * implementation must itself know which request to repeat.
		 */
		public void reRequest();
	}
}
