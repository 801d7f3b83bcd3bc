/*
 * Lists the car series for a brand and model passed in as extras M1 and M2 and returns the tapped
 * series at once. onCreate reads the extras, initViews starts the series query and binds an
 * adapter over the shared sizes list, and modifyActionBar uses the model as the title. The query
 * callback appends parsed rows and posts to the handler, which refreshes the adapter. A tap writes
 * carName, carType and carSize into the launching intent and finishes with RESULT_OK.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.CarSize;
import com.landador.car.ui.adapter.BrandSizeAdapter;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandChoiceActivity2 extends Activity {
	private Context mContext;
	private ListView sizeListView;
	private List<CarSize> sizes = new ArrayList<CarSize>();
	private BrandSizeAdapter brandSizeAdapter;
	String brand;
	String carSeries;
	String model;
	CarSize Size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_choise);
		mContext = this;
		// Both values are later passed to URLEncoder.encode, which throws NullPointerException on
		// null, so the caller must supply M1 and M2.
		brand = getIntent().getStringExtra("M1");
		model = getIntent().getStringExtra("M2");
		System.out.println(brand+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
		System.out.println(model+"cccccccccccvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
		initViews();

		modifyActionBar();

	}

	private void modifyActionBar() {
		new TitleBuilder(this).setTitleText(model).setLeftImage(R.drawable.back).setLeftText("返回")
				.setLeftOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	private void initViews() {
		sizeListView = (ListView) findViewById(R.id.sizeListView);
		// The adapter wraps this same sizes list, so rows appended by the callback appear after the
		// handler's notifyDataSetChanged.
		carSizeQuery();
		brandSizeAdapter = new BrandSizeAdapter(mContext, sizes);
		sizeListView.setAdapter(brandSizeAdapter);
		sizeListView.setOnItemClickListener(listener);
	}
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// position indexes sizes directly, which matches the rows because the adapter wraps
			// this list.
			carSeries = sizes.get(position).getCarSize();
			
			// The launching intent is reused as the result, so its original extras, including M1
			// and M2, go back with the three new keys.
			Intent intent = getIntent();
			
			
			Bundle bundle = new Bundle();
			
			bundle.putString("carName", brand);
			bundle.putString("carType", model);
			bundle.putString("carSize", carSeries);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		    finish();
		}

	};

	/*
	 * 指定车品牌下的所有车型
	 */
	public void carSizeQuery() {
		String	encodedBrand = null;
		String	encodedModel = null;		
		try {
			 // Encoding as UTF-8 keeps non-ASCII names valid in the query string; for example a
			 // space becomes "+".
			 encodedBrand = URLEncoder.encode(brand, "utf-8");
			 encodedModel = URLEncoder.encode(model, "utf-8");
			VolleyUtil.RequestGet(mContext, "http://www.carlookup.example:88/basic_info/carvendor/" + "?brand=" + encodedBrand + "&type="
					+ encodedModel, "login", new VolleyListenerInterface(this) {

				@Override
				public void onMySuccess(String result) throws JSONException {
					 	// Rows are gathered in a local list and merged only when there is at least
					 	// one, so an empty result leaves the list unchanged.
					 	List<CarSize> carSizes = new ArrayList<CarSize>();
					
						System.out.println(result+ "我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
						JSONObject jsonObj = new JSONObject(result);

						// 是否返回数据
						JSONArray arrays = jsonObj.getJSONArray("result");
						if (arrays != null && arrays.length() > 0) {

							for (int i = 0; i < arrays.length(); i++) {
								Size = new CarSize();
								Size.setCarSize(arrays.get(i).toString());
								System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
								carSizes.add(Size);
							}
							if (carSizes.size() > 0) {
								sizes.addAll(carSizes);
								handler.sendEmptyMessage(1);
							}

						}

					
					
				}

				@Override
				public void onMyError(VolleyError error) {
					// A failed request is only logged, so the list stays empty and nothing can be
					// picked.
					System.out.println(error + "我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");

				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * activity, and the refresh runs there whichever thread delivered the reply.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			brandSizeAdapter.notifyDataSetChanged();
			 
		};
	};

}
