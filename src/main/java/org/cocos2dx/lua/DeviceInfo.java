/*
 * Exposes device, network, locale and system-service helpers as static methods that all read one
 * Activity held in a static field, so every static call depends on a DeviceInfo having been
 * constructed first, usually through init. Construction also starts a background thread that
 * requests garbage collection every 200 seconds. On Android P and later it switches the window to
 * fullscreen with content drawn into the short-edge cutout. The cutout check is posted to the
 * decor view and, only when a cutout is reported, fills statusBarHeight, which getTopBarHeight
 * returns; until then the height stays 0.
 */
package org.cocos2dx.lua;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.cq.games.R;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceInfo {
	private static DeviceInfo sInstance;
	/**
	 * Shared by every static helper and replaced by each construction, so the most recently passed
	 * Activity is the one used.
	 */
	private static Activity mActivity;
	/**
	 * Pixel height of the system status bar; filled only by getTopStatusBarHeight, which runs only
	 * once a display cutout has been seen.
	 */
	public static int statusBarHeight;

	/**
	 * Per-instance guard, so repeated startAutoGC calls on one instance start one thread, while
	 * each new DeviceInfo has its own false flag.
	 */
	private boolean bStartAutoGc = false;

	public DeviceInfo(Activity activity) {
		sInstance = this;
		mActivity = activity;
		// The GC thread is started before the window changes; neither step depends on the other.
		startAutoGC();

		ISAndroidPFullScreen();
	}

	/**
	 * 退出游戏
	 */
	public static void ExitGame() {
		android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
		System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
	}

	/**
	 * 检查网络连接
	 * @return 0 无网络, 1 有网络连接, 2 WIFI 已连接
	 */

	public static int IsNetworkAvailable() {
		//得到网络连接信息

		int iState = 0;

		// Returns 0 at the first missing piece: no connectivity service, no network list, no
		// active network, or an active network that is not available.
		ConnectivityManager manager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// 去进行判断网络是否连接

		if (manager == null)

		{
			Log.d("111", "无网络状态0！！！");

			return iState;
		}

		NetworkInfo[] networkInfo = manager.getAllNetworkInfo();

		if (networkInfo == null)

		{

			Log.d("111", "无网络状态1！！！");

			return iState;

		}

		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

		if (activeNetwork == null)

		{

			Log.d("111", "无网络状态2！！！");

			return iState;

		}

		if (!activeNetwork.isAvailable())

		{

			Log.d("111", "无网络状态3！！！");

			return iState;

		}

		boolean isNetConnected = false;

		// Any CONNECTED entry in the full list, not only the active network, raises the result to
		// 1; for example a connected mobile network with Wi-Fi off gives 1.
		for (int i = 0; i < networkInfo.length; i++)

		{

			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)

			{

				Log.d("111", "有网络状态1！！！");

				isNetConnected = true;

				iState = 1;

			}

		}

		// Upgrades to 2 when some network is connected and the Wi-Fi entry is connected or still
		// connecting, so a connecting Wi-Fi beside a connected mobile link already reports 2.
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (isNetConnected && wifi != null && wifi.isConnectedOrConnecting())

		{

			Log.d("111", "有网络状态2！！！");

			iState = 2;

		}

		return iState;

	}

    public static void Vibrate(){
        Vibrator vib = (Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Duration is in milliseconds, so this is a half-second pulse.
        vib.vibrate(500);
    }

    /**
     * copy to clipboard
     *
     * @param content
     */
    public static void copyTOClipboard(String content) {
        // Any failure from the clipboard service is only logged, so the Lua caller gets no signal
        // that the copy did not happen.
        try {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("Label", content);

            clipboard.setPrimaryClip(clipData);
        } catch (Exception e) {
            Log.e("DeviceInfo", "copyTOClipboard " + e.getMessage());
        }
    }

    /**
     * 新版号  下载apk
     */
    public static void downloadNewVersion(String path) {
        Uri uri = Uri.parse(path);
        // ACTION_VIEW hands the URI to whichever app handles it, for example a browser for an http
        // link; nothing is downloaded in this method.
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(i);
    }

	public static String getBuglyId() {
		return mActivity.getString(R.string.bugly_id);
	}



	public static String getCurrentLanguage(){
		Locale locale;
		
		// getLocales exists from API level N; older systems fall back to the single configuration
		// locale.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = mActivity.getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = mActivity.getResources().getConfiguration().locale;
		}

		// Joins language and country with an underscore, e.g. "en_US"; an empty country gives
		// "en_".
		return locale.getLanguage() + "_" + locale.getCountry();
	}
	
	public static String getIMEI() {
		String imei = "";
		// Without that permission, or when the system refuses the read, the method returns the
		// empty string.
		if (mActivity.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", mActivity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager myTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imei = myTelephonyManager.getDeviceId();
			} catch (SecurityException e) {
				// The system refused the read; imei stays empty.
			}
		}
		
		Log.e("IMEI", "imei: " + imei);
		return imei;
	}

	public static DeviceInfo getInstance() {
		return sInstance;
	}

	public static String getMachineCode(){
		// A new DeviceUuidFactory is built from the shared Activity on every call.
		String udid = new DeviceUuidFactory(mActivity).getDeviceUuid().toString();
		Log.e("UDID", "udid: " + udid);
		return udid;
	}

	public static String getPackageName() {
		String result = "";
		try{
			// Reads the package name from the Cocos2dxActivity context rather than mActivity; any
			// exception leaves the empty string.
			result = Cocos2dxActivity.getContext().getPackageName();
		}catch (Exception e){

		}
		return result;
	}
	
	public static String getPhoneName() {
		// Product and model joined by a comma.
		return android.os.Build.PRODUCT + "," + android.os.Build.MODEL;
	}

	public static String getPhoneVersion() {
		// Release name and SDK level as text, joined by a comma, e.g. "9,28".
		return android.os.Build.VERSION.RELEASE + "," + android.os.Build.VERSION.SDK;
	}

	public static String getSkPath() {
		// Builds the path under the external storage root from the Cocos2d-x package name, not
		// from the Activity.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + Cocos2dxHelper.getCocos2dxPackageName();
	}


	public static int getTopBarHeight(){
		return statusBarHeight;
	}

	public static void getTopStatusBarHeight(Context context) {
		// Looks up the platform's own dimen; when it is not found the id is 0 and statusBarHeight
		// keeps its previous value.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
			Log.d("DeviceInfo","status bar height " + statusBarHeight);
		}
	}

	public static DeviceInfo init(Activity activity){
		// Always creates a new instance, even when one exists, which replaces mActivity and starts
		// another GC thread.
		sInstance = new DeviceInfo(activity);
		return sInstance;
	}
	
	public static void printLog(String msg) {
		Log.e("yyp ", msg);
	}

	/**
	 * Android P 及以上的刘海屏全屏处理
	 */
	void ISAndroidPFullScreen(){
		//全面屏幕判断
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			Log.d("DeviceInfo","is android P");
			Window window = mActivity.getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WindowManager.LayoutParams lp = window.getAttributes();

			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			// getNotchParams only posts work to the decor view, so its check runs later on the UI
			// thread, after setAttributes below.
			getNotchParams();
			window.setAttributes(lp);
		} else{
			Log.d("DeviceInfo","not android P");
		}
	}


	@TargetApi(Build.VERSION_CODES.P)
	public void getNotchParams() {
		final View decorView = mActivity.getWindow().getDecorView();
		// Posting lets the check run once the decor view can report root insets; a null insets
		// value is logged and ends the check.
		decorView.post(new Runnable() {
			@Override
			public void run() {
				WindowInsets windowInsets = decorView.getRootWindowInsets();
				if (windowInsets == null) {
					Log.e("DeviceInfo","rootWindowInsets为空了");
					return;
				}
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout == null) {
					Log.e("DeviceInfo","displayCutout = null is not notch screen");
				} else {

					// Only devices reporting a cutout get statusBarHeight filled.
					getTopStatusBarHeight(mActivity);
				}
			}
		});
	}

	public void startAutoGC() {
		if (!bStartAutoGc) {
			final boolean threadSwitch = true;
			Thread thread = new Thread() {

				@Override
				public void run() {
					// threadSwitch is a final true local, so the loop ends only when the sleep is
					// interrupted.
					while (threadSwitch) {
						try {
							// 200 * 1000 = 200000 ms, so garbage collection is requested every 200
							// seconds.
							Thread.sleep(200 * 1000);// millisecond based
						} catch (InterruptedException e) {
							e.printStackTrace();

							break;
						}
						System.gc();

						System.out.println("App using GC--");
					}
				}
			};
			thread.start();
			bStartAutoGc = true;
		}

	}
}
