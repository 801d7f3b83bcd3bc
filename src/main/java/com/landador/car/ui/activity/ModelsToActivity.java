/*
 * Lists the car models for a brand received in the "B1" extra, fetched with a GET request that
 * carries the URL-encoded brand. Tapping a model opens BrandChoiceActivity for a result, passing
 * the brand and model as "M1" and "M2". When that activity returns RESULT_OK for request code 3,
 * this screen passes the same Intent back to its own caller and finishes. The response callback
 * appends the parsed models to carTypes, which the adapter shares, and messages the handler to
 * redraw.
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
import com.landador.car.model.CarType;
import com.landador.car.ui.adapter.ModelsToAdapter;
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
 * <br>
 * <b>功能：</b>车辆车型 <br>
 */
    public class ModelsToActivity extends Activity {
    private Context mContext;
    private ListView modelListView;
    private ModelsToAdapter modelsToAdapter;
    private List<CarType> carTypes = new ArrayList<CarType>();
    /**
     * Any message refreshes the adapter. The handler is built on the main thread, so the redraw
     * runs there.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg) {
            modelsToAdapter.notifyDataSetChanged();
        };
    };
    CarType carType;
    String brand;

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent();
            intent.putExtra("M1",brand);
            // position indexes carTypes directly, the same list the adapter displays.
            intent.putExtra("M2",carTypes.get(position).getCarType());
            intent.setClass(ModelsToActivity.this, BrandChoiceActivity.class);
            // Request code 3 is the value onActivityResult checks for.
            startActivityForResult(intent, 3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modelsto_car);
        mContext = this;
        // The brand must be supplied, because doCartype encodes it and the title bar displays it.
        brand=getIntent().getStringExtra("B1");
        System.out.println(brand+"ccccccccccc");
        initViews();
        modifyActionBar();
    }
    private void modifyActionBar() {
        new TitleBuilder(this).setTitleText(brand).setLeftImage(R.drawable.back).setLeftText("返回").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
            modelListView = (ListView) findViewById(R.id.modelListView);
            doCartype();
            modelsToAdapter = new ModelsToAdapter(mContext, carTypes);
            modelListView.setAdapter(modelsToAdapter);
            modelListView.setOnItemClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of BrandChoiceActivity, leaves this
        // screen open.
        if(resultCode == RESULT_OK){
            if(requestCode == 3){
                // Forwards the returned Intent unchanged, so the caller receives whatever
                // BrandChoiceActivity put in it.
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }
    public void doCartype() {
        
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("brand",brand);
            // Uses UTF-8 percent-encoding so brand names with non-ASCII characters or spaces form
            // a valid query; for example, a space becomes "+".
            String encodedBrand = URLEncoder.encode(brand,"utf-8");
            VolleyUtil.RequestGet(mContext, "http://www.pricing-service.example:88/basic_info/carvendor/?brand="+encodedBrand, "login", new VolleyListenerInterface(ModelsToActivity.this) {
                
                @Override
                public void onMySuccess(String result) throws JSONException {
                    List<CarType> carTypeList =new ArrayList<CarType>(); 
                    System.out.println(result+"我这是在看车型的哪里  返回的数据这是这么多  O(∩_∩)O哈哈~");
                    JSONObject json = new JSONObject(result);
                    // Expects a response like {"result": ["model A", "model B"]}. The text of each
                    // element becomes one CarType.
                    JSONArray jsonArr = json.getJSONArray("result");
                    if (jsonArr != null && jsonArr.length()>0) { 
                         for (int i = 0; i < jsonArr.length(); i++) { 
                             carType=new CarType();
                              carType.setCarType(jsonArr.get(i).toString());
                              System.out.println(jsonArr.get(i).toString()+"11111111111ddddddddddddd");
                              carTypeList.add(carType);
                         } 
                         // Only a non-empty array changes the list, and new models are appended to
                         // any already present.
                         if (carTypeList.size() > 0) {
                             carTypes.addAll(carTypeList);
                             handler.sendEmptyMessage(1);
                         }
                    }
                }
    
                @Override
                public void onMyError(VolleyError error) {
                    // A failure is only logged, and the list keeps whatever it held.
                    System.out.println(error+"我这是在看车型的哪里  返回的数据这是这么多 请求失败了  ~~~~(>_<)~~~~  why");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
