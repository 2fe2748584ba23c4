// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; how the login page looks; the stand-in keeps only the login button's listener.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;

public class AuthThemeConfig {

    private final LoginClickListener loginClickListener;

    AuthThemeConfig(Builder builder) {
        loginClickListener = builder.loginClickListener;
    }

    public LoginClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public static class Builder {

        private LoginClickListener loginClickListener;

        public Builder setLogBtn(int width, int height) {
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter) {
            return this;
        }

        public Builder setPrivacyAlignment(String text, String clauseName1, String clauseUrl1, String clauseName2, String clauseUrl2) {
            return this;
        }

        /** There is no login page here to leave with Back. */
        public Builder setBackPressedListener(BackPressedListener listener) {
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            loginClickListener = listener;
            return this;
        }

        public Builder setAuthContentView(View view) {
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
