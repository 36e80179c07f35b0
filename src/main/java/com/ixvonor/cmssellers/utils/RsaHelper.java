/*
 * Builds a PublicKey from the Base64 X.509 text on every call and encrypts a single block with
 * PKCS#1 v1.5 padding; nothing is cached between calls.
 */
package com.ixvonor.cmssellers.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a server public key given as Base64 text of its X.509 (SubjectPublicKeyInfo)
 * encoding.
 */
public class RsaHelper {
    /**
     * With PKCS#1 v1.5 padding the input can be at most the key length in bytes minus 11, e.g. 117
     * bytes for a 1024-bit key, and the output is exactly the key length.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RsaHelper() {
    }

    /**
     * Encrypts data with the public key. Throws when the key text is not a valid RSA public key or
     * the data is too long for one RSA block; callers catch the exception.
     */
    public static byte[] encryptWithPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
