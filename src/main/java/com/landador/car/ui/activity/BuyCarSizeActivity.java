/*
 * Shows the car types offered for one brand, which arrives in the extra "B1", and returns the
 * user's pick to the caller. onCreate reads the brand, then initViews starts the type request,
 * binds the list to carTypes and wires both ways out, and the title bar shows the brand. The
 * request's success callback fills carTypes and posts a message whose handler refreshes the
 * adapter. A list row or the linert layout ends the screen with RESULT_OK and the extras carName
 * and carType, where carType is the tapped type or 不限 for no limit.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.CarType;
import com.landador.car.ui.adapter.BuyCarSizeAdapter;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车型详情
 */
public class BuyCarSizeActivity extends Activity  {
	private Context mContext;
	private ListView modelListView;
	private BuyCarSizeAdapter buyCarSizeAdapter;
	CarType carType;
	private LinearLayout linert;
	/**
	 * Owned by this activity and shared with the adapter by reference, so filling this list and
	 * then notifying the adapter is how new rows appear.
	 */
	private List<CarType> carTypes = new ArrayList<CarType>();
	String brand;//品牌
	
	//定义一个子线程的消息机制
	private Handler handler = new Handler() {
		
		// The handler is created on the main thread without a looper argument, so it runs on that
		// thread's looper; any message, whatever its what value, just redraws the list.
		@Override
		public void handleMessage(Message msg) {
			buyCarSizeAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycarsize);
		mContext=this;
		brand = getIntent().getStringExtra("B1");
		System.out.println(brand+"ccccccccccc");
		initViews();
		modifyActionBar();
	}
	
	/**
	 * 标题栏
	 */
	private void modifyActionBar() {
		new TitleBuilder(this)
		.setTitleText(brand)
		.setLeftImage(R.drawable.back)
		.setLeftText("返回")
		.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	private void initViews() {
		modelListView=(ListView) findViewById(R.id.modelListView);
		linert = (LinearLayout) findViewById(R.id.linert);
		// Started before the adapter exists; the response comes back through a callback, which
		// queues its refresh through the handler instead of touching the adapter directly.
		doCartype();
		
		buyCarSizeAdapter=new BuyCarSizeAdapter(mContext, carTypes);
		modelListView.setAdapter(buyCarSizeAdapter);
		modelListView.setOnItemClickListener(listener);
		linert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reuses the launching intent as the result, so its original extras travel back
				// along with carName and carType set to 不限.
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putString("carName",brand);
				bundle.putString("carType","不限");
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	// position indexes carTypes directly, since the adapter was built on that same list.
        	Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("carName",brand);
			bundle.putString("carType",carTypes.get(position).getCarType());
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
        }
    };
	
	/**
	 * 把下一级页面选择的结果传回上一页
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Passes a result from a screen started with request code 3 unchanged to this activity's
    	// own caller, then closes; other codes and cancelled results are ignored.
    	if(requestCode==3 && resultCode==Activity.RESULT_OK){
				setResult(RESULT_OK,data);		
				finish();
		}	
	};
	
	public void doCartype() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("brand", brand);

			// URLEncoder encodes as form data in UTF-8, so a brand such as "A B" goes out as "A+B"
			// and non-ASCII characters as %XX bytes.
			String encodedBrand = URLEncoder.encode(brand, "utf-8");
			final String mUrl = "http://www.pricehub.example:88/basic_info/carvendor/" + "?brand=" + encodedBrand;
			VolleyUtil.RequestGet(mContext, mUrl, "login", new VolleyListenerInterface(this) {
				@Override
				public void onMySuccess(String result) throws JSONException {
					List<CarType> carTypeList = new ArrayList<CarType>();
					
					System.out.println(result+"我这是在看车型的哪里  返回的数据是这么多  O(∩_∩)O哈哈~");
					JSONObject response = new JSONObject(result);
					// org.json's getJSONArray throws JSONException if "result" is missing or not
					// an array, and the callback declares it.
					JSONArray arrays = response.getJSONArray("result");
					if (arrays != null && arrays.length()>0) {								
						for (int i = 0; i < arrays.length(); i++) {
							 carType = new CarType();
							 // Each array element becomes one type through its string form, so a
							 // number 5 would be stored as "5".
							 carType.setCarType(arrays.get(i).toString());
							 System.out.println(arrays.get(i).toString()+"11111111111ddddddddddddd");
							 carTypeList.add(carType);
							}
							// An empty result array leaves carTypes and the list unchanged.
							if (carTypeList.size() > 0) {
								// Appends to the shared list; doCartype runs once from onCreate,
								// so the list starts empty here.
								carTypes.addAll(carTypeList);
								handler.sendEmptyMessage(1);
							}
							return;
							}
					}					
				@Override
				public void onMyError(VolleyError error) {
					System.out.println(error+"我这是在看车型的哪里  返回的数据是这么多 请求失败了  ~~~~(>_<)~~~~  why");
				}				
				

			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}



}
