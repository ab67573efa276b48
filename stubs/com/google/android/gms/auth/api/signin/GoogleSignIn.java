// Stand-in for Google Sign-In, a service that can't be had here. The sign-in screen's result is
// an Intent whose extra "email" names the account, or whose extra "status" carries the failure's
// status code.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import b.a.a.c.i.i;
import b.a.a.c.i.k0;

import com.google.android.gms.common.api.ApiException;

public class GoogleSignIn {
    /** The account last signed in, or null. */
    static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    /** The account that the result names; a null or empty result fails as cancelled (12501). */
    public static i<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        k0<GoogleSignInAccount> task = new k0<GoogleSignInAccount>();
        if (data != null && data.hasExtra("email")) {
            lastSignedIn = new GoogleSignInAccount(data.getStringExtra("email"));
            task.r(lastSignedIn);
        } else {
            task.q(new ApiException(data == null ? 12501 : data.getIntExtra("status", 12501)));
        }
        return task;
    }
}
