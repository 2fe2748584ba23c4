// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; the "not interested" choice on an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
