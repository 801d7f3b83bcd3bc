package com.landador.car.ui.activity;

import android.app.Activity;

public class CarNewActivity extends Activity {
}
