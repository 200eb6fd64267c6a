/*
 * Holds process-wide SDK state and runs initialisation off the main thread. init attaches the
 * activity to CacheManager, then posts a task to a background handler thread. That task loads
 * config, initialises the PluginManager, sets hasInit, starts AppUtils, notifies YeeKooApi and
 * initialises the "basic_service" login plugin, whose result reaches the user listener on the main
 * thread. Accessors that call checkInit throw until that task has succeeded.
 * getChannelType(Context) is a synchronous path that sets hasInit without the login step.
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.ConfigUtil;
import com.evvivan.sdk.lib.utils.AppUtils;
import com.evvivan.sdk.lib.utils.LogUtil;
import com.evvivan.sdk.plugin.CooperateManager;
import com.evvivan.sdk.plugin.InitCallback;
import com.evvivan.sdk.plugin.PluginManager;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPlugin;
import com.evvivan.sdk.result.CallResult;
import com.evvivan.sdk.result.ResultCallback;

public  abstract class BaseSdk {
	private static boolean hasDestroy = false;
	/**
	 * Volatile because it is written on the api_call_thread and read from caller threads.
	 */
	protected static volatile boolean hasInit = false;
	private final static String tag = "DemoSDKApi";
	static Handler mHandler=new Handler(Looper.getMainLooper());
	/**
	 * Single background looper created when the class loads; init tasks run on it one at a time,
	 * in the order they were posted.
	 */
	static Handler sApiHandler;
	static {
		HandlerThread thread = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		sApiHandler = new Handler(thread.getLooper());
	}
	protected static void checkInit() {
		if (!hasInit) {
			throw new IllegalStateException(
					"please invoke Yeekoo.onCreate(Activity context) first");
		}
	}
	protected static   CooperateManager getAbstractCooperateManager() {
		return	(CooperateManager) PluginManager.getInstance(null).getPlugin(getChannelType());
	}
	public static String getChannelId() {
		LogUtil.info(tag, "getChannelId");
		checkInit();
		return CacheManager.getInstance().getChannelId();
	}
	public  static  String getChannelName() {
		LogUtil.info(tag, "getPlatformName");
		return CacheManager.getInstance().getChannelName();
	}
	
	protected static String getChannelType() {
		// The cached value is read before checkInit, so the cache is queried even when the call
		// then throws.
		String s =  CacheManager.getInstance().getChannelType();
		checkInit();	
		LogUtil.info(tag, "getPlatformType:" + s);
		return s;
	}
	private static ResultCallback getUserListener() {
		return (ResultCallback) CacheManager.getInstance().getUserListener();
	}
	protected static synchronized void init(final Activity context) {
		CacheManager.init(context).attach(context);
		Runnable initTask = new Runnable() {
			@Override
			public void run() {
				// Each init call posts another task; this guard makes any task that runs after a
				// successful one return at once.
				if (hasInit) {
					return;
				}
				ConfigUtil.loadConfig(context);
				PluginManager pluginManager = PluginManager.getInstance(context);
				boolean success = pluginManager.init();
				if (success) {
					hasInit = true;
				} else {
					throw new RuntimeException(
							"See logs above");
				}
				// When hasDestroy is set, the task stops after marking init done, skipping
				// AppUtils, the API notification and the login plugin.
				if (hasDestroy) {
					return;
				}
				AppUtils.getInstance().start();
				YeeKooApi.onAppInit(context);
				LoginPlugin loginservice= (LoginPlugin) pluginManager.getPlugin("basic_service");
				loginservice.initialize(context, new InitCallback(){
					@Override
					public void onHandleResult(final CallResult result) {
					onCallBackUser(result);
					}
				});
			}
		};
		sApiHandler.post(initTask);
	}
	private static void onCallBackUser(final CallResult result) {
		final ResultCallback userListener = getUserListener();
		if (userListener != null) {
			// Posted to the main looper so the listener runs on the UI thread, whichever thread
			// delivered the result.
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					if (userListener != null) {
						userListener.onFinished(result);
					}
						
				}
				
			});
			
		}
	}
	public static String getChannelType(Context context) {
		// Runs the same config and plugin setup inline on the calling thread, without the login
		// plugin init or the AppUtils start.
		if (!hasInit ) {
			CacheManager.init(context);
			ConfigUtil.loadConfig(context);
			boolean success = PluginManager.getInstance(context).init();
			if (success) {
				hasInit = true;
			} else {
				throw new RuntimeException("See logs above");
			}
		}
		   String s = CacheManager.getInstance().getChannelType();
		LogUtil.debug(tag, "getPlatformType(Context context):" + s);
		return s;
	}
}
