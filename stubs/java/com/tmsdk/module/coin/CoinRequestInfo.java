// Stand-in for the TMSDK (Tencent coin-task and ad SDK) account of a coin request, which can't be had.
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
    public int versionCode;
    public int productId;
}
