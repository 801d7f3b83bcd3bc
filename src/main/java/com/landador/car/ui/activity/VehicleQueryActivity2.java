package com.landador.car.ui.activity;

import android.app.Activity;

public class VehicleQueryActivity2 extends Activity {
}
