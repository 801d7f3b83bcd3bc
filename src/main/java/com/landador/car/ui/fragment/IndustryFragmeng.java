/*
 * Shows a pull-to-refresh list of industry news articles through MyAdapter. onCreateView inflates
 * the layout, sets a title bar whose left button opens LoginActivity, and binds the adapter to the
 * articles list. Each onResume requests the article list, turns each JSON entry into an Industry
 * and, on a non-empty answer, replaces the list contents and posts REFRESH_COMPLETE. The handler
 * then ends the refresh indicator, redraws the rows and scrolls to the top. A pull gesture waits
 * three seconds and posts the same message without fetching again.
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
import com.landador.car.model.Industry;
import com.landador.car.ui.activity.LoginActivity;
import com.landador.car.ui.adapter.MyAdapter;
import com.landador.car.ui.view.MeiTuanListView;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业动态列表Fragment
 *
 */
public class IndustryFragmeng extends Fragment implements MeiTuanListView.OnMeiTuanRefreshListener{

	private View view;//parentView
	private MeiTuanListView messageListView;
	private static final int REFRESH_COMPLETE=0;
	private MyAdapter adapter;
	/**
	 * Shared with MyAdapter by reference, so it is refilled in place rather than replaced.
	 */
	private List<Industry> articles=new ArrayList<Industry>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 view=View.inflate(getActivity(), R.layout.frag_industry, null);		
		 new TitleBuilder(view)
			.setTitleText("行业形态")
			.setLeftText("")
			.setLeftOnClickListener(new View.OnClickListener() {		
	        @Override
			public void onClick(View v) {	
	        	Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
	            }
	        });

				initView();
				return view;	
}
	
	private void initView(){
		messageListView=(MeiTuanListView)view.findViewById(R.id.messageListView);
		adapter=new MyAdapter(getActivity(), articles);
		messageListView.setAdapter(adapter);	
		messageListView.setOnMeiTuanRefreshListener(this);
	}
	/**
	 * Runs on every onResume, so coming back to this screen fetches the articles again; the array
	 * is read from the key result.
	 */
	private void loadArticles() {
		VolleyUtil.RequestGet(getActivity(), "http://www.carmarket.example/articles/article_list_mobile/", "home",
				new VolleyListenerInterface(getActivity()) {
					// 成功后会调用
					@Override
					public void onMySuccess(String result) throws JSONException {
						System.out.println("===========================result======"
								+ result);
						JSONObject obj = new JSONObject(result);
						// Any missing field throws JSONException and drops the whole batch,
						// because the shown rows are replaced only after the loop finishes.
						JSONArray jsonArray = obj.getJSONArray("result");
						List<Industry> tempList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							Industry industry = new Industry();
							JSONObject item = jsonArray.getJSONObject(i);
							int num = item.getInt("article_id");
							System.out.println(item.getInt("article_id")+"cccccccccccccccccccccccccccccccccccc");
							industry.setArticle_id(num);
							industry.setSynopsis(item.getString("synopsis"));
							industry.setReleased_date(item.getString("released_date"));
							// imgLink is appended to the article image folder address, so a value
							// of a.jpg gives a full address ending in article_images/a.jpg.
							industry.setImgLink("http://www.carmarket.example/static/article_images/"+item.getString("imgLink"));
							industry.setTitle(item.getString("title"));
							tempList.add(industry);
						}
						// An empty array sends no message, which keeps the old rows and leaves the
						// refresh indicator as it was.
						if (tempList.size() > 0) {
							articles.clear();
							articles.addAll(tempList);
							handler.sendEmptyMessage(REFRESH_COMPLETE);
						}
					}
					// 错误后会调

					@Override
					public void onMyError(VolleyError error) {
						System.out
								.println("行业动态    ========================error===");
					}
				});

	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that builds the fragment, and the adapter is notified there.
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
		loadArticles();
	}
	@Override
	public void onRefresh() {
		// Nothing is fetched: after sleeping 3000 ms on a new thread it only posts
		// REFRESH_COMPLETE to end the animation over the rows already stored. An interrupted sleep
		// sends no message.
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
