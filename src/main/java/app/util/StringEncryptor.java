/*
 * Derives an AES key once in the constructor and prepares one encrypt and one decrypt cipher that
 * every later call reuses. decrypt Base64-decodes the input and deciphers it as UTF-8. It accepts
 * the plaintext only when it begins with a fixed prefix followed by the caller's secretKey, and
 * returns what follows. Cipher objects are not thread-safe, so calls on one instance must not
 * overlap across threads.
 */
package app.util;

import com.selrito.commons.util.Base64DecoderException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC ciphers built from a key derived from a passphrase and salt; decrypts Base64 strings
 * that start with a known header.
 */
public class StringEncryptor {

    /**
     * 16 bytes, one AES block. Both ciphers use the same vector so decryption reverses encryption.
     */
    private static final byte[] iv = new byte[]{9, -21, 42, 50, -31, 73, 22, 75, 39, 94, 20, 79, 37, 8, -64, 46};

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public StringEncryptor(byte[] salt, String passPhrase) {
        try {
            final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(
                    "PBEWITHSHAAND256BITAES-CBC-BC");

            // 1024 iterations and a 256-bit key. The algorithm name must be available from an
            // installed provider, otherwise getInstance throws.
            PBEKeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, 1024, 256);
            Key secretKey = secretKeyFactory.generateSecret(keySpec);
            // Only the raw derived key bytes are kept and rewrapped as an AES key, which the plain
            // AES/CBC cipher requires.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getEncoded(), "AES");

            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

        } catch (GeneralSecurityException e) {
            // Any setup failure becomes unchecked, so a constructed instance always holds both
            // ciphers.
            throw new RuntimeException("Invalid environment", e);
        }
    }

    private String buildSecret() {
        return "AbRaCaDaBrA".toLowerCase();
    }

    public String getSecret() {
        return buildSecret();
    }

    public String decrypt(String base64EncodedString, String secretKey) {
        // Null input gives null. Every other failure throws a RuntimeException.
        if (base64EncodedString == null) {
            return null;
        }
        try {
            byte[] decoded = Base64.decode(base64EncodedString);
            String s = new String(decryptCipher.doFinal(decoded), "UTF-8");
            String header = "com.android.vending.licensing.Magia-2|" + secretKey;
            // The header must sit at index 0. Example: with secretKey "abc", plaintext
            // "<prefix>|abcDATA" returns "DATA". A null secretKey is joined as the text "null".
            if (s.indexOf(header) != 0) {
                throw new RuntimeException("Header not found (invalid data or key):" + base64EncodedString);
            }
            String response = s.substring(header.length(), s.length());
            return response;
        } catch (Base64DecoderException e) {
            // Decoding, block-size and padding errors all become RuntimeException with the input
            // appended. A wrong passphrase or salt usually surfaces here as a padding error, or as
            // a missing header.
            throw new RuntimeException(e.getMessage() + ":" + base64EncodedString);
        } catch (IllegalBlockSizeException e) {
            throw new RuntimeException(e.getMessage() + ":" + base64EncodedString);
        } catch (BadPaddingException e) {
            throw new RuntimeException(e.getMessage() + ":" + base64EncodedString);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this only signals a broken runtime.
            throw new RuntimeException("Invalid environment", e);
        }
    }
}
