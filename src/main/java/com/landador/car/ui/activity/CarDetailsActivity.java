package com.landador.car.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landador.car.R;
import com.landador.car.app.TitleBuilder;

/**
 * One car for sale: shows the page whose full URL DepartureAdapter put in the extra "Id".
 */
public class CarDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(this, R.layout.car_details, "车辆详情", getIntent().getStringExtra("Id"));
	}

	/** Sets the layout, a title bar whose back button closes the screen, and loads the URL in its WebView. */
	static void showPage(final Activity activity, int layout, String title, String url) {
		activity.setContentView(layout);
		new TitleBuilder(activity).setTitleText(title).setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
