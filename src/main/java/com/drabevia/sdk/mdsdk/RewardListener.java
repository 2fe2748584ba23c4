package com.drabevia.sdk.mdsdk;

/** Kept by MdAdManager for the host app; the SDK calls none of its methods. */
public interface RewardListener {
}
