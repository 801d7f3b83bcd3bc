package com.landador.car.utils;

import android.content.Context;

public class Res {
	public static void init(Context context) {
	}
}
