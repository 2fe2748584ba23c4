package com.quanovan.qtracker.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests used to sign requests.
 */
public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    public static final class MD5 {
        private MD5() {
        }

        /** The lower-case hex MD5 of the string's UTF-8 bytes. */
        public static String getMD5FromString(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
