package com.drabevia.sdk.mdsdk.shouguan;

public class ApiUrls {
    public static String taskUrl = "https://ad-server.example/api/sgtask/usertask";
    public static String monitorUrl = "https://ad-server.example/api/sgtask/monitor";
    public static String submitBatchUrl = "https://ad-server.example/api/sgtask/submitbatchtask";
    public static String orderOkUrl = "https://ad-server.example/api/sgtask/orderok";
}
