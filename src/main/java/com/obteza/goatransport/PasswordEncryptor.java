/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, taking the key and IV as the UTF-8
 * bytes of the given strings, and returns the ciphertext as standard Base64.
 */
package com.obteza.goatransport;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordEncryptor {

     public static String encrypt(String pwdToEncrypt, String symmetricKey, String symmetricInitializationVector) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(symmetricInitializationVector.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(symmetricKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return Base64.getEncoder().encodeToString(cipher.doFinal(pwdToEncrypt.getBytes()));
        } catch (Exception e) {
            return null;
        }
    }
}
