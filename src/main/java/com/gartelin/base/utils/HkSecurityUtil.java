/*
 * Computes lowercase hex MD5 digests of strings and files, and scrambles strings with a text
 * transform. Both MD5 methods feed bytes into a MessageDigest and pass the 16-byte result to
 * toHexString. They signal failure by returning a fixed string rather than throwing.
 * gartelinEncode stands alone and no state is shared.
 */
package com.gartelin.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class HkSecurityUtil {

    /**
     * 取得string的md5值
     * @param str  需要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5String(String str) {
        String reStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on it; a null str throws here and the method returns the empty string.
            md5.update(str.getBytes());
            byte[] bytes = md5.digest();
            return toHexString(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return reStr;
    }

    /**
     * 取得文件的md5值
     * @param file 需要加密的文件
     * @return 文件的md5值
     */
    public static String md5File(File file) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int byteCount;
            // Reads in 1024-byte chunks and stops when read returns -1 at end of file.
            while ((byteCount = in.read(buffer)) > 0) {
                md5.update(buffer, 0, byteCount);
            }
            in.close();
            return toHexString(md5.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(in != null){
                try {
                    in.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening, reading or hashing threw, for example for a missing file.
        return "defaultmd5";
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    private static String toHexString(byte[] digest){
        if(digest == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = digest.length;
        for(int i= 0 ; i < size ; i++){
            // Each byte gives exactly two lowercase digits, with negative bytes printed unsigned
            // (-1 gives "ff", 10 gives "0a"), so an MD5 digest always yields 32 characters.
            sb.append(String.format("%02x", digest[i]));
        }
        return sb.toString();
    }

    public static String gartelinEncode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Line breaks are stripped, and the padded Base64 length is a multiple of four, so the
        // pair swap below never leaves an odd last character.
        String result = Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("\r|\n", "");
        char[] temp = new char[result.length()];
        for (int i = 0; i < result.length(); i++) {
            temp[i] = result.charAt(i);
            if (i % 2 == 1) {
                temp[i] = temp[i - 1];
                temp[i - 1] = result.charAt(i);
            }
        }
        result = String.valueOf(temp);
        int str_len = result.length() / 2;
        //前后两半对调
        result = result.substring(str_len) + result.substring(0, str_len);
        temp = result.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            //字母做ROT13变换
            if (temp[i] >= 97 && temp[i] <= 'm') {
                temp[i] += 13;
            } else if (temp[i] >= 65 && temp[i] <= 'M') {
                temp[i] += 13;
            } else if (temp[i] >= 'n' && temp[i] <= 'z') {
                temp[i] -= 13;
            } else if (temp[i] >= 'N' && temp[i] <= 'Z') {
                temp[i] -= 13;
            }
        }
        result = String.valueOf(temp);
        //返回的是凯撒加密后的字符
        return result;

    }
}
