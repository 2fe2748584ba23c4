/*
 * Keep-annotated holder exposing one public boolean field, isisValid.
 */
package com.galrarel.customer.signin.widget.ad;

import android.support.annotation.Keep;

@Keep
public class SignBean {
    public boolean isisValid;
}
