/*
 * Shows a pull-to-refresh list of cars for sale. onCreateView inflates the layout, sets a title
 * bar whose left button opens LoginActivity, and wires a DepartureAdapter to the departures list.
 * Each onResume fetches the list, turns each JSON entry into a Departure and, on a non-empty
 * result, swaps the list contents and posts REFRESH_COMPLETE. The handler then ends the refresh
 * indicator, redraws the rows and scrolls to the top. A pull gesture only waits three seconds and
 * posts the same message, without a new request.
 */
package com.landador.car.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.Departure;
import com.landador.car.ui.activity.LoginActivity;
import com.landador.car.ui.adapter.DepartureAdapter;
import com.landador.car.ui.view.MeiTuanListView;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发车出货列表Fragment
 *
 */
public class AddCarFragment extends Fragment implements MeiTuanListView.OnMeiTuanRefreshListener{

	private View view;//parentView
	private MeiTuanListView messageListView;
	private static final int REFRESH_COMPLETE=0;
	private DepartureAdapter adapter;
	/**
	 * The adapter is given this same list object, so it has to be changed in place with clear and
	 * addAll; assigning a new list would leave the adapter showing the old one.
	 */
	private List<Departure> departures=new ArrayList<Departure>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 view=View.inflate(getActivity(), R.layout.frag_industry, null);		
		 new TitleBuilder(view)
			.setTitleText("发车出货")
			.setLeftText("")
			.setLeftOnClickListener(new View.OnClickListener() {		
	        @Override
			public void onClick(View v) {	
	        	Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
	            }
	        });

			// initView needs view to be inflated already, since it looks up messageListView inside
			// it.
			initView();
		return view;
		
}
	
	private void initView(){
		messageListView=(MeiTuanListView)view.findViewById(R.id.messageListView);
		adapter=new DepartureAdapter(getActivity(), departures);
		messageListView.setAdapter(adapter);	
		messageListView.setOnMeiTuanRefreshListener(this);
	}
	/**
	 * Fetches the sale list; a non-empty answer replaces the shown Departure rows. It runs on every onResume.
	 */
	private void loadSaleList() {
		VolleyUtil.RequestGet(getActivity(), "http://www.carmarket.example/trade/sale_app/", "home",
				new VolleyListenerInterface(getActivity()) {
					// 成功后会调用
					@Override
					public void onMySuccess(String result) throws JSONException {
						System.out.println("===========================result======"
								+ result);
						// A missing key makes getJSONArray, getString or getInt throw
						// JSONException. That ends parsing before the shown rows are touched.
						JSONObject obj = new JSONObject(result);
						JSONArray jsonArray = obj.getJSONArray("results");
						System.out.println("===========================jsonArray======"
								+ jsonArray);
						List<Departure> tempList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Departure departure = new Departure();
							JSONObject item = jsonArray.getJSONObject(i);
							int num = item.getInt("id");
							departure.setArticle_id(num);
							departure.setTitle_name(item.getString("car_series"));
							JSONArray carImages = item.getJSONArray("car_image");
							// Only the first image path is used, prefixed with the site host; when
							// car_image is empty, setCar_image is never called for that entry.
							if(carImages !=null && carImages.length()>0){
								for(int j=0 ; j<carImages.length();j++){
									departure.setCar_image("http://www.carmarket.example"+carImages.get(0).toString());
								}
							}
							departure.setThe_date_card(item.getString("manufacture_date"));
							// Units are appended to the raw strings: a trip_mile of 3.5 becomes
							// 3.5万公里 and a trade_times of 2 becomes 2次.
							departure.setKilometre(item.getString("trip_mile")+"万公里");
							departure.setTrading_times(item.getString("trade_times")+"次");							
							departure.setThe_date_on_card(item.getString("register_date"));
							departure.setVehicle_color(item.getString("car_color"));
							departure.setVehicle_nei_color(item.getString("car_internal_color"));
							departure.setCity(item.getString("city_of_car"));
							
							tempList.add(departure);
						}
						// An empty results array sends no message, so the rows already shown and
						// the refresh indicator stay as they were.
						if (tempList.size() > 0) {
							departures.clear();
							departures.addAll(tempList);
							handler.sendEmptyMessage(REFRESH_COMPLETE);
						}
					}
					// 错误后会调

					@Override
					public void onMyError(VolleyError error) {
						System.out
								.println("車浪詢盤    ========================error===");
					}
				});

	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * the fragment; the adapter refresh and the scroll from REFRESH_COMPLETE happen on that
	 * thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case REFRESH_COMPLETE:
				messageListView.setOnRefreshComplete();				
				adapter.notifyDataSetChanged();
				messageListView.setSelection(0);
				break;
			 default:
				 break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		loadSaleList();
	}
	@Override
	public void onRefresh() {
		// No request is made here: after a 3000 ms sleep on a new thread, the message only ends
		// the refresh animation and redraws the rows already stored. If the sleep is interrupted,
		// no message is sent and the indicator stays.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					handler.sendEmptyMessage(REFRESH_COMPLETE);
					} catch (InterruptedException e) {
					e.printStackTrace();
				 }
			}
		}).start();		
	}
}
