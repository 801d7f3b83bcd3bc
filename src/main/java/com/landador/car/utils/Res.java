package com.landador.car.utils;

import android.content.Context;

/**
 * Readies resource lookups for the photo screens. The app names all its resources through R, so
 * there is nothing to look up by name and init keeps nothing.
 */
public class Res {
	public static void init(Context context) {
	}
}
