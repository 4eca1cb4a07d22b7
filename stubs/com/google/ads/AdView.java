package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view. There is never an ad to show: each load is answered on
 * the main looper with a no-fill failure.
 */
public class AdView extends View implements Ad {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mListener;
	private final Runnable mNoFill = new Runnable() {
		public void run() {
			if (mListener != null) {
				mListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		}
	};

	public AdView(Activity activity, String adUnitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(mNoFill);
	}

	public void stopLoading() {
		mHandler.removeCallbacks(mNoFill);
	}

	public void destroy() {
		stopLoading();
		mListener = null;
	}
}
