// Stand-in for the app's gateway: the account endpoints of issue "Account and sign-in" (logout) and the server's
// RSA key pair that RsaUtils seals passwords with (the app's own key has no private half here; the tests hand the
// app this public key through RsaUtils.PUBLIC_KEY_PROPERTY). Not part of the app.
package backend;

import com.google.gson.JsonNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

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
