// Stand-in for the app's gateway: the account endpoints of part "Account and sign-in" (logout, password change and
// reset, account cancelling, codes, WeChat sign-in and phone binding, one-click carrier login, the login check) and the server's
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
        s.route("kidsApi/identity/changePassword", AccountHandlers::changePassword);
        s.route("kidsApi/identity/sendCancelCode", AccountHandlers::sendCancelCode);
        s.route("kidsApi/identity/cancel", AccountHandlers::cancel);
        s.route("kidsApi/geetest/api1", AccountHandlers::captchaChallenge);
        s.route("kidsApi/identity/check", AccountHandlers::sendCode);
        s.route("kidsApi/identity/sendCode", AccountHandlers::sendCode);
        s.route("kidsApi/identity/forgetPassword", AccountHandlers::forgetPassword);
        s.route("kids/user/api/identity/wechat/login", AccountHandlers::wechatLogin);
        s.route("kids/user/api/identity/wechat/bind", AccountHandlers::bindWechat);
        s.route("kids/user/api/identity/login/check", AccountHandlers::checkLogin);
        s.route("kids/user/api/identity/oneLogin", AccountHandlers::oneLogin);
    }

    /** The code last sent to a phone (section "smsCodes"), used up when it matches; code 10003 when it doesn't. */
    static void useCode(Api.Request r, String mobile, String code) throws Api.ApiError {
        com.google.gson.JsonElement sent = mobile == null ? null : r.store.section("smsCodes").get(mobile);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new Api.ApiError(10003, "验证码错误");
        }
        r.store.section("smsCodes").remove(mobile);
    }

    /** Forgotten password: the code sent to the phone, and the new password sealed as forgetTime + password. */
    static Object forgetPassword(Api.Request r) throws Api.ApiError {
        String account = r.bodyString("account");
        JsonObject user = r.store.userByAccount(account);
        if (user == null) {
            throw new Api.ApiError(Api.NO_ACCOUNT, "账号不存在");
        }
        String fresh = sealedPassword(String.valueOf(r.bodyString("password")), r.bodyString("forgetTime"));
        if (fresh == null || fresh.length() < 8) {
            throw new Api.ApiError(Api.BAD_REQUEST, "密码格式不正确");
        }
        useCode(r, account, r.bodyString("credentials"));
        user.addProperty("password", fresh);
        return JsonNull.INSTANCE;
    }

    /**
     * A WeChat authorisation code (section "wechatCodes": code → {openid, unionid}, each code used once). A unionid
     * bound to a user (section "wechatBindings": unionid → userId) signs that user in; else the ids wait for a
     * phone to be bound (section "wechatPending": unionid → openid).
     */
    static Object wechatLogin(Api.Request r) throws Api.ApiError {
        String code = r.bodyString("wechatCode");
        com.google.gson.JsonElement ids = code == null ? null : r.store.section("wechatCodes").remove(code);
        if (ids == null) {
            throw new Api.ApiError(10004, "微信授权失败，请重试");
        }
        String openid = ids.getAsJsonObject().get("openid").getAsString();
        String unionid = ids.getAsJsonObject().get("unionid").getAsString();
        com.google.gson.JsonElement userId = r.store.section("wechatBindings").get(unionid);
        JsonObject answer = new JsonObject();
        JsonObject user = userId == null ? null : r.store.userById(userId.getAsLong());
        answer.addProperty("binded", user != null);
        if (user != null) {
            r.store.issueToken(user);
            answer.add("info", StartHandlers.userInfo(user));
        } else {
            r.store.section("wechatPending").addProperty(unionid, openid);
            answer.addProperty("openid", openid);
            answer.addProperty("unionid", unionid);
        }
        return answer;
    }

    /**
     * One-click carrier login: the carrier's token (sent as accessCode, with the auth process id as systemToken)
     * names the phone number the carrier vouched for (section "carrierTokens": token → mobile, each token used once).
     * That number's account signs in; a number without one is signed up (mobileStatus 0: new, 1: known).
     */
    static Object oneLogin(Api.Request r) throws Api.ApiError {
        String token = r.bodyString("accessCode");
        String processId = r.bodyString("systemToken");
        com.google.gson.JsonElement mobile = token == null || processId == null || processId.isEmpty()
                ? null : r.store.section("carrierTokens").remove(token);
        if (mobile == null) {
            throw new Api.ApiError(10005, "一键登录失败，请使用其他方式登录");
        }
        JsonObject user = r.store.userByAccount(mobile.getAsString());
        boolean known = user != null;
        if (!known) {
            user = new JsonObject();
            user.addProperty("userId", r.store.nextId("user"));
            user.addProperty("parentUserId", r.store.nextId("parentUser")); // the parent account of the new child's account
            user.addProperty("account", mobile.getAsString());
            user.addProperty("name", "");
            user.addProperty("paid", false);
            r.store.users().add(user);
        }
        r.store.issueToken(user);
        JsonObject info = StartHandlers.userInfo(user);
        info.addProperty("mobileStatus", known ? 1 : 0);
        return info;
    }

    /** Binds a waiting WeChat account to the phone the code was sent to (an account is made for a new number). */
    static Object bindWechat(Api.Request r) throws Api.ApiError {
        String unionid = r.bodyString("unionid");
        com.google.gson.JsonElement openid = unionid == null ? null : r.store.section("wechatPending").get(unionid);
        if (openid == null || !openid.getAsString().equals(r.bodyString("openid"))) {
            throw new Api.ApiError(10004, "微信授权已失效，请重新登录");
        }
        String account = r.bodyString("account");
        useCode(r, account, r.bodyString("credentials"));
        JsonObject user = r.store.userByAccount(account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", r.store.nextId("user"));
            user.addProperty("parentUserId", r.store.nextId("parentUser")); // the parent account of the new child's account
            user.addProperty("account", account);
            user.addProperty("name", "");
            user.addProperty("paid", false);
            r.store.users().add(user);
        }
        r.store.section("wechatPending").remove(unionid);
        r.store.section("wechatBindings").addProperty(unionid, user.get("userId").getAsLong());
        r.store.issueToken(user);
        return StartHandlers.userInfo(user);
    }

    /**
     * The login check (its data is itself {code, message}): code 1 with a message when the account was last checked
     * from another device (section "loginDevices": account → {deviceId, model}); this device is kept as the last.
     */
    static Object checkLogin(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String account = user.get("account").getAsString();
        String deviceId = String.valueOf(r.bodyString("deviceId"));
        com.google.gson.JsonElement last = r.store.section("loginDevices").get(account);
        JsonObject result = new JsonObject();
        if (last != null && !deviceId.equals(last.getAsJsonObject().get("deviceId").getAsString())) {
            result.addProperty("code", 1);
            result.addProperty("message", "您的账号已在另一台设备（" + last.getAsJsonObject().get("model").getAsString()
                    + "）登录，如非本人操作请及时修改密码");
        } else {
            result.addProperty("code", 0);
            result.addProperty("message", "");
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("model", String.valueOf(r.bodyString("model")));
        r.store.section("loginDevices").add(account, device);
        return result;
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

    /** Old ("password") and new ("credentials") passwords, each sealed as changeTime + password; at least 8 characters. */
    static Object changePassword(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String time = r.bodyString("changeTime");
        String old = sealedPassword(String.valueOf(r.bodyString("password")), time);
        String fresh = sealedPassword(String.valueOf(r.bodyString("credentials")), time);
        if (old == null || !user.has("password") || !old.equals(user.get("password").getAsString())) {
            throw new Api.ApiError(Api.WRONG_PASSWORD, "原密码错误");
        }
        if (fresh == null || fresh.length() < 8) {
            throw new Api.ApiError(Api.BAD_REQUEST, "密码格式不正确");
        }
        user.addProperty("password", fresh);
        return JsonNull.INSTANCE;
    }

    /**
     * The cancelling code for the request's account: the code its phone was just sent (after the captcha) stays; with
     * none, a new four-digit one is sent (section "smsCodes").
     */
    static Object sendCancelCode(Api.Request r) throws Api.ApiError {
        String account = r.user().get("account").getAsString();
        if (!r.store.section("smsCodes").has(account)) {
            r.store.section("smsCodes").addProperty(account,
                    String.format(java.util.Locale.US, "%04d", new java.security.SecureRandom().nextInt(10000)));
        }
        return JsonNull.INSTANCE;
    }

    /** Cancels the request's account with the code last sent to its phone: the user and its session are gone. */
    static Object cancel(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String account = user.get("account").getAsString();
        com.google.gson.JsonElement code = r.store.section("smsCodes").get(account);
        if (code == null || !code.getAsString().equals(r.bodyString("verifyCode"))) {
            throw new Api.ApiError(10003, "验证码错误");
        }
        r.store.section("smsCodes").remove(account);
        r.store.revokeToken(r.token());
        r.store.nextId("user"); // the counters pass this account's ids first, so no new account is given them
        r.store.nextId("parentUser");
        r.store.users().remove(user);
        return JsonNull.INSTANCE;
    }

    /** Captcha step 1 (read bare, without envelope): a new challenge, kept until a code request uses it. */
    static Object captchaChallenge(Api.Request r) {
        String challenge = java.util.UUID.randomUUID().toString().replace("-", "");
        r.store.section("captchaChallenges").addProperty(challenge, true);
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("gt", "stand-in");
        o.addProperty("challenge", challenge);
        o.addProperty("new_captcha", true);
        return new Api.Raw(o);
    }

    /**
     * A solved captcha (an issued challenge, and the validate the captcha stand-in derives from it) sends a
     * four-digit code (VerificationCodeView.CODE_LENGTH) to the phone (section "smsCodes": mobile → code, where
     * a test reads it). status 1: the number has an account; 0: a code login signs it up.
     */
    static Object sendCode(Api.Request r) throws Api.ApiError {
        String challenge = r.bodyString("geetestChallenge");
        String validate = r.bodyString("geetestValidate");
        String mobile = r.bodyString("mobile");
        if (challenge == null || r.store.section("captchaChallenges").remove(challenge) == null
                || !String.format(java.util.Locale.US, "%08x", challenge.hashCode()).equals(validate)) {
            throw new Api.ApiError(Api.BAD_REQUEST, "验证失败，请重试");
        }
        if (mobile == null || mobile.isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "请输入手机号码");
        }
        String code = String.format(java.util.Locale.US, "%04d", new java.security.SecureRandom().nextInt(10000));
        r.store.section("smsCodes").addProperty(mobile, code);
        JsonObject info = new JsonObject();
        info.addProperty("status", r.store.userByAccount(mobile) != null ? 1 : 0);
        return info;
    }

    /** Ends the request's session: its access token stops working. */
    static Object logout(Api.Request r) throws Api.ApiError {
        r.user();
        r.store.revokeToken(r.token());
        return JsonNull.INSTANCE;
    }
}
