/*
 * Hashes a string with a named MessageDigest algorithm and renders the digest as lowercase hex.
 */
package com.quanovan.mobile.tracking.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageDigestUtil {
    public static final String SHA256 = "SHA-256";
    public static final String SHA1 = "SHA-1";

    public static String Encrypt(String sSrc,String encryName){
        MessageDigest md = null;
        String strDes = null;
        // A null sSrc throws here, outside the try; getBytes() uses the platform default charset.
        byte[] bt = sSrc.getBytes();
        try {
            encryName = (encryName ==null || encryName.equals("") ? SHA1:encryName);
            md = MessageDigest.getInstance(encryName);
            md.update(bt);
            strDes = bytes2Hex(md.digest());

        } catch (NoSuchAlgorithmException e) {

        }
        // Stays null when the algorithm is unavailable.
        return strDes;
    }
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i=0;i<bts.length;i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 prints "ff"; values under 16
            // give one digit and are padded, so 10 prints "0a".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length()==1) {
                des +="0";
            }
            des += tmp;
        }
        return des;
    }
}
