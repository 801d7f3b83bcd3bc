/*
 * Static list of activities that any code can add to or read.
 */
package com.landador.car.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
}
