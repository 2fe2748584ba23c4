/*
 * Second InitManager, sharing RootInitManager's executor, that registers only QiYuInit; its before
 * and after hooks do nothing.
 */
package com.obdatix.init;

import android.app.Application;
import android.support.annotation.NonNull;

import com.obdatix.support.QiYuInit;
import com.obdatix.lib.base.init.Initializer;
import com.obdatix.lib.base.init.InitManager;

import java.util.concurrent.Executor;

public class SecondaryInit extends InitManager {

    public SecondaryInit(@NonNull Executor executor) {
        // The same identical-literal comparison as in MainInit, so this argument is always false.
        super(executor,  !"PRODUCE".equals("PRODUCE"));
    }

    @Override
    protected void onAppCreate(Application application) {
        add(new QiYuInit());
    }

    @Override
    public String toString() {
        return "SecondaryInit";
    }
    @Override
    protected void onBeforeInit(Initializer init) {
    }

    @Override
    protected void onAfterInit(Initializer init) {
    }
}
