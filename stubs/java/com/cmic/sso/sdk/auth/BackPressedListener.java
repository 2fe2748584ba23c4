// Stand-in for the outside one-click login SDK (com.cmic.sso.sdk): no carrier is reached; told when the login page is left with Back.
package com.cmic.sso.sdk.auth;

public interface BackPressedListener {
    void onBackPressed();
}
