/*
 * Shows the user's vehicle valuation history in a pull-to-refresh list. On creation it binds an
 * adapter to the shared histories list, builds the title bar, sends a GET request and starts a
 * refresh timer. The response callback parses each record into a History, appends the records to
 * histories and posts REFRESH_COMPLETE to the handler. The handler then ends the refresh
 * animation, notifies the adapter and scrolls to the top. An empty result shows bgListView
 * instead. The handler uses history_item and historyAdapter, so both must exist before any message
 * is sent.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.model.History;
import com.landador.car.ui.adapter.HistoryAdapter;
import com.landador.car.ui.view.MeiTuanListView;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity implements MeiTuanListView.OnMeiTuanRefreshListener{
    private Context mContext;
    private MeiTuanListView history_item;
    private HistoryAdapter historyAdapter;
    private TextView bgListView;
    /**
     * Message code sent both by the network callback and by the refresh thread; handleMessage
     * reacts to no other value.
     */
    private static final int REFRESH_COMPLETE = 0x0;
    /**
     * The adapter holds this same list object, so new rows appear only after notifyDataSetChanged
     * runs. Records are appended to it, never replaced.
     */
    private List<History> histories = new ArrayList<History>();
    /**
     * The handler is built with the no-argument constructor during activity construction, so it
     * binds to the main looper. Its UI calls therefore run on the main thread even when the
     * message comes from the sleeping background thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_COMPLETE:
                history_item.setOnRefreshComplete();
                historyAdapter.notifyDataSetChanged();
                // Each completed refresh scrolls back to the first row.
                history_item.setSelection(0);
                break;
            }
        };
    };
    /**
     * Holds the record being built in the parse loop. Each iteration assigns a new History, so
     * every list entry is a distinct object.
     */
    History history;  
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
       }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_item);
        mContext = this;

        // initView must run before loadHistory and onRefresh, because both eventually reach the
        // handler, which dereferences the list view and the adapter.
        initView();
        modifyActionBar();
        loadHistory();
        // Starts the same 3-second timer a pull gesture would, so the refresh state is completed
        // and the adapter is notified even if the request fails.
        onRefresh();
    }

    private void modifyActionBar() {
        new TitleBuilder(this)
                .setTitleText("浏览历史").setLeftImage(R.drawable.back).setLeftText("个人中心").setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        final String user_id=PrefShared.getInstances().getString("user_id");  
        bgListView=(TextView)findViewById(R.id.bgListView);
        history_item = (MeiTuanListView) findViewById(R.id.history_item);
            history_item.setOnMeiTuanRefreshListener(this);
            history_item.setOnItemClickListener(listener);
            // The adapter wraps the histories field itself, so later addAll calls show up once it
            // is notified.
            historyAdapter = new HistoryAdapter(mContext, histories);
            history_item.setAdapter(historyAdapter);
        System.out.println(user_id+"ccccccccccccccccccccc");
    }
  
    private void loadHistory(){
    // Sends a GET request tagged "history"; results arrive through onMySuccess or onMyError.
    VolleyUtil.RequestGet(HistoryActivity.this,"http://www.pricing-service.example/interface/judge_history/","history", new VolleyListenerInterface(HistoryActivity.this) {
        @Override
        public void onMySuccess(String result) throws JSONException {
            System.out.println("http://www.pricing-service.example/interface/judge_history/");
            System.out.println(result+"nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnmmmmmmmmmmmmmm");
            // The records are nested two levels deep, for example {"objects_list": {"object_list":
            // [{...}, ...]}}. The value of objects_list is read back as JSON text and parsed again
            // before the array is taken from it.
            JSONObject json = JSONObject.parseObject(result);
            String ob = json.getString("objects_list");
            JSONObject json1 = JSONObject.parseObject(ob);
            JSONArray jsonArray = json1.getJSONArray("object_list");     
            List<History> historyList = new ArrayList<History>();
            // Each array element is copied field by field into a History. Every value is read with
            // getString, so numbers arrive as text and a missing key gives null.
            for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                    history = new History();
                         history.setCar_middle(jsonObjects.getString("trip_mile"));
                         history.setCar_date(jsonObjects.getString("register_date"));
                         history.setCar_onedate(jsonObjects.getString("manufacture_date"));
                         history.setCar_color(jsonObjects.getString("car_color"));
                         history.setCar_neither(jsonObjects.getString("car_internal_color"));
                         history.setCar_of(jsonObjects.getString("car_series"));
                         history.setCar_type(jsonObjects.getString("car_models"));
                         history.setTime(jsonObjects.getString("create_time"));
                         history.setPk(jsonObjects.getString("id"));
                         history.setCar_city(jsonObjects.getString("city"));
                         history.setCar_accident(jsonObjects.getString("incident_fee"));
                         history.setGuided(jsonObjects.getString("reference_price"));
                         // The keys price_11 through price_35 form a three-by-five grid of prices,
                         // copied unchanged.
                         history.setPrice_11(jsonObjects.getString("price_11"));
                         history.setPrice_12(jsonObjects.getString("price_12"));
                         history.setPrice_13(jsonObjects.getString("price_13"));
                         history.setPrice_14(jsonObjects.getString("price_14"));
                         history.setPrice_15(jsonObjects.getString("price_15"));
                         history.setPrice_21(jsonObjects.getString("price_21"));
                         history.setPrice_22(jsonObjects.getString("price_22"));
                         history.setPrice_23(jsonObjects.getString("price_23"));
                         history.setPrice_24(jsonObjects.getString("price_24"));
                         history.setPrice_25(jsonObjects.getString("price_25"));
                         history.setPrice_31(jsonObjects.getString("price_31"));
                         history.setPrice_32(jsonObjects.getString("price_32"));
                         history.setPrice_33(jsonObjects.getString("price_33"));
                         history.setPrice_34(jsonObjects.getString("price_34"));
                         history.setPrice_35(jsonObjects.getString("price_35"));
                         history.setSharkUrl(jsonObjects.getString("share_url"));    
                         history.setEval_title(jsonObjects.getString("eval_title"));    
                         history.setExtra_config_fee(jsonObjects.getString("extra_config_fee"));
                         System.out.println(jsonObjects.getString("eval_title")+"ccccccccccccccccccc9999999999");
                         System.out.println(jsonObjects.getString("id")+"nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn");
                         historyList.add(history);
                     }
            // Only a non-empty result appends rows and triggers the handler. For an empty array
            // the list is left alone and bgListView is shown as the placeholder.
            if (historyList.size() > 0) {
                System.out.println(historyList.size()+"值是这么多==-----------==============");
                histories.addAll(historyList);
                // Goes through the handler rather than notifying the adapter directly, so that the
                // same path also closes the refresh header.
                handler.sendEmptyMessage(REFRESH_COMPLETE);
                  
              }else{
                 bgListView.setVisibility(View.VISIBLE);
                 System.out.println(historyList.size()+"值是这么多=========================");
              }
        };

        @Override
        public void onMyError(VolleyError error) {
            System.out.println("http://www.pricing-service.example/interface/judge_history/ccccccccc");
            System.out.println("你访问失败了哦  O(∩_∩)O哈哈~");
        }
    });
    }
      @Override
    public void onRefresh() {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    // The sleep runs off the main thread so the UI stays responsive. If the thread
                    // is interrupted, the completion message is not sent.
                    Thread.sleep(3000);
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
            }
        }).start();
    }
}
