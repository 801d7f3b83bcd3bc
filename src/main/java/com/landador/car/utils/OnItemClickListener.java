/*
 * Callback given the source object and a chosen position.
 */
package com.landador.car.utils;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}
