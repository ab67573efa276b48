// Stand-in for Google Sign-In's client: there is no sign-in screen here to open.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The Intent for the sign-in screen. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Signs out. */
    public void r() {
        GoogleSignIn.lastSignedIn = null;
    }

    /** Revokes access. */
    public void q() {
        GoogleSignIn.lastSignedIn = null;
    }
}
