/*
 * Mutable map of payment parameters; put stores string values, getParam reads one key and gives
 * null when it is absent, and getParams returns the backing map itself.
 */
package com.meltalix.sdk;

import com.evvivan.sdk.common.proguard.ProguardKeep;
import com.evvivan.sdk.result.ParamKeys;

import java.util.HashMap;
import java.util.Map;

public class PayParams implements  ParamKeys , ProguardKeep {
	private Map<String, Object> mParams;

	public PayParams() {
		mParams = new HashMap<String, Object>();
	}

	/**
	 * The string argument is ignored; this builds the same empty map as the no-argument
	 * constructor.
	 */
	public PayParams(String s) {
		mParams = new HashMap<String, Object>();
	}

	public Object getParam(String key) {
		return mParams.get(key);
	}
	public Map<String, Object> getParams() {
		return mParams;
	}
	public void put(String paramKey, String paramValue) {
		mParams.put(paramKey, paramValue);
	}
	@Override
	public String toString() {
		return "PayParams [mParams=" + mParams + ", getParams()="
				+ getParams() + "]";
	}
	
}
