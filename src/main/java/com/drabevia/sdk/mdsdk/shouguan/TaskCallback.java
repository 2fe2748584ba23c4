package com.drabevia.sdk.mdsdk.shouguan;

public interface TaskCallback {
}
