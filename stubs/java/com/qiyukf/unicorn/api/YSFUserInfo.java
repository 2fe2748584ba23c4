// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; who the user is.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
