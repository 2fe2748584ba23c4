package com.obdatix.qtsconfigurationcenter.http;

import com.obdatix.disciplehttp.ServiceFactory;

/** Creates the configuration server's services on the retrofit that ConfigManager.ConfigBuilder sets up. */
public class ConfigServiceProvider {
    public static final String CONFIG_RETROFIT = "HTTP_CONFIG";

    public static <T> T createConfigService(Class<T> service) {
        return ServiceFactory.create(CONFIG_RETROFIT, service);
    }
}
