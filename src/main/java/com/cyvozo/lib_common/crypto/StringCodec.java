package com.cyvozo.lib_common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 text codec (Base64 text out). encrypt/decrypt take the key and iv of the request
 * protocol (EncryptInterceptor); encode/decode seal the app's own stored data (user info, app
 * config) with the app's storage key.
 */
public final class StringCodec {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** Seed of the storage key and iv (stored data only; not a server secret). */
    private static final String STORAGE_SEED = "com.cyvozo.lib_common.StringCodec";

    private StringCodec() {
    }

    /** Encrypts with a 16-char key and iv; null when the input or key is unusable. */
    public static String encrypt(String plain, String key, String iv) {
        if (plain == null || key == null || iv == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8))
                    .doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts text made by encrypt with the same key and iv; null when it can't be read. */
    public static String decrypt(String sealed, String key, String iv) {
        if (sealed == null || key == null || iv == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(sealed.trim(), Base64.DEFAULT);
            byte[] out = cipher(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8))
                    .doFinal(in);
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Seals text the app stores. */
    public static String encode(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[][] keyIv = storageKey();
            byte[] out = cipher(Cipher.ENCRYPT_MODE, keyIv[0], keyIv[1]).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens text sealed by encode; null when it can't be read. */
    public static String decode(String sealed) {
        if (sealed == null) {
            return null;
        }
        try {
            byte[][] keyIv = storageKey();
            byte[] out = cipher(Cipher.DECRYPT_MODE, keyIv[0], keyIv[1]).doFinal(Base64.decode(sealed.trim(), Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Constants the code hides are not decoded here: the sealed text is handed back as it is, and
     * the services that read it are stand-ins.
     */
    public static String getDecryptStr(String sealed) {
        return sealed;
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[][] storageKey() throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(STORAGE_SEED.getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(hash, 0, key, 0, 16);
        System.arraycopy(hash, 16, iv, 0, 16);
        return new byte[][]{key, iv};
    }
}
