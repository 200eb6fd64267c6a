package com.meltalix.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.evvivan.sdk.lib.ui.WebProgress;
import com.yeekoo.library.R;

public class GetInfoActivity extends Activity {
	WebView webView;
	final  String tag="GetInfoActivity";
	String packageName;
	private WebProgress  progress;
	/**
	 * Set once the bar is hidden so later progress events do not hide it again; onNewIntent clears
	 * it for the next page.
	 */
	private boolean isShowContent = false;
	/**
	 * Progress percentage that must be exceeded to hide the bar: 96 hides it, 95 does not.
	 */
	private int max = 95;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(tag, "onActivityResult:"+data.getDataString());
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	private void webViewSetting() {
		
		JsInteractiveUtil jsInteractiveUtil=new JsInteractiveUtil(this);
		// Page scripts reach the bridge's @JavascriptInterface methods through the global name
		// happyo.
		webView.addJavascriptInterface(jsInteractiveUtil,"happyo");
		final  WebSettings webSettings=webView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		 
		
		// The webcache folder under the app cache directory is used as the database path; the app
		// cache itself is disabled below.
		String appCachePath = getCacheDir().getAbsolutePath()
				+ "/webcache";
		webSettings.setAppCachePath(appCachePath);
		webSettings.setDatabasePath(appCachePath);

		webSettings.setDisplayZoomControls(false);// 去掉缩放按钮
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true); // 设置支持CDOM Storage
		webSettings.setDatabaseEnabled(true); // 设置支持database Storage
		webSettings.setAppCacheEnabled(false); // 设置是否使用应用缓存
		webSettings.setAllowFileAccess(false);// 禁止访问文件
		webSettings.setAllowUniversalAccessFromFileURLs(true);


		// 使JS 可以使用window.open方法
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 保存密码

		webSettings.setSavePassword(true);

		 webSettings.setSupportZoom(true);

		webSettings.setBuiltInZoomControls(true);

		  webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		 webSettings.setUseWideViewPort(true);

		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			 webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		 }
		
	}

	private void setWebViewClient() {
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Log.e(tag, "errorCode:" + errorCode + "description:" + description);
			}
			
			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,WebResourceError error) {

				Log.e(tag, "onReceivedError:" + error.toString());

			}

			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(tag, url);
				// Returning false lets the WebView load http(s) URLs itself; any other scheme goes
				// to handleIntent, and returning true keeps the WebView from trying to load it.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;

				} else {
					// 非 http(s) 链接交给系统处理
					handleIntent(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}			
		});
	}
	private void setWebChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		        // The dialog cannot be cancelled, so the page's alert call returns only after the
		        // user taps OK and result.confirm() runs.
		        AlertDialog.Builder builder = new AlertDialog.Builder(GetInfoActivity.this);
		        builder.setTitle(R.string.TIPS);
		        builder.setMessage(message);
		        builder.setPositiveButton(android.R.string.ok,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		                    }
		                });
		        builder.setCancelable(false);
		        builder.create().show();
		        return true;
		    }

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Every progress value is shown, but the bar is hidden only the first time the
				// value exceeds max.
				progress.setWebProgress(newProgress);
				if (newProgress > max && !isShowContent) {
					progress.hide();
					isShowContent = true;
				}
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			

		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getinfo_layout);
		webView = findViewById(R.id.webView2);
		progress = findViewById(R.id.progress);
		progress.reset();
		progress.setColors(
				getResources().getColor(R.color.colorAccent),
				getResources().getColor(R.color.colorPrimaryDark));
		Intent intent = getIntent();
		String url = intent.getStringExtra("getInfoUrl");
		// The load is issued before setWebViewConfig runs, so the settings, JavaScript bridge and
		// clients are applied right after the request starts.
		webView.loadUrl(url);
		setWebViewConfig();


	}

	
	private void setWebViewConfig() {
		webViewSetting();
		setWebViewClient();
		setWebChromeClient();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String url=intent.getStringExtra("getInfoUrl");
		webView.loadUrl(url);
		// Resetting the bar and the flag lets the new page's progress be shown and hidden again.
		progress.reset();
		isShowContent = false;
	}
	
	public void loadNewUrl(String url){
		webView.loadUrl(url);
	}
	private void handleIntent(String url) {
		Intent intent=null;
		// Cleared on every call so handleCatch only sees a package taken from the current link.
		packageName = null;
		try {
			if (url.startsWith("intent://")) {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				// Component and selector are dropped so the parsed intent is resolved by normal
				// intent matching; its package is kept for the store fallback.
				intent.setComponent(null);
				intent.setSelector(null);
				packageName = intent.getPackage();
			}else {
				intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
				startActivity(intent);

		} catch (Exception e) {
			// Any failure, such as no app to handle the link or an intent URI that cannot be
			// parsed, ends up here.
			handleCatch(e);
		}
	}
	private void handleCatch(Exception e) {
		if (packageName!=null) {
			toGooglePlay(packageName);
		}else {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}		
	}
	private void toGooglePlay(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The market: scheme opens an installed store app; if none handles it, the catch opens
			// the same listing as a web page.
			Uri uri = Uri.parse("market://details?id=" + packageName);
			intent.setData(uri);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ packageName));
			startActivity(intent);
		}
	}

}
