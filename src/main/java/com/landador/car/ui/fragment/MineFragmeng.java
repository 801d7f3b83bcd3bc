/*
 * Builds the personal-center screen and switches it between logged-in and logged-out states.
 * onCreateView inflates the layout; initView finds the buttons and rows, registers the fragment as
 * their shared click listener and reads the app version; modifyActionBar then sets the title bar.
 * A non-empty stored phone preference counts as logged in. onResume uses it to show either the
 * login and register buttons or the logout and change-password buttons, and the history row checks
 * it before opening HistoryActivity. Logging out asks for confirmation and calls the logout
 * endpoint. On result code 00 it clears all stored preferences and restarts at LoginActivity in a
 * fresh task.
 */
package com.landador.car.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.landador.car.R;
import com.landador.car.app.TitleBuilder;
import com.landador.car.ui.activity.AboutmeActivity;
import com.landador.car.ui.activity.HistoryActivity;
import com.landador.car.ui.activity.LoginActivity;
import com.landador.car.ui.activity.NewCarFeedActivity;
import com.landador.car.ui.activity.RegisterActivity;
import com.landador.car.ui.activity.UpdataPassActivity;
import com.landador.car.ui.view.AlertDialog;
import com.landador.car.utils.AlertView;
import com.landador.car.utils.OnItemClickListener;
import com.landador.car.utils.PrefShared;
import com.landador.car.utils.StringUtils;
import com.landador.car.utils.VolleyListenerInterface;
import com.landador.car.utils.VolleyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心Fragment
 */
