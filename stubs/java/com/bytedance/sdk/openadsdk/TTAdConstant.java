// Stand-in for the outside ad SDK (com.bytedance.sdk.openadsdk): nothing is fetched; its constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    private TTAdConstant() {
    }

    /** Where a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
