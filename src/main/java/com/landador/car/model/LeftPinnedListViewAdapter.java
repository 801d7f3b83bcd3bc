/*
 * Feeds a list of Car entries to the left pinned-header list and also serves as that list's scroll
 * listener. Section entries are drawn with the header layout and the rest as plain rows, each with
 * its own recycled holder. On every scroll it hands the first visible position to
 * LeftPinnedHeaderListView.configureHeaderView, and the PinnedHeaderAdapter methods report the
 * header state and fill the header text. The list shown is the one passed in, held by reference,
 * so callers change that list and then call notifyDataSetChanged. getPositionForSection maps an
 * index letter to the first entry whose section string starts with it.
 */
package com.landador.car.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landador.car.R;

import java.util.List;

public class LeftPinnedListViewAdapter extends BaseAdapter implements
		LeftPinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	private static final int TYPE_CATEGORY_ITEM = 0;
	private static final int TYPE_ITEM = 1;
	/**
	 * Shared by reference with the caller; ThreeLinkageLayout clears and refills this same list
	 * instead of passing a new one.
	 */
	private List<Car> objects;
	private Context mContext;

	public LeftPinnedListViewAdapter(Context context, List<Car> cars) {
		super();
		mContext = context;
		this.objects = cars;
	}

	@Override
	public int getCount() {
		return objects == null ? 0 : objects.size();
	}

	@Override
	public Car getItem(int position) {
		return objects == null ? null : objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row, which is how section headers
	 * become rows that cannot be clicked.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows default to enabled when the list is null or the position is negative; only a
		// section entry turns a row off.
		boolean enabled = true;
		if (objects != null && position >= 0 && position <= getCount()) {
			Car item = objects.get(position);
			if (item.isSection())
				enabled = false;
		}
		return enabled;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ constants, because the list only recycles a convertView
		// between rows of the same type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Defaults to a plain row, so a null list or a negative position never yields the header
		// layout.
		int type = TYPE_ITEM;
		if (objects != null && position >= 0 && position <= getCount()) {
			Car item = getItem(position);
			if (item.isSection())
				type = TYPE_CATEGORY_ITEM;
		}

		return type;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Because recycling stays within one view type, a non-null convertView in either branch
		// carries the holder made for that type, so the tag cast matches.
		int viewType = getItemViewType(position);
		Car item = getItem(position);
		switch (viewType) {
		case TYPE_ITEM:
			ItemTypeViewHolder itemTypeViewHolder;
			if (convertView == null) {
				// Inflated with a null parent, so the layout params on the XML root are not
				// applied to the row.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_left_listview, null);
				itemTypeViewHolder = new ItemTypeViewHolder();
				itemTypeViewHolder.textView = (TextView) convertView
						.findViewById(R.id.txt);
				convertView.setTag(itemTypeViewHolder);
			} else {
				itemTypeViewHolder = (ItemTypeViewHolder) convertView.getTag();
			}
			// Plain rows show the name, while header rows below show the section string instead.
			itemTypeViewHolder.textView.setText(item.getName());
			break;
		case TYPE_CATEGORY_ITEM:
			ItemHeaderViewHolder itemHeaderViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_header_view, null);
				itemHeaderViewHolder = new ItemHeaderViewHolder();
				itemHeaderViewHolder.headerTextView = (TextView) convertView
						.findViewById(R.id.header_text);
				convertView.setTag(itemHeaderViewHolder);
			} else {
				itemHeaderViewHolder = (ItemHeaderViewHolder) convertView
						.getTag();
			}
			itemHeaderViewHolder.headerTextView.setText(item.getSectionStr());
			break;

		default:
			break;
		}

		return convertView;
	}

	// 真正的type 这里是下一个里是不是存在 如果没有可以不显示
	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for a negative position or an empty list, 2 when a plain row is directly
		// followed by a section entry, and 1 otherwise.
		int state = 0;
		if (position < 0 || objects == null || objects.isEmpty()) {
			return state;
		}
		boolean isSection = getItem(position).isSection();
		Car nextItem = position + 1 < getCount() ? getItem(position + 1) : null;
		boolean nextIsSection = nextItem != null ? nextItem
				.isSection() : false;

		// Example with entries [A header, Audi, B header]: position 1 is plain with a section next
		// and gives 2; positions 0 and 2 are sections and give 1.
		state = isSection ? 1
				: (nextIsSection ? 2
						: 1);
		return state;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Puts the section string of the entry at this position into the pinned header, so it
		// reads like that row's own header; a null list yields null and leaves the text unchanged.
		Car item = getItem(position);
		if (item != null) {
			((TextView) (header.findViewById(R.id.header_text)))
					.setText(item.getSectionStr());
		}
	}

	/**
	 * Stored in the row's tag so a recycled header view skips findViewById.
	 */
	public class ItemHeaderViewHolder {
		TextView headerTextView;
	}

	public class ItemTypeViewHolder {
		TextView textView;

	}

	// 用在字母索引
	public int getPositionForSection(int section) {
		// Linear scan that compares the upper-cased first character of each section string with
		// the given char and returns the first match, or -1. For example, 'B' matches a section
		// string starting with "b" or "B". Every entry's section string must be non-null and
		// non-empty, because its first character is read.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getItem(i).getSectionStr();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With nothing to show, the header is left as it is; otherwise the first visible position
		// drives the header update.
		if (objects == null || objects.size() == 0) {
			return;
		}

		if (view instanceof LeftPinnedHeaderListView) {
			((LeftPinnedHeaderListView) view)
					.configureHeaderView(firstVisibleItem);

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