public class MineFragmeng extends Fragment implements View.OnClickListener {
	private Activity mActivity;
	private Context mContext;
	private View view;
	private static MineFragmeng instance;
	private TextView welcome_tv;
	private RelativeLayout mine_about_nine;
	private ImageView login_mine;
	private ImageView rigster_mine;
	private RelativeLayout	history_mine;
	private RelativeLayout aboutus_mine;
	private ImageView distory;
	private RelativeLayout newcarsyso;
	private ImageView updatepass;
	private TextView version;
	/**
	 * Filled by loadVersionInfo; versionName starts empty, so the label shows only a space if the
	 * first package lookup fails.
	 */
	int versionCode;
	String versionName ="";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_mine, null);
		// initView runs before modifyActionBar and before onResume, which depends on the views it
		// finds being set.
		initView();
		modifyActionBar();
		return view;
	}

	private void modifyActionBar() {
		 new TitleBuilder(view)
		.setTitleText("个人中心")
		.setLeftText("")
		.setLeftOnClickListener(new View.OnClickListener() {		
        @Override
		public void onClick(View v) {	
        	Intent intent=new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
            }
        });

	}

	/**
	 * 控件初始化赋值
	 */
	private void initView() {	
		login_mine = (ImageView) view.findViewById(R.id.login_mine);
		rigster_mine = (ImageView) view.findViewById(R.id.rigster_mine);
		distory = (ImageView) view.findViewById(R.id.distory);
		updatepass=(ImageView)view.findViewById(R.id.updatepass);
		welcome_tv = (TextView) view.findViewById(R.id.welcome_tv);
		history_mine = (RelativeLayout) view.findViewById(R.id.history_mine);
		aboutus_mine = (RelativeLayout) view.findViewById(R.id.aboutus_mine);
		newcarsyso = (RelativeLayout) view.findViewById(R.id.newcarsyso);
		mine_about_nine = (RelativeLayout) view.findViewById(R.id.mine_about_nine);
		login_mine.setOnClickListener(this);
		rigster_mine.setOnClickListener(this);
		history_mine.setOnClickListener(this);
		aboutus_mine.setOnClickListener(this);
		newcarsyso.setOnClickListener(this);
		distory.setOnClickListener(this);
		updatepass.setOnClickListener(this);
		mine_about_nine.setOnClickListener(this);
		version=(TextView)view.findViewById(R.id.version);
		// The version is read here and again in every onResume, but only onResume writes it to the
		// label.
		loadVersionInfo();
	}

	/**
	 * 页面跳转监听
	 */
	@Override
	public void onClick(View v) {
		// One listener serves every registered view; the branch is picked by the clicked view's
		// id, and ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.login_mine:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.distory:
			// Logout starts only from the positive button of this confirmation; the negative
			// listener does nothing of its own.
			new AlertDialog(getActivity()).builder().setTitle("退出当前账号")
					.setMsg("确定注销该账号？")
					.setPositiveButton("确认退出", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							logout();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
			break;
		case R.id.rigster_mine:
			startActivity(new Intent(getActivity(),
					RegisterActivity.class));
			break;
		case R.id.updatepass:
			startActivity(new Intent(getActivity(),
					UpdataPassActivity.class));
			break;
		case R.id.history_mine:
			// Without a stored phone, an alert asks the user to log in, and its single button does
			// nothing further.
			if(StringUtils.isNotEmpty(PrefShared.getInstances().getString("phone"))){
				startActivity(new Intent(getActivity(),
						HistoryActivity.class));
				}else {
					new AlertView("提示", "请先登录", null, new String[] { "确定" }, null,
							getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
								}
							}).show();
				}
		break;
		case R.id.newcarsyso:
			startActivity(new Intent(getActivity(),
					NewCarFeedActivity.class));
			break;
		case R.id.mine_about_nine:
			startActivity(new Intent(getActivity(),
					AboutmeActivity.class));
			break;
		default:
			break;
		}
	}

	private void logout() {
		// The server's answer decides whether the local login data is cleared.
		VolleyUtil.RequestGet(getActivity(), "http://www.carmarket.example:80/interface/logout/", "home",
				new VolleyListenerInterface(getActivity()) {
					// 成功后会调用
					@Override
					public void onMySuccess(String result) throws JSONException {
						System.out.println("这里是清除账号的结果 O(∩_∩)O哈哈~   么么哒" + result);
							JSONObject obj = new JSONObject(result);
							String resultCode = obj.getString("result");
							final String message = obj.getString("message");
							System.out.println("这里是清除账号的结果 O(∩_∩)O哈哈~~~~~(>_<)~~~~ "+resultCode+message);
							// Only result code 00 clears the preferences and leads back to login;
							// any other code keeps the stored login and shows nothing. A missing
							// result or message key throws JSONException before anything is
							// cleared.
							if (resultCode.equals("00") ) {
								// Clearing happens before the dialog, so the stored phone is
								// already empty even if the button is never tapped, and the next
								// onResume shows the logged-out state.
								PrefShared.getInstances().clearAllSpDates();
								new AlertView("提示", message, null, new String[] { "确定" }, null,
										getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
											@Override
											public void onItemClick(Object o, int position) {
												Intent intent = new Intent(getActivity(), LoginActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												// CLEAR_TASK together with NEW_TASK starts
												// LoginActivity after finishing the existing task,
												// so Back cannot return to this logged-in screen.
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
											}
										}).show();
							}
					}
					// 错误后会调
					@Override
					public void onMyError(VolleyError error) {
						// A request error only shows 退出失败; the stored login data stays as it was.
						new AlertView("提示", "退出失败", null, new String[] { "确定" }, null,
								getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
									}
								}).show();
					}
				});

	}

	/**
	 * 当前Fragment可见  刷新UI
	 */ 
	@Override 	
	public void onResume() {
		super.onResume();
		// Refreshes versionName before it is shown; if the lookup throws, the previous value
		// stays, which on the first run is the empty string, so the label reads a single space.
		loadVersionInfo();
		version.setText(versionName+" ");
		// Login state is checked again on every resume, so coming back from LoginActivity or after
		// a logout updates the buttons without rebuilding the view.
		if(StringUtils.isNotEmpty(PrefShared.getInstances().getString("phone"))){
			System.out.println(PrefShared.getInstances().getString("username")+"我是有人要的O(∩_∩)O哈哈~");
			System.out.println("我是登录状态=========================");
			welcome_tv.setText(PrefShared.getInstances().getString("username")+",您好");
			login_mine.setVisibility(View.GONE);
			rigster_mine.setVisibility(View.GONE);
			distory.setVisibility(View.VISIBLE);
			updatepass.setVisibility(View.VISIBLE);
			
		}else{
			welcome_tv.setText("");
			login_mine.setVisibility(View.VISIBLE);
			rigster_mine.setVisibility(View.VISIBLE);
			distory.setVisibility(View.GONE);
			updatepass.setVisibility(View.GONE);
			System.out.println("我是未登录状态==========================");
			System.out.println(PrefShared.getInstances().getString("username")+"我是没人要的啊~~~~(>_<)~~~~");
		}
		// Has to follow the branch above, since each parent copies the visibility just set on its
		// button; each of these buttons needs a parent that is a View for the cast and call to
		// work.
		for (View button : new View[] { login_mine, rigster_mine, distory, updatepass }) {
			((View) button.getParent()).setVisibility(button.getVisibility());// 按钮上的文字随按钮显示或隐藏
		}
		System.out.println("onResume()cccccccccccccccccccccccc");
	}
	
	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated()cccccccccccccccccccccccc");
		
	}
	@Override
	public void onStop() {
		super.onStop();
		System.out.println("onStop()cccccccccccccccccccccccc");
	}
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("onPause()cccccccccccccccccccccccc");
	}
	
	private void loadVersionInfo() {
		try {
			// Flag 0 asks for no extra package data; getActivity is called twice here, so the
			// fragment must be attached when this runs.
			PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			   versionCode = packageInfo.versionCode;
			   System.out.println(versionCode+"ccccccccccccccccccccc=====================================ccccccccccccccccccccccccccccccccccccccccccc");
			   versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	

}
