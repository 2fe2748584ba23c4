/*
 * Computes a Base64-encoded HMAC-SHA256 signature over a canonical text built from an HTTP
 * request. sign logs the inputs, keys the MAC with the UTF-8 bytes of the secret, and signs the
 * string from buildStringToSign. That string joins the upper-cased method, four standard header
 * values, the extra headers chosen by buildCanonicalHeaders, and the path with sorted parameters
 * from buildResourcePath. The nested interfaces hold the lowercase header names and separators
 * that both the header map keys and the signed-header list must use.
 */
package com.obdatix.common.http;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.util.Base64Compat;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.common.util.log.LogUtil;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名验证工具类
 */
public class RequestSigner {

    /**
     * 计算请求签名
     *
     * @param appSecret   key的secrect
     * @param method      GET\post
     * @param path        目标路径
     * @param headers     headers对象
     * @param query       query内容
     * @param form        参数请求体
     * @param signHeaders 参与签名的header
     */

    public static String sign(String appSecret,
                              String method,
                              String path,
                              Map<String, String> headers,
                              Map<String, String> query,
                              Map<String, String> form,
                              List<String> signHeaders) {
        // Every failure below leaves through the catch as a RuntimeException, such as an unknown
        // algorithm, an invalid key, or a null secret or method.
        try {

            LogUtil.ui(method + "\n" +
                    path + "\n" +
                    JSON.toJSONString(headers) + "\n" +
                    JSON.toJSONString(query) + "\n" +
                    JSON.toJSONString(form) + "\n" +
                    JSON.toJSONString(signHeaders));

            Mac mac = Mac.getInstance(SignConstants.HMAC_SHA256);
            byte[] bytes = appSecret.getBytes(SignConstants.ENCODING);
            mac.init(new SecretKeySpec(bytes, 0, bytes.length, SignConstants.HMAC_SHA256));
            // From API 26 the platform java.util.Base64 is used; older devices use Base64Compat.
            // The 32-byte MAC encodes to a 44-character string on the API 26 branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return new String(Base64.getEncoder().encode(mac.doFinal(buildStringToSign(method, path,
                        headers, query, form, signHeaders).getBytes(SignConstants.ENCODING))), SignConstants.ENCODING);
            } else {
                return new String(Base64Compat.getEncoder().encode(mac.doFinal(buildStringToSign(method, path,
                        headers, query, form, signHeaders).getBytes(SignConstants.ENCODING))));
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 生产签名前请求串
     *
     * @param signHeaders signheaders key的顺序排列的header
     */
    private static String buildStringToSign(String method, String path, Map<String, String> headers, Map<String, String> query, Map<String, String> form, List<String> signHeaders) {
        StringBuilder sb = new StringBuilder();
        // Upper-casing makes "get" and "GET" sign alike.
        sb.append(method.toUpperCase()).append(SignConstants.LF);

        // Accept, content-md5, content-type and date each take a fixed line, left empty when
        // absent, so positions never shift. The line feed after date is appended below whether or
        // not headers is null. Lookups use get with the lowercase names, so the map must hold
        // those exact keys.
        if (headers != null) {
            if (headers.get(StandardHeaders.ACCEPT
            ) != null) {
                sb.append(headers.get(StandardHeaders.ACCEPT));
            }
            sb.append(SignConstants.LF);
            if (headers.get(StandardHeaders.CONTENT_MD5
            ) != null) {
                sb.append(headers.get(StandardHeaders.CONTENT_MD5));
            }
            sb.append(SignConstants.LF);
            if (headers.get(StandardHeaders.CONTENT_TYPE
            ) != null) {
                sb.append(headers.get(StandardHeaders.CONTENT_TYPE));
            }
            sb.append(SignConstants.LF);
            if (headers.get(StandardHeaders.DATE
            ) != null) {
                sb.append(headers.get(StandardHeaders.DATE));
            }
        }
        sb.append(SignConstants.LF);
        sb.append(buildCanonicalHeaders(headers, signHeaders));
        sb.append(buildResourcePath(path, query, form));
        LogUtil.d("SignatureUtil", "buildStringToSign :" + sb.toString() + "\n");
        return sb.toString();
    }

    /**
     * 构建资源路径
     */

    private static String buildResourcePath(String path, Map<String, String> query, Map<String, String> form) {

        StringBuilder sb = new StringBuilder();
        // A blank path is dropped, so the result may start with "?".
        if (!StringUtils2.isBlank(path)) {
            sb.append(path);
        }
        // Example: path "/api", query {b=2, a=1} and form {a=9, c=""} give "/api?a=9&b=2&c". Keys
        // merge in sorted order, a form value replaces a query value with the same key, and a
        // blank value leaves the key alone.
        Map<String, String> sortedMap = new TreeMap<String, String>();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (!StringUtils2.isBlank(entry.getKey())) {
                    sortedMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (!StringUtils2.isBlank(entry.getKey())) {
                    sortedMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder sb1 = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            if (!StringUtils2.isBlank(entry.getKey())) {
                if (sb1.length() > 0) {
                    sb1.append(SignConstants.AMPERSAND);
                }
                sb1.append(entry.getKey());
                if (!StringUtils2.isBlank(entry.getValue())) {
                    sb1.append(SignConstants.EQUALS).append(entry.getValue());
                }
            }
        }
        // With no parameters no "?" is added, leaving just the path or an empty string.
        if (sb1.length() > 0) {
            sb.append(SignConstants.QUESTION_MARK);
            sb.append(sb1);
        }
        return sb.toString();
    }

    /**
     * 生产canonicalHeader
     */
    private static String buildCanonicalHeaders(Map<String, String> headers, List<String> signHeaders) {
        StringBuilder sb = new StringBuilder();
        if (signHeaders != null) {
            // The four standard headers already sit in fixed lines, and the signature header can't
            // cover itself, so they are dropped here. This changes the caller's list in place, and
            // List.remove drops only the first exact, case-sensitive match.
            signHeaders.remove(SignHeaders.X_CA_SIGNATURE
            );
            signHeaders.remove(StandardHeaders.ACCEPT
            );
            signHeaders.remove(StandardHeaders.CONTENT_MD5
            );
            signHeaders.remove(StandardHeaders.CONTENT_TYPE
            );
            signHeaders.remove(StandardHeaders.DATE
            );

            // The caller's list is also sorted in place. Output order comes from the
            // case-insensitive map below, where headers differing only in case merge into one
            // entry.
            Collections.sort(signHeaders);
            if (headers != null) {
                Map<String, String> sortedMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                sortedMap.putAll(headers);
                // Example: list [x-ca-nonce] with headers {X-Ca-Nonce: n1, Accept: json} emits
                // "X-Ca-Nonce:n1\n". The key keeps its original case, and a blank value gives
                // "X-Ca-Nonce:\n".
                for (Map.Entry<String, String> header : sortedMap.entrySet()) {
                    if (containsIgnoreCase(header.getKey(), signHeaders)) {
                        sb.append(header.getKey());
                        sb.append(SignConstants.COLON);
                        if (!StringUtils2.isBlank(header.getValue())) {
                            sb.append(header.getValue());
                        }
                        sb.append(SignConstants.LF);
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 是否包含字符串
     */
    private static boolean containsIgnoreCase(String str, List<String> list) {
        // Blank header names never count as signed.
        if (StringUtils2.isBlank(str)) {
            return false;
        }
        if (list != null) {
            for (String s : list) {
                if (str.equalsIgnoreCase(s)) {
                    return true;
                }
            }
        }
        return false;
    }


    interface SignConstants {
        /**
         * java 底层，hmac加密方式
         */
        String HMAC_SHA256 = "HmacSHA256";

        String ENCODING = "UTF-8";

        String LF = "\n";

        String COMMA = ",";

        String COLON = ":";

        String AMPERSAND = "&";

        String EQUALS = "=";

        String QUESTION_MARK = "?";

        int THOUSAND = 1000;
    }


    /**
     * Lowercase names used both as header-map lookup keys and for removal from the signed-header
     * list, so callers must use these exact spellings.
     */
    interface StandardHeaders {

        String ACCEPT = "accept";

        String CONTENT_MD5 = "content-md5";

        String CONTENT_TYPE = "content-type";

        String USER_AGENT = "user-agent";

        String DATE = "date";
    }

    public interface SignHeaders {

        String X_CA_SIGNATURE = "x-ca-signature";

        String X_CA_SIGNATURE_HEADERS = "x-ca-signature-headers";

        String X_CA_TIMESTAMP = "x-ca-timestamp";

        String X_CA_DEVICEID = "x-ca-deviceid";

        String X_CA_VERSION = "x-ca-version";

        String X_CA_NONCE = "x-ca-nonce";

        String X_CA_APPKEY = "x-ca-appkey";

        /**
         * Alias of the standard name, so signed-header lists built from SignHeaders still have it
         * removed from the canonical block.
         */
        String CONTENT_MD5 = StandardHeaders.CONTENT_MD5;

    }

}
