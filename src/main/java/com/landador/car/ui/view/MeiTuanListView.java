/*
 * Adds a pull-to-refresh header to a ListView with three states: pull, release and refreshing.
 * Each state shows its own label from LABELS. The header hides behind a top padding of minus its
 * own height. onTouchEvent turns the finger's downward travel, measured from the point that
 * onInterceptTouchEvent records on ACTION_DOWN, into that padding. On ACTION_UP the view either
 * starts a refresh or hides the header again.
 */
package com.landador.car.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landador.car.R;

/**
 * A ListView with pull to refresh: pulling down from the top shows the header (meituan_item), whose
 * top padding follows the pull; let go past the header's height, it calls onRefresh() until
 * setOnRefreshComplete() puts the header away.
 */
public class MeiTuanListView extends ListView {
	public interface OnMeiTuanRefreshListener {
		void onRefresh();
	}

	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	/**
	 * Indexed by the state constants, so PULL, RELEASE and REFRESHING must stay 0, 1 and 2 in this
	 * order.
	 */
	private static final int[] LABELS = { R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_release_label,
			R.string.pull_to_refresh_refreshing_label };
	private final View header;
	private final TextView tip;
	private final int headerHeight;
	private int state = PULL;
	private float downY;
	private OnMeiTuanRefreshListener listener;

	public MeiTuanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.meituan_item, this, false);
		tip = (TextView) header.findViewById(R.id.tv_pull_to_refresh);
		// Measures the header unconstrained before any layout, so headerHeight gets its natural
		// height rather than 0.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header, null, false);
		setOnRefreshComplete();
	}

	public void setOnMeiTuanRefreshListener(OnMeiTuanRefreshListener listener) {
		this.listener = listener;
	}

	public void setOnRefreshComplete() {
		show(PULL, -headerHeight);
	}

	private void show(int state, int top) {
		this.state = state;
		tip.setText(LABELS[state]);
		header.setPadding(0, top, 0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Half the finger travel since ACTION_DOWN. With a header 100 px tall, a 300 px drag gives
		// pull 150, state RELEASE and top padding 50; a 120 px drag gives pull 60, state PULL and
		// padding -40.
		int pull = (int) (ev.getY() - downY) / 2;
		if (state != REFRESHING && ev.getAction() == MotionEvent.ACTION_MOVE && getFirstVisiblePosition() == 0
				&& pull > 0) {
			show(pull > headerHeight ? RELEASE : PULL, pull - headerHeight);
			return true;
		}
		// Letting go past the header's height keeps the header fully shown at padding 0 while the
		// listener refreshes; letting go short of it hides the header again.
		if (ev.getAction() == MotionEvent.ACTION_UP && state == RELEASE) {
			show(REFRESHING, 0);
			if (listener != null) {
				listener.onRefresh();
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP && state == PULL) {
			setOnRefreshComplete();
		}
		return super.onTouchEvent(ev);
	}
}
