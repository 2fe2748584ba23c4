package com.drabevia.sdk.mdsdk.shouguan;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String cString){
        String md5Str = "";// 声明加密后的字符串
        MessageDigest md;
        byte[] bytes = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(cString.getBytes());
            bytes = md.digest();// 加密
        } catch (NoSuchAlgorithmException e) {
            Log.e("CommonUtil", "getMD5 (NoSuchAlgorithmException)", e);
        }
        BigInteger bu = new BigInteger(1, bytes);
        md5Str = bu.toString(16);
        StringBuilder md5StrBuilder = new StringBuilder(md5Str);
        // 填补加密后的字符串
        if (md5Str.length() < 32) {
            for (int i = 0; i < 32 - md5Str.length(); i++) {
                md5StrBuilder.insert(0, "0");
            }
        }
        md5Str = md5StrBuilder.toString();
        return md5Str;
    }
}
