package com.obdatix.common.util.switchEnv;

import android.app.Dialog;
import android.content.Context;

/**
 * The environment switch dialog that a shake would open; nothing opens it in the app.
 */
public class SwitchEnvDialog extends Dialog {

    public SwitchEnvDialog(Context context) {
        super(context);
    }
}
