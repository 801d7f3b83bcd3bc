/*
 * Shows a car's details and a set of price figures handed in as Intent extras keyed by short
 * numeric strings, and lets the user send back the price they actually paid. onCreate reads the
 * "12" extra and saves it in PrefShared under "Url", then prepares sharing, fills the views in
 * initView and builds the title bar. In onClick, the two purchase options set YBuy, and the submit
 * button checks that a real price was typed before calling doSubmit. doSubmit posts a form to a
 * feedback endpoint and shows a success or failure dialog depending on the JSON reply.
 * onActivityResult hands every result to the share helper.
 */
package com.landador.car.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.db.CarDB;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.UmengShareUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class CarSubmitActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "CarSubmitActivity";
    private   Context mContext ;
   /**
    * Set from the "12" extra and stored in PrefShared under the key "Url", so other screens can
    * read it after this one is gone.
    */
   private String Url;
    
    
    /**
     * Filled from the extras "01" to "09", "13" and "14". All of them except price09 are shown
     * with a "万" suffix. price09 is never displayed; it is sent as parameter_and_result_id in
     * doSubmit.
     */
    private   String price01;
    private   String price02;
    private   String price03;
    private   String price04;
    private   String price05;
    private   String price06;
    private   String price07;
    private   String price08;
    private   String price09;
    private   String price10;
    private   String price11;
    
    /**
     * Filled from the extras "31" to "34" and shown, in that order, in cctv_one to cctv_fore.
     */
    private   String price31;
    private   String price32;
    private   String price33;
    private   String price34;
    
    
    /**
     * Car description taken from the extras "1" to "10". The keys are not in field order: mileage
     * comes from "6", exterior colour from "7", interior colour from "8", CarAnValue from "9" and
     * city from "10".
     */
    private   String CarPai;
    private   String CarType;
    private   String CarSize;
    private   String manufactureDate;
    private   String registrationDate;
    private   String CarColor;
    private   String interiorColor;
    private   String CarMile;
    private   String CarCity;
    private   String CarAnValue;
    /**
     * Comes from the "11" extra and appears only inside the Melt_the heading. The separate guide
     * price shown in The_guided comes from price35.
     */
    private  String   reference_price;
    
    private  String   price35;
 
    private ImageView submit_tijiap;
    private TextView Melt_the;
    private TextView Manufacture_date;
    private TextView Theregistration_date;
    private TextView Vehicle_color;
    private TextView Interior_color;
    private TextView mileage;
    private TextView city;
    
    private TextView Accidentreferto;
    private TextView The_guided;
    
 
    private LinearLayout Xiaoyi; 
    private LinearLayout Xiaoer;  
    private LinearLayout Xiaosan;
    
    private TextView TV_CarDuiway;
    private TextView TV_CarXiao;
    private TextView TV_CarCai;
    private TextView TV_CarDing;
    private TextView TV_CarWai;
    private TextView TV_CarPrice;
    private TextView TV_CarCould;
    private TextView TV_CarCooken;
    private TextView Notknow;
    
    
    private TextView TV_CarDingOther;
    private TextView TV_CarCookenOther;
    
    
    private EditText Price_much;
    
    private TextView Price_middle;
    private EditText High_reason_value;
    private TextView Already_buy;
    private TextView Not_buy;
    private EditText Go_shopping_value;

    private TextView TV_CarCitycc;
   private TextView cctv_one;
    private TextView cctv_two;
    private TextView cctv_there;
    private TextView cctv_fore;
    
    /**
     * Purchase flag sent as purchase_or_not. It stays "2" unless the user taps Already_buy ("0")
     * or Not_buy ("1"); the last tap wins, and nothing resets it after a submit.
     */
    String YBuy = "2";
  
    String NValue;  
    int HValue;
    int MValue;
    int NBuy;
    
    private String  eval_title ;
    private UmengShareUtils umengShareUtils;  
	private String CarNum;
    
    
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_submit);
 
        Url =getIntent().getStringExtra("12");
        PrefShared.getInstances().saveString("Url",Url);
        
        eval_title=getIntent().getStringExtra("eval_title");
        // The share helper is built with the title passed in "eval_title". The right-hand title
        // button and onActivityResult both use this one instance.
        umengShareUtils=new UmengShareUtils(CarSubmitActivity.this, eval_title);
        mContext = CarSubmitActivity.this;
        carDB = new CarDB(mContext);
        initView();
        modifyActionBar();
    }

	
	
    /**
     * Left title button closes the screen with no result set. The right "分享" button opens sharing
     * through umengShareUtils.
     */
    private void modifyActionBar()  {
        new TitleBuilder(this).setTitleText("好车好价").setLeftImage(R.drawable.back)
                .setLeftText("返回").setLeftOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText("分享").setRightOnClickListener(new View.OnClickListener() {   
					
					@Override
					public void onClick(View v) {
						umengShareUtils.share();
						
					}
				});
    }
    
    
  
    CarDB carDB;  
 	private Cursor cursor; 
 	private SQLiteDatabase db;
 	
    /**
     * Copies every extra into a field, looks up the views and writes the display text.
     * getStringExtra returns null for a missing key, and string concatenation turns that into the
     * text "null". For example, if "01" is absent, TV_CarDuiway reads "null万".
     */
    private void initView() {   	
    
    	//车品牌
    	CarPai = getIntent().getStringExtra("1");
        CarType = getIntent().getStringExtra("2");
        CarSize = getIntent().getStringExtra("3");
        manufactureDate =getIntent().getStringExtra("4");
        registrationDate = getIntent().getStringExtra("5");
        CarColor =getIntent().getStringExtra("7");
        interiorColor = getIntent().getStringExtra("8");
        CarMile =getIntent().getStringExtra("6");
        CarCity = getIntent().getStringExtra("10");
        CarAnValue =getIntent().getStringExtra("9");
        price01 = getIntent().getStringExtra("01");
        price02 = getIntent().getStringExtra("02");
        price03 = getIntent().getStringExtra("03");
        price04 =getIntent().getStringExtra("04");
        price05 = getIntent().getStringExtra("05");
        price06 =getIntent().getStringExtra("06");
        price07 = getIntent().getStringExtra("07");
        price08 =getIntent().getStringExtra("08");
        price09 = getIntent().getStringExtra("09");
        reference_price=getIntent().getStringExtra("11");
        Url=getIntent().getStringExtra("12");
        PrefShared.getInstances().saveString("Url",Url);
        System.out.println(Url+"xxxxxxxxxxxxxxxxxxxxxxxx才VVVVVVVVVVVVVVVVVVVVV");
        price10 = getIntent().getStringExtra("13");
        price11 = getIntent().getStringExtra("14");
        
        
        price31 = getIntent().getStringExtra("31");
        price32 = getIntent().getStringExtra("32");
        price33 = getIntent().getStringExtra("33");
        price34 = getIntent().getStringExtra("34");
        price35 = getIntent().getStringExtra("35");   //指导价
        
        System.out.println(price09+"我的家李  有个人很酷   三头六臂  刀枪不入"+price09);
        
        Melt_the =(TextView) findViewById(R.id.Melt_the);
        Manufacture_date =(TextView) findViewById(R.id.Manufacture_date);
        Theregistration_date = (TextView) findViewById(R.id.Theregistration_date);
        Vehicle_color = (TextView) findViewById(R.id.Vehicle_color);
        Interior_color =(TextView) findViewById(R.id.Interior_color);
        mileage = (TextView) findViewById(R.id.mileage);
        city = (TextView) findViewById(R.id.city);
        Accidentreferto = (TextView) findViewById(R.id.Accidentreferto);
        The_guided =  (TextView) findViewById(R.id.The_guided);
        TV_CarDingOther =  (TextView) findViewById(R.id.TV_CarDingOther);
        TV_CarCookenOther =  (TextView) findViewById(R.id.TV_CarCookenOther);
        submit_tijiap =  (ImageView) findViewById(R.id.submit_tijiap);
        
        Xiaoyi = (LinearLayout) findViewById(R.id.Xiaoyi);
        Xiaoer = (LinearLayout) findViewById(R.id.Xiaoer);
        Xiaosan = (LinearLayout) findViewById(R.id.Xiaosan);
        System.out.println("=====---------------------------============"+CarPai);
        System.out.println("=====---------------------------============"+CarType);
        System.out.println("=====---------------------------============"+CarSize);
        System.out.println("=====---------------------------============"+manufactureDate);
        System.out.println("=====---------------------------============"+registrationDate);
        System.out.println("=====---------------------------============"+CarColor);
        System.out.println("=====---------------------------============"+interiorColor);
        System.out.println("=====---------------------------============"+CarPai);
        System.out.println("=====---------------------------============"+CarMile);
        System.out.println("=====---------------------------============"+CarCity);
        System.out.println("=====---------------------------============"+CarAnValue);
 
        
        TV_CarDuiway = (TextView) findViewById(R.id.TV_CarDuiway);
        TV_CarXiao = (TextView) findViewById(R.id.TV_CarXiao);
        TV_CarCai = (TextView) findViewById(R.id.TV_CarCai);
        TV_CarDing = (TextView) findViewById(R.id.TV_CarDing);
        TV_CarWai = (TextView) findViewById(R.id.TV_CarWai);
        TV_CarPrice = (TextView) findViewById(R.id.TV_CarPrice);
        TV_CarCould =(TextView) findViewById(R.id.TV_CarCould);
        TV_CarCooken =(TextView) findViewById(R.id.TV_CarCooken);
        
        Notknow =(TextView) findViewById(R.id.Notknow);
        
        Price_much = (EditText) findViewById(R.id.Price_much);
        Price_middle = (TextView) findViewById(R.id.Price_middle);
        
        High_reason_value = (EditText) findViewById(R.id.High_reason_value);
        Already_buy = (TextView) findViewById(R.id.Already_buy);
        Not_buy = (TextView) findViewById(R.id.Not_buy);
        Go_shopping_value = (EditText) findViewById(R.id.Go_shopping_value);
        Not_buy.setOnClickListener(this);
        Already_buy.setOnClickListener(this);
        
        System.out.println("=====----------------------- xzxczz---=======  ----============"+price01);
        System.out.println("=====-------------------------===================--============"+price02);
        System.out.println("=====----------------------====================-----============"+price03);
        System.out.println("=====----------------------====================-----============"+price04);
        System.out.println("=====----------------------====================-----============"+price05);
        System.out.println("=====----------------------=====================-----============"+price06);
        System.out.println("=====----------------------=============----====================="+price07);
        System.out.println("=====-------------------======================--------============"+price08);
        System.out.println("=====-------------------======================--------============"+price09);
    
        // Joins type and size with no separator and appends the reference price. For example,
        // CarType "X5", CarSize "2.0T" and reference_price "50" give "X52.0T(指导价:50万元)".
        Melt_the.setText(CarType+CarSize+"(指导价:"+reference_price+"万元)");   
        Manufacture_date.setText(manufactureDate);
        Theregistration_date.setText(registrationDate);
        Vehicle_color.setText(CarColor);
        Interior_color.setText(interiorColor);
        // Mileage is shown in units of ten thousand kilometres, so an extra of "3.5" displays as
        // "3.5万公里".
        mileage.setText(CarMile+"万公里");
        city.setText(CarCity);
        Accidentreferto.setText(CarAnValue+" 万元");
        The_guided.setText(price35+"万元");  //指导价
        
    
        
        TV_CarDuiway.setText(price01+"万");
        TV_CarXiao.setText(price02+"万");
        TV_CarCai.setText(price03+"万");
        TV_CarDing.setText(price04+"万");
        TV_CarWai.setText(price05+"万");
        TV_CarPrice.setText(price06+"万");
        TV_CarCould.setText(price07+"万");
        TV_CarCooken.setText(price08+"万");
        
        TV_CarDingOther.setText(price10+"万");
        TV_CarCookenOther.setText(price11+"万");
        
        cctv_one  = (TextView) findViewById(R.id.cctv_one);
        cctv_two  = (TextView) findViewById(R.id.cctv_two);
        cctv_there  = (TextView) findViewById(R.id.cctv_there);
        cctv_fore  = (TextView) findViewById(R.id.cctv_fore);
        
        
      
        
        cctv_one.setText(price31+"万");
        cctv_two.setText(price32+"万");
        cctv_there.setText(price33+"万");
        cctv_fore.setText(price34+"万");
        
        // The submit listener is set here, but the purchase options were wired earlier, so all
        // three route to this activity's onClick.
        submit_tijiap.setOnClickListener(this);
 

        // The Xiaosan section is only shown for cars that are not yet registered
        if ( Theregistration_date.getText().equals("未上牌")) {

        } else {
            // When the registration-date extra is missing, setText(null) leaves the view empty.
            // That does not match the string above, so the section is hidden in that case as well.
            Xiaosan.setVisibility(View.GONE);
            
           
        }

  }

    /**
     * A single handler serves three views. The purchase options only record a choice; nothing is
     * sent until the submit image is tapped.
     */
    @Override
    public void onClick(View v) { 
    	switch(v.getId()){
    	case R.id.Already_buy: 
            YBuy = "0";
            System.out.println(YBuy+"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            break;

        case R.id.Not_buy:
            YBuy = "1";
            System.out.println(YBuy+"cccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccccc");
            break;
            
            
    	case R.id.submit_tijiap:  
            // The input is trimmed, so a price made only of spaces also counts as empty. The
            // dialog's button does nothing except close it, and the user stays on the form.
            if (Price_much.getText().toString().trim().equals("")) {           	
                System.out.println("000000000000000000000000000000000000000000000000000");
                new AlertView("提示", "请输入实际采购价", null, new String[] { "确定" }, null,
                        CarSubmitActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) { }
                        }).show();
            } else {
                // Only the real price is required. The reason fields may be empty and are then
                // sent as empty strings.
                doSubmit(); 
            }
            break;
    	}
  }




    /**
     * Builds the form from the current inputs and YBuy, then posts it with VolleyUtil.RequestPost
     * under the tag "submit". The reply arrives in onMySuccess or onMyError, so this method
     * returns before any dialog appears.
     */
    private void doSubmit() {
        Map<String, String> params = new HashMap<String, String>();
        // The hidden "09" extra links this feedback to the record it concerns.
        params.put("parameter_and_result_id", price09);
        System.out.println(price09);
        // Each text field is trimmed before sending, the same way the empty check in onClick trims
        // it.
        params.put("price_real", Price_much.getText().toString().trim());
        System.out.println(Price_much.getText().toString().trim());
        params.put("price_accuracy_reason", High_reason_value.getText().toString().trim());
        System.out.println(High_reason_value.getText().toString().trim());
        // Sends "2" when the user picked neither purchase option.
        params.put("purchase_or_not", YBuy);
        System.out.println(YBuy);
        params.put("purchase_or_not_reason", Go_shopping_value.getText().toString().trim());
        System.out.println(Go_shopping_value.getText().toString().trim());
        
        VolleyUtil.RequestPost(mContext, "http://feedback.example/interface/judge_feedback/", "submit",
                params, new VolleyListenerInterface(CarSubmitActivity.this) {

            @Override
            public void onMySuccess(String result) throws JSONException {
                // fastjson parses the reply. "result" and "message" are cast to String; message is
                // read but not shown to the user.
                JSONObject jsonObject = JSONObject.parseObject(result);
                System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx"+result+"新的接口哦  哈哈  ");
                String success = (String) jsonObject.get("result");
                String message = (String) jsonObject.get("message");
                // Only a result of exactly "00" counts as success. Any other code shows the same
                // failure dialog that the error callback uses.
                if (success.equals("00")) {
                    new AlertView("提示", "提交成功，谢谢", null, new String[] { "确定" }, null,
                            CarSubmitActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The three inputs are cleared only when the user confirms the
                                    // success dialog. YBuy keeps its value, so a second submit
                                    // reuses the earlier purchase choice.
                                    Price_much.setText("");
                                    High_reason_value.setText("");
                                    Go_shopping_value.setText("");
                                }
                            }).show();
                } else {
                    new AlertView("提示", "提交失败，谢谢", null, new String[] { "确定" }, null,
                            CarSubmitActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                }
                            }).show();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx"+error+"~~~~(>_<)~~~~ 呜呜 ");
                new AlertView("提示", "提交失败，谢谢", null, new String[] { "确定" }, null,
                        CarSubmitActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                            }
                        }).show();
            }
        });
    }

	/**
	 * Every activity result is passed to authSSO, with no filtering by request code, so the share
	 * helper can finish its sign-in step after returning from another app.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		umengShareUtils.authSSO(requestCode, resultCode, data);
	}
}
