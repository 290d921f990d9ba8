package com.cyvozo.lib_common.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1 encryption with the server's public key (Base64 X.509), Base64 text out.
 * For local runs the setting {@value #PUBLIC_KEY_PROPERTY} (a system property, or
 * {@link #setServerPublicKey}) names the stand-in server's key, which then replaces the embedded one.
 */
public final class RsaUtils {

    public static final String PUBLIC_KEY_PROPERTY = "cyvozo.server.publicKey";
    /** The server key the app ships with (the same one EncryptInterceptor names). */
    public static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDO3sTLyjgcX3ncduN8sQQYLp9+s4rT9xjkgamTkTRemjWJebtBHiw2vQx6XZhIkcqCOFvgHiARqqqLMgeFr1ERfwlsedtdQ8TbOUtd5pOPUSCNlVhHT4hqC2KvUviY1jf5iMFFSoy5KR5L9lLexr5HlVq7oCOZR+g7crImV/XpUQIDAQAB";
    private static final int MAX_BLOCK = 117;
    private static volatile String serverPublicKey;

    private RsaUtils() {
    }

    public static void setServerPublicKey(String base64Key) {
        serverPublicKey = base64Key;
    }

    /** The configured server key for local runs, else {@code embeddedKey}. */
    public static String serverKey(String embeddedKey) {
        String key = serverPublicKey;
        if (key == null || key.isEmpty()) {
            key = System.getProperty(PUBLIC_KEY_PROPERTY);
        }
        return key == null || key.isEmpty() ? embeddedKey : key;
    }

    /** Encrypts with the server key (passwords, codes); null when it fails. */
    public static String encrypt(String data) {
        try {
            return encryptByPublicKey(data, serverKey(DEFAULT_PUBLIC_KEY));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptByPublicKey(String data, String base64PublicKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += MAX_BLOCK) {
            out.write(cipher.doFinal(in, off, Math.min(MAX_BLOCK, in.length - off)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
