package com.MoreGames.API;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's more-games screen: a plain screen that closes on back.
 */
public class MoreGames extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("More games");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
		setContentView(text);
	}
}
