/*
 * Encrypts a challan string in one static call: the certificate stream is parsed, its public key
 * sets up a new RSA cipher, and the UTF-8 bytes are encrypted and Base64-encoded. Any failure
 * comes back as an IllegalStateException.
 */
package security;

import android.util.Base64;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

/**
 * Encrypts challan text for the payment hand-off: RSA/ECB/PKCS1Padding with the public key of the
 * X.509 certificate read from the stream (res/raw/rto), Base64 with line breaks.
 */
public final class ChallanEncryptor {
    private ChallanEncryptor() {
    }

    public static String encrypt(String text, InputStream certificate) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // The output from Base64.DEFAULT contains line breaks, so a caller that needs one line
            // must remove them.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            // Certificate, cipher and encoding errors all become one unchecked exception that
            // keeps the cause, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
