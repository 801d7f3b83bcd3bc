/*
 * The letters are drawn centred across the view, and the chosen one is drawn blue and bold. On
 * touch, the finger's y is mapped to a letter index, and the background is tinted while the finger
 * is down. mChoose links touch and drawing: -1 means no letter is chosen, and it goes back to -1
 * when the touch ends, so lifting the finger clears the highlight.
 */
package com.landador.car.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the brand list: the letters A to Z from top to bottom, each an equal
 * share of the height. Touching or sliding over a letter hands it to the listener.
 */
public class BladeView extends View {
	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnItemClickListener mOnItemClickListener;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The text size is 12 sp, because scaledDensity follows the user's font scale.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This is the height of one cell; for example, a view 520 px tall gives 20 px per letter.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.parseColor("#2E6FD8") : Color.parseColor("#666666"));
			mPaint.setFakeBoldText(i == mChoose);
			// Subtracting half of ascent plus descent (ascent is negative) puts the middle of the
			// glyph at the middle of the cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2,
					mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 250 in a 520 px view gives 250 / 520 * 26 = 12.5, which truncates to
		// 12, the letter M. Points past the bottom give 26 or more, and the range check below
		// skips them.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(Color.parseColor("#33000000"));
			// The listener fires only when the letter changes, so sliding within one cell does not
			// repeat the call.
			if (index != mChoose && index >= 0 && index < LETTERS.length) {
				mChoose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		// UP, CANCEL and any other action end the touch, which clears both the tint and the
		// choice.
		default:
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			invalidate();
			return true;
		}
	}
}
