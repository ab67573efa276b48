// Stand-in for Google Sign-In's account: its email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /** The email. */
    public String k() {
        return this.email;
    }
}
