/*
 * Pull-to-refresh indicator that animates its header image by scaling. The constructor lists the
 * header image, gives it a shared matrix and builds one pulsing scale animation per listed image,
 * matched by index; pull and refreshing states start them, and reset clears them and restores the
 * matrix.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

import java.util.ArrayList;
import java.util.List;

public class ScaleLoadingLayout extends LoadingLayout {
	/**
	 * Same order as mHeaderImages; pullToRefreshImpl and refreshingImpl index both lists with the
	 * same i.
	 */
	private List<Animation> mAnimation = new ArrayList<Animation>();
	private Matrix mHeaderImageMatrix;
	private final boolean mRotateDrawableWhilePulling;
	// The served LoadingLayout has one header image. Its constructor calls onLoadingDrawableSet and
	// resetImpl before this list is set, when there is nothing to animate yet.
	private List<ImageView> mHeaderImages = new ArrayList<ImageView>();

	public ScaleLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		mRotateDrawableWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);
		// Must be added before initAnimation, which takes the animation count from this list's
		// size.
		mHeaderImages.add(mHeaderImage);

		// Matrix for scaling
		mHeaderImageMatrix = new Matrix();
		for (ImageView iv : mHeaderImages) {
			iv.setScaleType(ImageView.ScaleType.MATRIX);
			iv.setImageMatrix(mHeaderImageMatrix);
		}

		initAnimation();
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		if (mHeaderImages == null) {
			return;
		}
		for (ImageView iv : mHeaderImages) {
			iv.clearAnimation();
		}
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float scale;
		if (mRotateDrawableWhilePulling) {
			scale = 1.0f;
		} else {
			scale = 1.0f;
		}

		// Scale 1.0 about each image's centre keeps the drawable at natural size while pulling,
		// whatever scaleOfLayout is.
		for (ImageView iv : mHeaderImages) {
			mHeaderImageMatrix.setScale(scale, scale, iv.getWidth() / 2, iv.getHeight() / 2);
			iv.setImageMatrix(mHeaderImageMatrix);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
		int size = mHeaderImages.size();
		for (int i = 0; i < size; i++) {
			ImageView iv = mHeaderImages.get(i);
			iv.startAnimation(mAnimation.get(i));
		}

	}

	@Override
	protected void refreshingImpl() {
		int size = mHeaderImages.size();
		for (int i = 0; i < size; i++) {
			ImageView iv = mHeaderImages.get(i);
			iv.startAnimation(mAnimation.get(i));
		}
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		if (mHeaderImages == null) {
			return;
		}
		for (ImageView iv : mHeaderImages) {
			iv.clearAnimation();
		}
		// Returns the shared matrix to identity so no scale from a pull stays on the next display.
		resetImageRotation();
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_scale;
	}

	private void resetImageRotation() {
		if (null != mHeaderImageMatrix) {
			mHeaderImageMatrix.reset();
			for (ImageView iv : mHeaderImages) {
				iv.setImageMatrix(mHeaderImageMatrix);
			}
		}
	}

	private void initAnimation() {
		
		for (int i = 0; i < mHeaderImages.size(); i++) {
			// Image i grows from 0 to 1.5 - 0.2*i about its centre; the single header image goes
			// from 0 to 1.5, and a second one would reach 1.3.
			Animation animation = new ScaleAnimation(0.0F, 1.5F - i * 0.2F, 0.0F, 1.5F - i * 0.2F, // 从缩放比例0
			Animation.RELATIVE_TO_SELF, 0.5f, // 参照物来自己的中心位置
			Animation.RELATIVE_TO_SELF, 0.5f);// 参照物2是自己的中心位置
			animation.setDuration(500);
			animation.setInterpolator(new AccelerateInterpolator());
			// Repeating forever in reverse mode makes it grow for 500 ms, then shrink for 500 ms,
			// until resetImpl or onLoadingDrawableSet clears it.
			animation.setRepeatCount(Animation.INFINITE);
			animation.setRepeatMode(Animation.REVERSE);
			mAnimation.add(animation);
		}

	}
}
