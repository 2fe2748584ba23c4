// Stand-in for the TMSDK (Tencent coin-task and ad SDK) configuration, which can't be had.
package com.tmsdk;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
