// Stand-in for Google Sign-In's options: whether the email is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default options. */
    public static final GoogleSignInOptions t = new GoogleSignInOptions(false);

    final boolean a;

    GoogleSignInOptions(boolean requestEmail) {
        this.a = requestEmail;
    }

    public static class Builder {
        private boolean a;

        public Builder(GoogleSignInOptions options) {
            this.a = options.a;
        }

        /** Asks for the email. */
        public Builder b() {
            this.a = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this.a);
        }
    }
}
