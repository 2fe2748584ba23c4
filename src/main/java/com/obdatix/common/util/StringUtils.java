package com.obdatix.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 备注 ： 字符串处理统一类
 */
@SuppressWarnings("unused")
public class StringUtils {

    /**
     * 获取百分比数字
     *
     * @param percent 比例  0.0 ~ 1.0
     * @return 取整 格式为0%
     */
    public static String getPercentString(float percent) {
        return String.format(Locale.US, "%d%%", (int) (percent * 100));
    }

    public static String removeBlanks(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(str);
        for (int i = strBuf.length() - 1; i >= 0; i--) {
            //去除空格
            if (' ' == strBuf.charAt(i)
                    || '\n' == strBuf.charAt(i)
                    || '\t' == strBuf.charAt(i)
                    || '\r' == strBuf.charAt(i)) {
                strBuf.deleteCharAt(i);
            }
        }
        return strBuf.toString();
    }

    public static String get32UUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 过滤 utf8mb4（四字节字符）
     */
    public static final String filterUCS4(String textStr) {

        if (TextUtils.isEmpty(textStr) || textStr.codePointCount(0, textStr.length()) == textStr.length()) {
            return textStr;
        } else {
            StringBuilder sb = new StringBuilder();
            for (int offset = 0; offset < textStr.length(); ) {
                int codePoint = textStr.codePointAt(offset);
                offset += Character.charCount(codePoint);
                // Surrogate Pair 此范围内为4字节
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    continue;
                }
                sb.appendCodePoint(codePoint);
            }
            return sb.toString();
        }


    }

    /**
     * 自定义计算字符长度的方法，一个中文代表两个字符
     */
    public static int counterChars(String str) {
        int counts = 0;
        if (!TextUtils.isEmpty(str)){
            for (int i = 0; i < str.length(); i++){
                char temp = str.charAt(i);
                if (temp > 0 && temp < 127) {
                    counts += 1;
                } else {
                    counts += 2;
                }
            }
        }
        return counts;
    }

    // 将无效字符（如emoji）转义为 \\uXXXX 形式
    public static String emojiStr2Str(String str) {

        StringBuilder outStr = new StringBuilder();
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {

            char character = str.charAt(i);
            if (!isInvalidChar(character)) {
                outStr.append(character);
            } else {
                String unCode = Integer.toHexString(character);
                String tmp = "\\u" + unCode;
                outStr.append(tmp);
            }
        }

        return outStr.toString();
    }

    private static boolean isInvalidChar(char code) {

        if ((code == 0x0)
                || (code == 0x9) || (code == 0xA) || (code == 0xD)
                || ((code >= 0x20) && (code <= 0xD7FF))
                || ((code >= 0xE000) && (code <= 0xFFFD))
                || ((code >= 0x10000) && (code <= 0x10FFFF))) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * 处理空字符串
     */
    public static String getNoNullString(String str) {
        return str == null || str.equals("null") ? "" : str;
    }

    /**
     * 判断空字符串
     */
    public static boolean isEmpty(String path) {
        if (path == null) {
            return true;
        }
        int length = path.length();
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(path.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getNonNUllString(String str) {
        return isEmpty(str) ? "" : str;
    }

    public static String getMoneyNonNUllString(String str) {
        return isEmpty(str) ? "0.00" : str;
    }

    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(email)) {
                String check = "^([a-zA-Z0-9_\\-.]+)@([a-zA-Z0-9_\\-.]+)\\.([a-zA-Z]{2,5})$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(email);
                flag = matcher.matches();
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * @param idCard 身份证校验
     */
    public static boolean checkIdentityCard(String idCard) {

        boolean flag = false;
        try {
            String  simpleIdRegex = "^(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])$";
            Pattern regex = Pattern.compile(simpleIdRegex);
            Matcher matcher = regex.matcher(idCard);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }


    /**
     * 字符串转换成MD5字符串
     */
    public static String stringToMD5(String pwd) {

        byte[] secretBytes;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            secretBytes = md.digest(pwd.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
        for (byte secretByte : secretBytes) {
            int num = secretByte & 0xff;
            String hexString = Integer.toHexString(num);
            if (hexString.length() < 2) {
                md5code.append("0");
            }
            md5code.append(hexString);
        }
        return md5code.toString();
    }

    /**
     * 功能：去掉一个浮点数中无用的 0 ，如果这个浮点数小数点后全部是 0 ，那么当舍弃
     * 这个浮点数的小数部分
     */
    public static String subZeroAndDot(String stringf) {

        if (isEmpty(stringf)) {
            stringf = "";
        }
        stringf = stringf.trim();
        if (stringf.indexOf(".") > 0) {
            //正则表达 去掉多余的0
            stringf = stringf.replaceAll("0+?$", "");
            //如最后一位是 . 去掉
            stringf = stringf.replaceAll("[.]$", "");
        }

        return stringf;
    }

    /**
     * 解决颜色高亮
     */
    public static SpannableString changeKeywordColor(int color, String elstr, String keyword) {
        SpannableString sp;
        if (!TextUtils.isEmpty(elstr) && !TextUtils.isEmpty(keyword)) {
            sp = new SpannableString(elstr);
            try {
                Matcher m = Pattern.compile(Pattern.quote(keyword)).matcher(sp); // 正则表达式匹配keyword
                while (m.find()) {
                    int s = m.start();
                    int e = m.end();
                    sp.setSpan(new ForegroundColorSpan(color), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sp = new SpannableString("");
        }

        return sp;
    }

    /**
     * UTF-8 to Unicode
     * UnicodeBlock.BASIC_LATIN（0000——007F）原样保留，全角符号转为半角，其余字符转为小写的 \\uxxxx 形式
     */
    public static String utf8ToUnicode(String utf8)
    {
        char[] utfBytes = utf8.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int m = 0 ;m < utf8.length();m++)
        {
            java.lang.Character.UnicodeBlock block = java.lang.Character.UnicodeBlock.of(utfBytes[m]);
            if (block == java.lang.Character.UnicodeBlock.BASIC_LATIN)
            {
                buffer.append(utfBytes[m]);
            }
            else if (block == java.lang.Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
            {
                //全角符号，减65248（0xFEE0）得到对应的半角字符
                buffer.append((char) (utfBytes[m] - 65248));
            }
            else
            {
                buffer.append(String.format(Locale.US, "\\u%04x", (int) utfBytes[m]));
            }
        }
        return buffer.toString();
    }

    /**
     * Unicode to UTF-8
     */
    public static String unicodeToUtf8(String dataStr)
    {

        int start = 0;
        int end = 0;
        StringBuffer buffer = new StringBuffer();
        while (start < dataStr.length())
        {
            char charByte = dataStr.charAt(start);
            if (charByte == '\\' )
            {
                start++;
                charByte = dataStr.charAt(start);
                if (charByte == 'u')
                {
                    start++;
                    end = start + 4;
                    char letter = '\u0000';
                    for (int i = start; i < end; i++)
                    {
                        charByte = dataStr.charAt(i);
                        switch (charByte)
                        {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                letter = (char) (letter << 4);
                                letter += (charByte - '0');
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                letter = (char) (letter << 4);
                                letter += (10 + charByte - 'a');
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                letter = (char) (letter << 4);
                                letter += (10 + charByte - 'A');
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append(letter);
                    start = end;
                } else {
                    if (charByte == 't') {
                        charByte = '\t';
                    } else if (charByte == 'r') {
                        charByte = '\r';
                    } else if (charByte == 'n') {
                        charByte = '\n';
                    } else if (charByte == 'f') {
                        charByte = '\f';
                    }

                    buffer.append(charByte);
                    start++;
                }

            } else {
                buffer.append(charByte);
                start++;
            }

        }

        return buffer.toString();
    }

    /** unicode转 字符串
     */
    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

}
