// Stand-in for the app's gateway: the account endpoints of issue "Account and sign-in" (logout) and the server's
// RSA key pair that RsaUtils seals passwords with (the app's own key has no private half here; the tests hand the
// app this public key through RsaUtils.PUBLIC_KEY_PROPERTY). Not part of the app.
package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AccountHandlers {
    private static final KeyPair KEYS = newKeys();

    private AccountHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kidsApi/identity/logout", AccountHandlers::logout);
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key (Base64 X.509) the app encrypts with. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** Opens an RSA-sealed text (Base64, 128-byte blocks); null when it is not sealed with this server's key. */
    static String unseal(String sealed) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(sealed);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < in.length; off += 128) {
                byte[] block = cipher.doFinal(in, off, Math.min(128, in.length - off));
                out.write(block, 0, block.length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** AES/CBC/PKCS5 with the 16-char key and iv of a sealed request (EncryptInterceptor's "secret-key" header). */
    static String aes(int mode, String text, String[] keyIv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(keyIv[0].getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(keyIv[1].getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The {k, iv} pair of a "secret-key" header sealed with this server's key; null when it can't be opened. */
    static String[] keyIv(String secretHeader) {
        String plain = secretHeader == null ? null : unseal(secretHeader);
        if (plain == null) {
            return null;
        }
        JsonObject o = JsonParser.parseString(plain).getAsJsonObject();
        return new String[]{o.get("k").getAsString(), o.get("iv").getAsString()};
    }

    /** A password login (verifyType 1) seals loginTime + password: the plain password, or null when sealed otherwise. */
    static String sealedPassword(String credentials, String loginTime) {
        String plain = unseal(credentials);
        return plain != null && loginTime != null && plain.startsWith(loginTime) ? plain.substring(loginTime.length()) : null;
    }

    /** Ends the request's session: its access token stops working. */
    static Object logout(Api.Request r) throws Api.ApiError {
        r.user();
        r.store.revokeToken(r.token());
        return JsonNull.INSTANCE;
    }
}
