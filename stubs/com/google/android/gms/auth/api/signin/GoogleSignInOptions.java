// Stand-in for Google Sign-In's options: whether the email is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default options. */
    public static final GoogleSignInOptions t = new GoogleSignInOptions(false);

    final boolean requestEmail;

    GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        /** Asks for the email. */
        public Builder b() {
            this.requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this.requestEmail);
        }
    }
}
