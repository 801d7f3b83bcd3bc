/*
 * Every image path is read once at creation into paths, which the grid shows through
 * ItemListAdapter. A tap toggles that path in the shared Bimp.tempSelectBitmap, looking it up by
 * path, and then refreshes the grid and the count on 完成. The selection lives in Bimp rather than
 * in this screen, so it remains after the screen finishes.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.landador.car.R;
import com.landador.car.ui.adapter.ItemListAdapter;
import com.landador.car.utils.Bimp;
import com.landador.car.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sell form's album: the device's pictures, newest first. A tap chooses a picture into
 * Bimp.tempSelectBitmap, with its path for the upload, or takes it out again; up to 9 are held in
 * all, the form's camera photos counted. 完成 goes back to the form, which shows them.
 */
public class AlbumActivity extends Activity {
	private final List<String> paths = new ArrayList<String>();
	private BaseAdapter adapter;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		// Only the file path column is requested, sorted by DATE_ADDED descending. A null cursor
		// leaves paths empty, and the grid then shows myText.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		GridView grid = (GridView) findViewById(R.id.myGrid);
		grid.setEmptyView(findViewById(R.id.myText));
		adapter = new PictureAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toggle(paths.get(position));
			}
		});
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showCount();
	}

	private void toggle(String path) {
		int chosen = chosen(path);
		if (chosen >= 0) {
			Bimp.tempSelectBitmap.remove(chosen);
		} else if (Bimp.tempSelectBitmap.size() >= 9) {
			Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			ImageItem item = new ImageItem();
			// The thumbnail is decoded once here and kept with the item, together with its path.
			item.setBitmap(thumbnail(path));
			item.setImagePath(path);
			Bimp.tempSelectBitmap.add(item);
		}
		// The grid is redrawn so the tapped cell's check box matches the list.
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		okButton.setText("完成(" + Bimp.tempSelectBitmap.size() + "/9)");
	}

	/** The picture's index among the chosen ones, or -1. */
	private static int chosen(String path) {
		for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
			// Items are matched by their path string, not by bitmap.
			if (path.equals(Bimp.tempSelectBitmap.get(i).getImagePath())) {
				return i;
			}
		}
		return -1;
	}

	/** The picture scaled down to about a grid cell's size. */
	private static Bitmap thumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the picture's size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The sample size is the longer side divided by 200, and at least 1. For example, a
		// 4000x3000 picture gives 20, so it decodes at about 200x150. If the file cannot be read,
		// the sizes stay at -1, which gives 1, and the second decode returns null.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private class PictureAdapter extends ItemListAdapter<String> {
		PictureAdapter() {
			super(AlbumActivity.this, paths);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.plugin_camera_select_imageview, parent, false);
			}
			// The picture and the check are both derived from the path on every call, so a
			// recycled cell never keeps the previous path's state.
			String path = getItem(position);
			((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(thumbnail(path));
			((CheckBox) convertView.findViewById(R.id.toggle_button)).setChecked(chosen(path) >= 0);
			return convertView;
		}
	}
}
