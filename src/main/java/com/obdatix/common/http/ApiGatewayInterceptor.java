package com.obdatix.common.http;

public class ApiGatewayInterceptor  {
}
