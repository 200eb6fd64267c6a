/*
 * Bridge object for page JavaScript: exit closes the page and dismisses the H5 pay dialog, pay
 * creates an order for the given amount, and payResult reports 0 as CallResult(1) and any other
 * value as CallResult(3).
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.meltalix.sdk.plugin.yeekoo.YeekooPlugin;
import com.evvivan.sdk.result.CallResult;

public class JsInteractiveUtil {
	String tag="JsInteractiveUtil";
	Activity activity;
	public JsInteractiveUtil(Activity context) 
	{
     this.activity=context;
	}
	/**
	 * 关闭支付界面
	 */
	@JavascriptInterface
	public void exit()
	{
		Log.i(tag,"exit");
		// Finishes the activity only when it is a GetInfoActivity; the dialog is dismissed either
		// way.
		if(activity instanceof GetInfoActivity)
		{
			activity.finish();
		}
		YeekooPlugin.getInstance().dissmissH5payDialog();
	}
	/**
	 * 支付时传金额
	 */
	@JavascriptInterface
	public void pay(int amount)
	{
		
		Log.i(tag,""+amount);
		YeeKooSDK.createOrder(activity,amount);	
	}
	/**
	 * 支付完成
	 */
	@JavascriptInterface
	public void payResult(int result)
	{
		Log.d(tag,""+result);
		if(result==0){
			YeekooPlugin.getInstance().onChargeCallBack(new CallResult(1));
		}else {
			YeekooPlugin.getInstance().onChargeCallBack(new CallResult(3));
		}
		
	}

}
