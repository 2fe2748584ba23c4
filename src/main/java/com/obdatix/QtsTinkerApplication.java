/*
 * Application class that the Tinker loader starts first; it hands startup to
 * QtsTinkerApplicationLike through the loader class named in the constructor.
 */
package com.obdatix;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * @desc : 继承自 TinkerApplication
 */

public class QtsTinkerApplication extends TinkerApplication {

    public QtsTinkerApplication() {
        super(15, "com.obdatix.QtsTinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
