package com.obdatix.common.util;

/**
 * Base64 (RFC 4648, with padding) for devices below API 26, where java.util.Base64 is absent.
 */
public class Base64Compat {

    private static final Encoder ENCODER = new Encoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static class Encoder {
        private static final char[] TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

        public byte[] encode(byte[] src) {
            byte[] out = new byte[(src.length + 2) / 3 * 4];
            int o = 0;
            for (int i = 0; i < src.length; i += 3) {
                int b = (src[i] & 0xff) << 16;
                if (i + 1 < src.length) b |= (src[i + 1] & 0xff) << 8;
                if (i + 2 < src.length) b |= src[i + 2] & 0xff;
                out[o++] = (byte) TABLE[b >> 18 & 63];
                out[o++] = (byte) TABLE[b >> 12 & 63];
                out[o++] = (byte) (i + 1 < src.length ? TABLE[b >> 6 & 63] : '=');
                out[o++] = (byte) (i + 2 < src.length ? TABLE[b & 63] : '=');
            }
            return out;
        }
    }
}
