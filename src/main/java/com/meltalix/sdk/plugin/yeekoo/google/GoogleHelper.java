/*
 * Google sign-in: init builds the client, signIn starts the sign-in screen, and onActivityResult
 * gives the account id (or the failure) to the listener of that signIn.
 */
package com.meltalix.sdk.plugin.yeekoo.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvivan.sdk.lib.utils.LogUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class GoogleHelper {

    private static final String TAG = "GoogleHelper";
    /**
     * Request code for the sign-in screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;
    private static GoogleHelper instance;

    private GoogleSignInClient googleSignInClient;
    /**
     * Holds the listener of the latest signIn; a new signIn replaces it, so only the last caller
     * gets an answer.
     */
    private SignInListener signInListener;

    public static synchronized GoogleHelper getInstance() {
        if (instance == null) {
            instance = new GoogleHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // requestId asks for the account id, which is what onActivityResult passes on.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, options);
    }

    /**
     * Only logs the account Google already has signed in, or null; it sets no state.
     */
    public void onStart(Activity activity) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        LogUtil.log(TAG, "last signed-in account:" + (account == null ? null : account.getId()));
    }

    public void signIn(Activity activity, SignInListener listener) {
        signInListener = listener;
        // init must have run first to make the client. The result comes to the activity's
        // onActivityResult, which has to forward it to this class.
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is acted on only if it carries RC_SIGN_IN and a signIn is waiting for it.
        if (requestCode != RC_SIGN_IN || signInListener == null) {
            return;
        }
        // The listener answers once, even if the result is forwarded here twice.
        SignInListener listener = signInListener;
        signInListener = null;
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // On success the listener gets the account id; on failure, it gets the message of the
        // task's exception.
        if (task.isSuccessful()) {
            listener.onSignIn(task.getResult().getId());
        } else {
            listener.onSignInFail(task.getException().getMessage());
        }
    }

    public interface SignInListener {
        void onSignIn(String googleId);

        void onSignInFail(String msg);
    }
}
