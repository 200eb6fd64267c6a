/*
 * Stand-in for Google Sign-In's entry point: the signed-in account is read from the sign-in
 * result Intent (its "account_id" extra; without one the task fails) and remembered as the last
 * signed-in account for this process.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("account_id");
        if (id == null) {
            return Tasks.forException(new Exception("Google sign-in failed or was cancelled"));
        }
        lastAccount = new GoogleSignInAccount(id);
        return Tasks.forResult(lastAccount);
    }
}
