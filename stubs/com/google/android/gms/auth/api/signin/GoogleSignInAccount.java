// Stand-in for Google Sign-In's account: its email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String a;

    GoogleSignInAccount(String email) {
        this.a = email;
    }

    /** The email. */
    public String k() {
        return this.a;
    }
}
