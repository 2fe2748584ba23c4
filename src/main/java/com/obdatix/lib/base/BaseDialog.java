/*
 * Dialog base with the basedialog style and no background dim. Its constructor calls getLayoutId
 * and initViews before subclass constructors finish, so these methods must not rely on subclass
 * fields.
 */
package com.obdatix.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.WindowManager;

import com.obdatix.common.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.basedialog);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
