/*
 * Hosts a Umeng exchange ad list inside a fragment. It inflates a container layout and binds an
 * ExchangeViewManager to the ad view group and the list view found there. A fit-type callback
 * adjusts each item's action button. The data service is either the one passed to the constructor
 * or a new one.
 */
package com.norromex.magic.umeng.xp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.umeng.common.Log;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.controller.XpListenersCenter;
import com.umeng.newxp.view.ExchangeViewManager;
import com.norromex.magic.R;

public class UmengAdFragment   extends Fragment {
	Context mContext;
	ExchangeDataService mExchangeDataService = null;
	
	public UmengAdFragment()
	{
		
	}
	/**
	 * Reuses a caller's data service; when the system recreates the fragment it uses the
	 * no-argument constructor, so the service is null and onCreateView makes a fresh one.
	 */
	public UmengAdFragment(ExchangeDataService dataService)
	{
		mExchangeDataService = dataService;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the view manager built in onCreateView, which runs after onAttach.
		mContext = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		
		// Sets the SDK logger's static flag, which affects every use of that logger in the
		// process.
		Log.LOG = true;
		
		View root = inflater.inflate(
				com.norromex.magic.R.layout.umeng_example_xp_container_activity, container, false);
		
		// 关闭容器的自动展开
		ExchangeConstants.CONTAINER_AUTOEXPANDED = false;
		
		// （1）拿到Fragment内View的引用,并找到id标识为ad的ViewGroup，此ViewGroup用来放需要展现的内容
		ViewGroup fatherLayout = (ViewGroup) root.findViewById(com.norromex.magic.R.id.ad);
		
		// （2）拿到Fragment内没有被遮挡住的ListView的引用
		ListView listView = (ListView) root.findViewById(com.norromex.magic.R.id.list);
		ExchangeDataService service =null;
		if (mExchangeDataService !=null) 
		{
			service = mExchangeDataService;
		}else
		{
			service = new ExchangeDataService();
		}
		//（3）创建交换管理器对象
		ExchangeViewManager exchangeViewManager = new ExchangeViewManager(mContext,service);
		
		//（4）设置接口回调实例，使用接口AdapterListener中的onFitType方法处理每一项的展现形式
		XpListenersCenter.AdapterListener listener = new XpListenersCenter.AdapterListener() {
			@Override
			public void onFitType(View itemview, XpListenersCenter.FitType fitType) 
			{	
				// 取到ListView中name为@umeng_xp_ad_action_btn的Button的引用
				Button button = (Button) itemview.findViewById(com.norromex.magic.R.id.umeng_xp_ad_action_btn);
				// 按不同的展现形式设置按钮文字
				switch (fitType) {
				// Each listed fit type clears the button text; any other type leaves the text as
				// the SDK set it.
				case OPEN:
					button.setText("");
					break;
				case DOWNLOAD:
					button.setText("");
					break;
				case BROWSE:
					button.setText("");
					break;
				case PHONE:
					button.setText("");
					break;
				case NEW:
					button.setText("");
					break;
				default:
					break;
				}
			}
		};
		
		//（5）调用manager对象的 addView方法将container固定在fatherLayout这个View容器里面，并设置监听器
		exchangeViewManager.addView(fatherLayout, listView,listener);
	    
	    return root;
	}

	
	
}
