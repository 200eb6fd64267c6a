/*
 * Mutable string-keyed map of payment information; put stores string values, and getPayInfos
 * returns the backing map itself, so changes made through it land in this object.
 */
package com.meltalix.sdk;

import com.evvivan.sdk.common.proguard.ProguardKeep;
import com.evvivan.sdk.result.ProductKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * 暴露给外面用来构造支付信息
 *
 */
public class PayInfos  implements ProductKeys ,ProguardKeep   {
	private Map<String, Object> mPayinfos;
	public PayInfos(){
		mPayinfos =new HashMap<String, Object>();
	}
	public Map<String, Object> getPayInfos() {
		return mPayinfos;
	}
	public void put(String key, String value){
		mPayinfos.put(key, value);
	}
	@Override
	public String toString() {
		return "PayInfos [mPayinfos=" + mPayinfos + ", getPayInfos()="
				+ getPayInfos() + "]";
	}

}
