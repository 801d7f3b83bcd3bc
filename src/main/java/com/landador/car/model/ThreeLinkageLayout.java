/*
 * Puts three linked lists into one LinearLayout: a left list of Car entries with pinned section
 * headers and a letter index beside it, a middle list and a right list. After XML inflation it
 * builds each list over its own backing list and adapter, then wires clicks. A row click in any
 * list only forwards its position to a single OnCustomItemClickListener, and the owner pushes the
 * next data back in through the set...Datas methods. Those methods copy into the same backing
 * lists the adapters hold and then notify them, so those list references must stay the same. The
 * middle and right lists start hidden.
 */
package com.landador.car.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.landador.car.R;

import java.util.ArrayList;
import java.util.List;

public class ThreeLinkageLayout extends LinearLayout {
	private List<Car> leftListViewDatas;
	/**
	 * Declared as Object lists although the setters fill them with CarType and CarSize; the
	 * adapters receive these same instances.
	 */
	private List<Object> middleListViewDatas;
	private List<Object> rightListViewDatas;

	private LeftPinnedHeaderListView leftPinnedHeaderListView;
	private BladeView bladeView;
	private LeftPinnedListViewAdapter leftPinnedListViewAdapter;

	private ListView middleListview;
	private MiddleListViewAdapter middleListViewAdapter;
	private ListView rightListView;
	private RightListViewAdapter rightListViewAdapter;

	public ThreeLinkageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThreeLinkageLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// This view must come from XML: onFinishInflate is the only caller of init, so a view
		// built only in code never gets its children, lists or adapters, and the setters below
		// find null fields.
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_three_linkage, this);
		// init must run before initListener, which attaches listeners to the views and adapter
		// that init creates.
		init();
		initListener();

	}

	private void init() {
		leftPinnedHeaderListView = (LeftPinnedHeaderListView) findViewById(R.id.left_pinned_list_view);
		bladeView = (BladeView) findViewById(R.id.left_blade_view);
		// The pinned header uses the same layout as section rows, so it looks like a real header;
		// attachToRoot false keeps it from being added as a child of the list.
		leftPinnedHeaderListView.setPinnedHeaderView(LayoutInflater.from(
				getContext()).inflate(R.layout.list_header_view,
				leftPinnedHeaderListView, false));
		leftListViewDatas = new ArrayList<Car>();
		leftPinnedListViewAdapter = new LeftPinnedListViewAdapter(getContext(),
				leftListViewDatas);
		leftPinnedHeaderListView.setAdapter(leftPinnedListViewAdapter);

		middleListview = (ListView) findViewById(R.id.middle_listview);
		middleListViewDatas = new ArrayList<Object>();
		middleListViewAdapter = new MiddleListViewAdapter(getContext(),
				middleListViewDatas);
		middleListview.setAdapter(middleListViewAdapter);

		rightListView = (ListView) findViewById(R.id.right_listview);
		rightListViewDatas = new ArrayList<Object>();
		rightListViewAdapter = new RightListViewAdapter(getContext(),
				rightListViewDatas);
		rightListView.setAdapter(rightListViewAdapter);

		// Passing true hides, so both lists start GONE until the owner shows them.
		setMiddleListViewHasVisivble(true);
		setRightListViewHasVisivble(true);

	}

	private void initListener() {
		// The adapter doubles as the scroll listener, which keeps the pinned header in step with
		// the first visible row.
		leftPinnedHeaderListView
				.setOnScrollListener(leftPinnedListViewAdapter);
		leftPinnedHeaderListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (onCustomItemClickListener != null)
							onCustomItemClickListener
									.onLeftItemOnClick(position);

					}
				});
		bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {

			@Override
			public void onItemClick(String s) {
				if (leftPinnedListViewAdapter != null) {
					// Finds the first entry whose section string begins with the touched letter;
					// -1 means no such section, and the list stays where it is.
					int position = leftPinnedListViewAdapter
							.getPositionForSection(s.charAt(0));
					if (position != -1) {
						leftPinnedHeaderListView.setSelection(position);
						System.out.println(position + "lllllllllllllllllllll");
					}
				} else {
					Toast.makeText(getContext(), "ssssss", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		middleListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onCustomItemClickListener != null)
					onCustomItemClickListener.onMiddleItemOnClick(position);

			}
		});
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (onCustomItemClickListener != null)
					onCustomItemClickListener.onRightItemOnClick(position);

			}

		});

	}

	/**
	 * Copies into the existing list instead of replacing it, because the adapter holds that same
	 * list. A null argument keeps the current rows, and an empty one clears them.
	 */
	public void setLeftListDatas(List<Car> cars) {
		if (cars == null || leftListViewDatas == null)
			return;
		if (leftListViewDatas.size() > 0)
			leftListViewDatas.clear();
		leftListViewDatas.addAll(cars);
		if (leftPinnedListViewAdapter != null)
			leftPinnedListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * CarType items go into the Object list that the middle adapter reads, under the same
	 * copy-then-notify rule as the left list.
	 */
	public void setMiddleListDatas(List<CarType> objects) {
		if (objects == null || middleListViewDatas == null)
			return;
		if (middleListViewDatas.size() > 0)
			middleListViewDatas.clear();
		middleListViewDatas.addAll(objects);
		if (middleListViewAdapter != null)
			middleListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * CarSize items go into the right adapter's list the same way.
	 */
	public void setRightListDatas(List<CarSize> objects) {
		if (objects == null || rightListViewDatas == null)
			return;
		if (rightListViewDatas.size() > 0)
			rightListViewDatas.clear();
		rightListViewDatas.addAll(objects);
		if (rightListViewAdapter != null)
			rightListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * The parameter means hidden: true gives GONE, false gives VISIBLE. Call it only after
	 * inflation, because it uses middleListview directly.
	 */
	public void setMiddleListViewHasVisivble(boolean hidden) {
		middleListview.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void setRightListViewHasVisivble(boolean hidden) {
		rightListView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	/**
	 * Holds a single listener that each set call replaces; clicks are dropped while it is null.
	 */
	private OnCustomItemClickListener onCustomItemClickListener;

	/**
	 * Only row positions are passed, so the owner maps them back to the data it supplied.
	 */
	public interface OnCustomItemClickListener {
		void onLeftItemOnClick(int position);

		void onMiddleItemOnClick(int position);

		void onRightItemOnClick(int position);

	}

	public void setOnCustomItemClickListener(
			OnCustomItemClickListener onCustomItemClickListener) {
		this.onCustomItemClickListener = onCustomItemClickListener;
	}

}
