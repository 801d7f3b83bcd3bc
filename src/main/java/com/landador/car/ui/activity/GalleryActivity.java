package com.landador.car.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.landador.car.R;
import com.landador.car.utils.Bimp;

/**
 * One photo the sell form holds, extra "ID" its index in Bimp.tempSelectBitmap; 删除 takes it out
 * and goes back to the form, which shows the photos left.
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		final int id = getIntent().getIntExtra("ID", 0);
		((ImageView) findViewById(R.id.gallery01)).setImageBitmap(Bimp.tempSelectBitmap.get(id).getBitmap());
		findViewById(R.id.gallery_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bimp.tempSelectBitmap.remove(id);
				finish();
			}
		});
	}
}
