package com.evritor.jewelsstarblast.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.evritor.jewelsstarblast.CCGameRenderer;

/**
 * The banner over the game view. It shows while it is visible, opened by the scene and has an ad.
 */
public class CCAdView {
	/**
	 * Set on screens up to 480 px tall, where the banner covers the bottom of the game.
	 */
	public static boolean m_SCR480 = false;

	private final Activity m_Activity;
	private final AdView m_AdView;
	private final RelativeLayout m_Layout;
	private boolean m_IsVisible;
	private boolean m_IsOpen;
	private boolean m_IsRecvAd;

	public CCAdView(Activity activity, AdListener listener) {
		m_Activity = activity;
		m_AdView = new AdView(activity, CCGameRenderer.AdId);
		m_AdView.setAdListener(listener);
		m_Layout = new RelativeLayout(activity);
		m_Layout.addView(m_AdView);
		activity.addContentView(m_Layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_AdView.loadAd(new AdRequest());
		showAd();
	}

	/**
	 * Places the banner by a RelativeLayout rule, such as RelativeLayout.ALIGN_PARENT_BOTTOM.
	 */
	public void setAdViewLayout(int Rule) {
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		Params.addRule(Rule);
		Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		m_AdView.setLayoutParams(Params);
	}

	public void setAdVisible(boolean Visible) {
		m_IsVisible = Visible;
		showAd();
	}

	public void setAdOpen() {
		if (!m_IsOpen) {
			m_IsOpen = true;
			showAd();
		}
	}

	public void setAdClose() {
		if (m_IsOpen) {
			m_IsOpen = false;
			showAd();
		}
	}

	public void successRecvAd() {
		m_IsRecvAd = true;
		showAd();
	}

	private boolean isAdShown() {
		return m_IsVisible && m_IsOpen && m_IsRecvAd;
	}

	private void showAd() {
		m_AdView.setVisibility(isAdShown() ? View.VISIBLE : View.GONE);
	}

	/**
	 * True while the banner covers the bottom of a 480 px screen.
	 */
	public boolean isAdSetoff() {
		return m_SCR480 && isAdShown();
	}

	/**
	 * Takes the banner off the screen, as for the more-games screen.
	 */
	public void remove() {
		((ViewGroup) m_Layout.getParent()).removeView(m_Layout);
	}

	/**
	 * Puts the banner back after remove.
	 */
	public void onResume() {
		if (m_Layout.getParent() == null) {
			m_Activity.addContentView(m_Layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			m_AdView.loadAd(new AdRequest());
		}
	}

	public void onPause() {
		m_AdView.stopLoading();
	}

	public void onDestory() {
		m_AdView.destroy();
	}
}
