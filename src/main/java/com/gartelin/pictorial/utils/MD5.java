/*
 * Computes the MD5 digest of a file, a string or a byte array and returns it as lowercase hex.
 * Files are read fully into memory in 64 KB chunks and then hashed in one update, and strings are
 * encoded as UTF-8 first. The getString methods pass exceptions up, while the str wrappers turn
 * them into a string result.
 */
package com.gartelin.pictorial.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class MD5 {
    private static final String TAG = "MD5";

    /**
     * On failure this returns the exception's string form instead of a hash, so callers get text
     * rather than an exception.
     */
    public static String str(File file) {
        try{
            return getString(file);
        } catch (Exception err_msg) {
            return "" + err_msg;
        }
    }

    public static String getString(File file) throws Exception {
        return getString(loadFromFile(file));
    }

    /**
     * The whole file is held in memory before hashing, so its size is bounded by the heap.
     */
    private static byte[] loadFromFile(File file) throws Exception {
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buff = new byte[64 * 1024];
            int amt;
            // read returns -1 only at end of file, and each chunk may be shorter than the buffer,
            // hence the write of just amt bytes.
            while(-1 != (amt = fis.read(buff))) {
                baos.write(buff, 0, amt);
            }

            return baos.toByteArray();
        } finally {
            // A close failure is logged rather than thrown, so an earlier read exception is the
            // one that propagates.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception err_msg) {
                    SLog.e(TAG, "close file stream failed(Exception): " + err_msg.getMessage());
                }
            }
        }
    }

    /**
     * A null src throws inside the try and yields an empty string.
     */
    public static String str(String src) {
        try {
            return getString(src.getBytes(StandardCharsets.UTF_8));
        } catch (Exception err_msg) {
            return "";
        }
    }

    public static String getString(String src) throws Exception {
        return getString(src.getBytes(StandardCharsets.UTF_8));
    }

    public static String getString(byte[] byteArray) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(byteArray);
        byte[] md5Bytes  = md5.digest();
        // An MD5 digest is always 16 bytes, so the result is 32 hex characters.
        return bufferToHex(md5Bytes, 0, md5Bytes.length);
    }

    /**
     * m is the start offset and n the count; the end index is clamped to the array length.
     */
    private static String bufferToHex(byte bytes[], int m, int n){
        StringBuilder stringbuffer = new StringBuilder();
        int k = m + n;
        if (k > bytes.length) {
            k = bytes.length;
        }
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString().toLowerCase(Locale.getDefault());
    }

    private static void appendHexPair(byte byte0, StringBuilder stringbuffer){
        // Masking before the shift keeps the index non-negative for negative bytes: byte 0xA3
        // (-93) gives 0xA0 >> 4 = 10, so 'a', and the low nibble gives 3, so "a3".
        char c0 = hexDigits[(byte0 & 0xf0) >> 4]; // 取字节中高 4 位的数字转换
        char c1 = hexDigits[ byte0 & 0xf];              // 取字节中低 4 位的数字转换
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
