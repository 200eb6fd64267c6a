/*
 * Shares the game's store page on Facebook through a ShareDialog. init must run first: it makes
 * the CallbackManager that onActivityResult feeds the dialog's result into.
 */
package com.meltalix.sdk.plugin.yeekoo.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evvivan.sdk.lib.utils.LogUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FaceBookManager {

    private static final String TAG = "FaceBookManager";
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FaceBookManager instance;

    /**
     * Set by init. share registers the dialog's callback on it, and onActivityResult hands
     * Facebook's results to it, so both rely on init having run.
     */
    private CallbackManager callbackManager;

    public static synchronized FaceBookManager getInstance() {
        if (instance == null) {
            instance = new FaceBookManager();
        }
        return instance;
    }

    /**
     * Each call makes a new CallbackManager, so callbacks that earlier shares registered on the
     * old one no longer get results.
     */
    public void init(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
    }

    public void share(Activity activity, String userId, final OnShareStatusListenter listener) {
        LogUtil.log(TAG, "share userId:" + userId);
        ShareDialog shareDialog = new ShareDialog(activity);
        // The listener is told one of three outcomes: the post id on success, a cancel, or the
        // error message.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                listener.shareFbSuccess(result.getPostId());
            }

            @Override
            public void onCancel() {
                listener.shareFbCancle();
            }

            @Override
            public void onError(FacebookException error) {
                listener.shareFbFail(error.getMessage());
            }
        });
        // The shared link is built from the running app's package name; for example, package
        // com.example.game gives the store URL ending in id=com.example.game.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                .build();
        shareDialog.show(content);
    }

    /**
     * Must be called from the host activity's onActivityResult, since the share dialog's result
     * comes back there; before init it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
