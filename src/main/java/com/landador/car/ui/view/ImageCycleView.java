/*
 * Shows a list of ADInfo as swipeable pages above a row of dot indicators, and can move the pages
 * forward on a timer. setImageResources builds one dot per item and a pager adapter that asks the
 * listener to load each page's image and to report clicks on it. The pager's page-change callback
 * lights the matching dot. startImageCycle and pushImageCycle add and remove a self-reposting
 * runnable on the view's Handler, which moves one page forward every CYCLE_DELAY milliseconds.
 */
package com.landador.car.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landador.car.R;
import com.landador.car.model.ADInfo;

import java.util.ArrayList;

/**
 * The banner: a pager of images with a dot for each, which turns to the next image on its own
 * while started (startImageCycle) until stopped (pushImageCycle).
 */
public class ImageCycleView extends LinearLayout {
	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int position, View imageView);
	}

	/**
	 * Milliseconds between automatic turns, and also the first wait after startImageCycle.
	 */
	private static final long CYCLE_DELAY = 3000;
	private final ViewPager mPager;
	private final LinearLayout mDots;
	private final Handler mHandler = new Handler();
	/**
	 * setImageResources replaces this list as a whole; the adapter and mTurn read it when they
	 * run, so they see the last list set.
	 */
	private ArrayList<ADInfo> mInfos = new ArrayList<ADInfo>();

	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (mInfos.size() > 1) {
				// Wraps to the first page after the last: with 4 items, page 3 goes to (3 + 1) % 4
				// = 0. With zero or one item nothing turns, but the runnable still reposts itself
				// below.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mInfos.size());
			}
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		mPager = (ViewPager) findViewById(R.id.pager_banner);
		mDots = (LinearLayout) findViewById(R.id.viewGroup);
		// Keeps the dots in step on every page change, whether the user swiped or mTurn moved the
		// page.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(ArrayList<ADInfo> infoList, final ImageCycleViewListener listener) {
		mInfos = infoList;
		mDots.removeAllViews();
		// 4 dp converted to pixels, for example 8 px at density 2.0, set on the left and right of
		// every dot.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infoList.size(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			mDots.addView(dot, params);
		}
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mInfos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured per page, so a click reports the item that this
						// page was built for.
						listener.onImageClick(mInfos.get(position), position, v);
					}
				});
				container.addView(image);
				listener.displayImage(mInfos.get(position).getUrl(), image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Lights the dot of the current page as soon as the new dots exist, before any page
		// change.
		showDot(mPager.getCurrentItem());
	}

	private void showDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? R.drawable.icon_point_pre
					: R.drawable.icon_point);
		}
	}

	/** Starts turning the images; when started before any images, they turn once they are set. */
	public void startImageCycle() {
		// Clears any pending turn first, so repeated starts don't queue two runnables that turn
		// twice as fast.
		pushImageCycle();
		mHandler.postDelayed(mTurn, CYCLE_DELAY);
	}

	/** Stops turning the images. */
	public void pushImageCycle() {
		mHandler.removeCallbacks(mTurn);
	}
}
