package com.rabbit.gbd.graphics.g2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine's 2D canvas. Sprites written during a frame are painted at its end in
 * depth order, over the full-screen textures, with the fade on top. Each sprite is the plain shape
 * that the sprite table (an asset) gives its id.
 */
public class CCCanvas {

	/**
	 * One sprite table line: the box relative to the sprite's position, its shape, colour and
	 * word.
	 */
	private static class Act {
		int left, top, right, bottom;
		boolean oval;
		int colour;
		String word;
	}

	private static class Sprite {
		Act act;
		int id, depth;
		float x, y, originX, originY, red, green, blue, alpha, scaleX, scaleY, rotation;
		boolean flipX, flipY;
	}

	private Map<Integer, Act> mActs = new HashMap<Integer, Act>();
	private Map<Integer, Act> mLoading;
	private List<Sprite> mWrite = new ArrayList<Sprite>();
	private List<Sprite> mShow = new ArrayList<Sprite>();
	private final Bitmap[] mText = new Bitmap[2];
	private final int[] mTextX = new int[2];

	private OnActionCompleted mListener;
	private CCActionType mAction;
	private float mActionTime;
	private float mActionLength;
	private boolean mActionDone = true;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/* Sprite table */

	/**
	 * Reads the table. Each line holds a list of ids and id ranges ("a,b-c"), the box (left top
	 * right bottom), R for a box or O for an oval, the colour as RRGGBB or AARRGGBB, and an optional
	 * word. In a word '/' starts a new row, '|' a new column, '_' is a space and '#' is the digit of
	 * the id's place in its range.
	 */
	public void loadACTBegin(String path) {
		mLoading = new HashMap<Integer, Act>();
		try {
			InputStream in = Gbd.app.getAssets().open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					String[] f = line.split("\\s+");
					for (String range : f[0].split(",")) {
						String[] ids = range.split("-");
						int first = Integer.parseInt(ids[0]);
						for (int id = first; id <= Integer.parseInt(ids[ids.length - 1]); id++) {
							mLoading.put(id, parseAct(f, (id - first) % 10));
						}
					}
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException("sprite table " + path, e);
		}
	}

	private static Act parseAct(String[] f, int digit) {
		Act act = new Act();
		act.left = Integer.parseInt(f[1]);
		act.top = Integer.parseInt(f[2]);
		act.right = Integer.parseInt(f[3]);
		act.bottom = Integer.parseInt(f[4]);
		act.oval = f[5].equals("O");
		act.colour = (int) Long.parseLong(f[6].length() == 6 ? "FF" + f[6] : f[6], 16);
		if (f.length > 7) {
			act.word = f[7].replace('_', ' ').replace("#", String.valueOf(digit));
		}
		return act;
	}

	/**
	 * The engine loads the table in parts; this table is one part, read whole by loadACTBegin.
	 */
	public void initACT(int index) {
	}

	public void loadACTEnd() {
		mActs = mLoading;
		mLoading = null;
	}

	public int getXHitL(int id) {
		Act act = mActs.get(id);
		return act == null ? 0 : act.left;
	}

	public int getXHitR(int id) {
		Act act = mActs.get(id);
		return act == null ? 0 : act.right;
	}

	public int getYHitU(int id) {
		Act act = mActs.get(id);
		return act == null ? 0 : act.top;
	}

	public int getYHitD(int id) {
		Act act = mActs.get(id);
		return act == null ? 0 : act.bottom;
	}

	public int getZHitF(int id) {
		return 0;
	}

	public int getZHitB(int id) {
		return 0;
	}

	/* Sprites */

	public void writeSprite(int id, float x, float y, int depth) {
		writeSprite(id, x, y, depth, 1, 1, 1, 1, 1, 1, 0, false, false);
	}

	public void writeSprite(int id, float x, float y, int depth, float red, float green, float blue,
			float alpha, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
		writeSprite(id, x, y, depth, 0, 0, red, green, blue, alpha, scaleX, scaleY, rotation, flipX,
				flipY);
	}

	public void writeSprite(int id, float x, float y, int depth, float originX, float originY,
			float red, float green, float blue, float alpha, float scaleX, float scaleY,
			float rotation, boolean flipX, boolean flipY) {
		if (id == -1) {
			return;
		}
		Sprite s = new Sprite();
		s.act = mActs.get(id);
		s.id = id;
		s.x = x;
		s.y = y;
		s.depth = depth;
		s.originX = originX;
		s.originY = originY;
		s.red = red;
		s.green = green;
		s.blue = blue;
		s.alpha = alpha;
		s.scaleX = scaleX;
		s.scaleY = scaleY;
		s.rotation = rotation;
		s.flipX = flipX;
		s.flipY = flipY;
		mWrite.add(s);
	}

