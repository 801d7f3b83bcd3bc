package com.landador.car.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeiTuanListView extends ListView {
	public interface OnMeiTuanRefreshListener {
		void onRefresh();
	}

	public MeiTuanListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeiTuanRefreshListener(OnMeiTuanRefreshListener listener) {
	}

	public void setOnRefreshComplete() {
	}
}
