/*
 * Encodes a string by applying Base64 twice and decodes it by reversing both passes, using the
 * platform default charset for bytes.
 */
package com.lormerex.framework.utils.other;

import android.util.Base64;

/**
 *  base64 两次编码与解码
 */
public class Base64Utils{

    public static String encodingString(String encodingStr){
        String enToStr = Base64.encodeToString(encodingStr.getBytes(),
                Base64.DEFAULT);
        // DEFAULT wraps lines and appends a newline, which becomes part of the second pass's
        // input.
        String secondEncoding = Base64.encodeToString(enToStr.getBytes(),
                Base64.DEFAULT);
        return secondEncoding;
    }

    public static String decodeString(String encodeStr){
        String str = new String(Base64.decode(encodeStr.getBytes(),
                Base64.DEFAULT));
        String str1 = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));

        return str1;
    }
}
