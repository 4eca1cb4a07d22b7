package com.rabbit.gbd.application;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.audio.CCAudio;
import com.rabbit.gbd.graphics.CCGraphics;
import com.rabbit.gbd.graphics.g2d.CCCanvas;
import com.rabbit.gbd.graphics.g2d.CCFontCache;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Stand-in for the engine's activity. It drives the renderer as a GL surface would: the first
 * frame creates it, then a frame every 1/60 s runs from a Handler on the main looper while the
 * activity is resumed.
 */
public class CCAndroidApplication extends Activity {
	private static final long FRAME_MS = 16;

	private CCUserRenderer mRenderer;
	private CCGraphics mView;
	private Handler mHandler;
	private boolean mCreated;

	private final Runnable mFrame = new Runnable() {
		public void run() {
			onFrame();
		}
	};

	/**
	 * width x height is the logical screen the game draws in; the last two values tune the real
	 * engine's GL surface and have no use here.
	 */
	public void initialize(Activity activity, CCUserRenderer renderer, int width, int height,
			int surfaceMode, int textureSize) {
		mRenderer = renderer;
		mHandler = new Handler(Looper.getMainLooper());
		mView = new CCGraphics(activity, width, height);
		Gbd.app = this;
		Gbd.graphics = mView;
		Gbd.canvas = new CCCanvas();
		Gbd.audio = new CCAudio();
		Gbd.fontCache = new CCFontCache();
		activity.setContentView(mView);
	}

	private void onFrame() {
		float deltaTime = CCTimer.tick();
		if (!mCreated) {
			mCreated = true;
			mRenderer.onCreate();
			mRenderer.onSurfaceChanged(null, mView.getScreenWidth(), mView.getScreenHeight());
		}
		mRenderer.onDrawFrame();
		Gbd.canvas.endFrame(deltaTime);
		mView.invalidate();
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRenderer.onResume();
		mHandler.postDelayed(mFrame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
		mRenderer.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRenderer.onDestory();
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void onExit() {
		finish();
	}
}
