package com.landador.car.ui.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landador.car.R;
import com.landador.car.TestBackend;
import com.landador.car.model.Industry;
import com.landador.car.ui.activity.CarNewActivity;
import com.landador.car.ui.view.MeiTuanListView;

import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndustryFragmengTest {

	@Test
	public void industryTabListsArticlesAndARowOpensItsPage() throws Exception {
		TestBackend.get();
		// Child 0 and position 0 are the pull-to-refresh header, so index 1 is the first article
		// in both the views and the adapter.
		MeiTuanListView list = AddCarFragmentTest.openTab(R.id.radio_vocation, true);
		View row = list.getChildAt(1);
		assertEquals(64, AddCarFragmentTest.shownWidth((ImageView) row.findViewById(R.id.icon)));
		String title = ((TextView) row.findViewById(R.id.Title)).getText().toString();
		row.findViewById(R.id.wweiwei).performClick();

		Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		String url = "http://www.carmarket.example/articles/article_list_mobile//?article_id="
				+ ((Industry) list.getItemAtPosition(1)).getArticle_id();
		assertEquals(url, open.getStringExtra("url"));
		CarNewActivity page = Robolectric.buildActivity(CarNewActivity.class, open).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(new String(new URL(url).openStream().readAllBytes(), UTF_8).contains("<h1>" + title + "</h1>"));

		List<String> rows = AddCarFragmentTest.titles(list, IndustryFragmengTest::articleTitle);
		// Bringing the screen back makes the tab ask again; equal lists show the new answer
		// replaced the rows rather than being appended to them.
		AddCarFragmentTest.comeBack("/articles/article_list_mobile/");
		assertEquals(rows, AddCarFragmentTest.titles(list, IndustryFragmengTest::articleTitle));   // each row once
	}

	private static String articleTitle(Object row) {
		return ((Industry) row).getTitle();
	}

	@Test
	public void anArticleMissingAFieldDropsTheWholeAnswer() {
		// The string lacks its closing brace: the first copy gains a title before closing, the
		// second closes without one.
		String article = "{\"article_id\":1,\"synopsis\":\"s\",\"released_date\":\"d\",\"imgLink\":\"a.png\"";
		AddCarFragmentTest.assertAnswerDropped(R.id.radio_vocation, "/articles/article_list_mobile/",
				"{\"result\":[" + article + ",\"title\":\"t\"}," + article + "}]}");
	}
}