	/**
	 * Ids of the sprites shown by the last finished frame, in paint order.
	 */
	public List<Integer> getShownSprites() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Sprite s : mShow) {
			ids.add(s.id);
		}
		return ids;
	}

	/* Full-screen textures */

	public void loadText(String name, int slot, int flags) {
		try {
			InputStream in = Gbd.app.getAssets().open(name);
			mText[slot] = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("texture " + name, e);
		}
		mTextX[slot] = 0;
	}

	public void closeText(int slot) {
		mText[slot] = null;
	}

	public void setTextXVal(int slot, int x) {
		mTextX[slot] = x;
	}

	/* Fades */

	public void setCompletionListener(OnActionCompleted listener) {
		mListener = listener;
	}

	public void startAction(CCActionType type, int flags, float seconds) {
		mAction = type;
		mActionTime = 0;
		mActionLength = seconds;
		mActionDone = false;
	}

	/**
	 * Ends the frame: the sprites written are shown in depth order, and the fade moves on by the
	 * frame's time, telling the listener once when it ends.
	 */
	public void endFrame(float deltaTime) {
		Collections.sort(mWrite, new Comparator<Sprite>() {
			public int compare(Sprite a, Sprite b) {
				return a.depth - b.depth;
			}
		});
		mShow = mWrite;
		mWrite = new ArrayList<Sprite>();

		if (!mActionDone) {
			mActionTime += deltaTime;
			if (mActionTime >= mActionLength) {
				mActionDone = true;
				if (mListener != null) {
					if (mAction == CCActionType.FadeInFromBlack) {
						mListener.fadeInCompleted();
					} else {
						mListener.fadeOutCompleted();
					}
				}
			}
		}
	}

	private float getDarkness() {
		if (mAction == null) {
			return 0;
		}
		float done = mActionDone ? 1 : Math.min(1, mActionTime / mActionLength);
		return mAction == CCActionType.FadeInFromBlack ? 1 - done : done;
	}

	/* Painting */

	public void paint(Canvas canvas, int width, int height) {
		canvas.drawColor(Color.BLACK);
		for (int slot = 0; slot < mText.length; slot++) {
			if (mText[slot] != null) {
				canvas.drawBitmap(mText[slot], null,
						new RectF(mTextX[slot], 0, mTextX[slot] + width, height), null);
			}
		}
		for (Sprite s : mShow) {
			if (s.act != null) {
				paintSprite(canvas, s);
			}
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb((int) (255 * getDarkness()), 0, 0, 0));
		canvas.drawRect(0, 0, width, height, mPaint);
	}

	private void paintSprite(Canvas canvas, Sprite s) {
		Act act = s.act;
		canvas.save();
		canvas.translate(s.x + s.originX, s.y + s.originY);
		canvas.rotate(s.rotation);
		canvas.scale(s.flipX ? -s.scaleX : s.scaleX, s.flipY ? -s.scaleY : s.scaleY);
		canvas.translate(-s.originX, -s.originY);

		int c = act.colour;
		int alpha = (int) (Color.alpha(c) * Math.max(0, Math.min(1, s.alpha)));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.argb(alpha, (int) (Color.red(c) * s.red),
				(int) (Color.green(c) * s.green), (int) (Color.blue(c) * s.blue)));
		RectF box = new RectF(act.left, act.top, act.right, act.bottom);
		if (act.oval) {
			canvas.drawOval(box, mPaint);
		} else {
			canvas.drawRect(box, mPaint);
		}

		if (act.word != null) {
			boolean light = Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 > 128000;
			mPaint.setColor(light ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255));
			mPaint.setTextAlign(Paint.Align.CENTER);
			String[] rows = act.word.split("/", -1);
			for (int r = 0; r < rows.length; r++) {
				String[] cols = rows[r].split("\\|");
				float cellWidth = box.width() / cols.length;
				float y = box.top + box.height() * (r + 0.5f) / rows.length;
				for (int i = 0; i < cols.length; i++) {
					mPaint.setTextSize(Math.min(12, box.height() / rows.length - 2));
					float textWidth = mPaint.measureText(cols[i]);
					if (textWidth > cellWidth - 2) {
						mPaint.setTextSize(mPaint.getTextSize() * (cellWidth - 2) / textWidth);
					}
					canvas.drawText(cols[i], box.left + cellWidth * (i + 0.5f),
							y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
				}
			}
		}
		canvas.restore();
	}
}
