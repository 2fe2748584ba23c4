/*
 * Subclasses ModuleApplication and supplies only a fixed tag string for this module.
 */
package com.galrarel.customer.featured;

import com.obdatix.lib.base.init.ModuleApplication;

public class FeaturedApplication extends ModuleApplication {
    @Override
    public String tag() {
        return "FeaturedApplication";
    }
}
