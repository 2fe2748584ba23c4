package com.drabevia.sdk.mdsdk;

/** The SDK's request encryption (CryptoUtil) and the setting that points its ad server elsewhere. */
public class SdkConfig {
    /** The AES key that CryptoUtil encrypts the request parameters with (16 bytes). */
    public static String secretKey = "YOUR_MDSDK_KEY16";

    /**
     * Where the ad server's requests go instead of their own host, e.g. "http://127.0.0.1:8080/" for the server
     * stand-in; null sends each request to the host it names.
     */
    public static String serverUrl;

    public static String getCipherTransformation() {
        return "AES/ECB/PKCS5Padding";
    }

    public static String getKeyAlgorithm() {
        return "AES";
    }
}
