package com.landador.car.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的内容来自的数据源.
 */
public interface WheelViewAdapter {
	/**
	 * 取得大小
	 *
	 * @return 条目的总数
	 */
	int getItemsCount();

	/**
	 * 取得条目view
	 *
	 * @param index
	 *            条目下标
	 * @param convertView
	 *            条目的view
	 * @param parent
	 *            父类
	 * @return 下标index所在位置的条目
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 取得空的条目view
	 *
	 * @param convertView
	 *            空的view
	 * @param parent
	 *            父类
	 * @return 空的条目
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个观察者，来观察数据集的改变
	 *
	 * @param observer
	 *            将要注册的观察者
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消观察者
	 *
	 * @param observer
	 *            来自从观察者名单中注销的观察者
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
