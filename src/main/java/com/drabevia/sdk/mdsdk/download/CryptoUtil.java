/*
 * Encrypts a string with the key from SdkConfig and returns Base64 text, and decrypts Base64 text
 * with a key passed by the caller. Both directions use the cipher transformation and key algorithm
 * that SdkConfig supplies. Exceptions from the cipher are printed and swallowed: decrypt then
 * returns an empty string.
 */
package com.drabevia.sdk.mdsdk.download;

import android.util.Base64;

import com.drabevia.sdk.mdsdk.SdkConfig;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Read once when the class loads and shared by encrypt and decrypt, so both always use the
     * same transformation.
     */
    private static final String transformation = SdkConfig.getCipherTransformation();

    public static String encrypt(String string) {
        byte[] data = null;
        try {
            Key key = createKey(SdkConfig.secretKey);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // getBytes and the new String in decrypt both use the platform default charset, so
            // text round-trips only when both sides share that charset.
            data = cipher.doFinal(string.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String decrypt(String secretKey, String string) {
        byte[] plainText = null;
        try {
            Key key = createKey(secretKey);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            plainText = cipher.doFinal(Base64.decode(string, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = "";
        if (plainText != null) {
            str = new String(plainText);
            // trim removes leading and trailing characters at or below U+0020, so zero bytes at
            // the ends of the plaintext are dropped along with whitespace.
            str = str.trim();
        }
        return str;
    }

    private static Key createKey(String secretKey) {
        try {
            // The key's raw bytes become the key material, so their length must suit the algorithm
            // or cipher.init fails inside encrypt or decrypt.
            return new SecretKeySpec(secretKey.getBytes(), SdkConfig.getKeyAlgorithm());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
