/*
 * Hashes the text's UTF-8 bytes with MD5 and spells the 16-byte digest in hex; encrypt and md5
 * give the same result.
 */
package com.ixvonor.cmssellers.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of text (UTF-8) as 32 lower-case hex digits.
 */
public class MD5Encryption {

    private MD5Encryption() {
    }

    public static String encrypt(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0..255, and values below 0x10 get a
                // leading zero, so each byte gives exactly two digits: byte -1 gives "ff", byte 5
                // gives "05".
                int value = b & 0xff;
                if (value < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(value));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) { return encrypt(text); }
}
