package com.cyvozo.lib_common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.crypto.StringCodec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The address requests are sealed: the server reads the AES key from the RSA "secret-key" header
 * (sealed with the configured stand-in key), opens the body and seals its answer, which the app
 * reads back in clear. Other paths pass untouched.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptInterceptorTest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @After
    public void reset() {
        RsaUtils.setServerPublicKey(null);
    }

    @Test
    public void addressRequestIsSealedAndAnswerOpened() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        RsaUtils.setServerPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));

        final String[] seenBody = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(chain -> {
                    // the stand-in server's side
                    Request req = chain.request();
                    try {
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
                    JSONObject keys = new JSONObject(new String(rsa.doFinal(
                            Base64.decode(req.header("secret-key"), Base64.DEFAULT)), StandardCharsets.UTF_8));
                    Buffer buffer = new Buffer();
                    req.body().writeTo(buffer);
                    seenBody[0] = StringCodec.decrypt(buffer.readUtf8(), keys.getString("k"), keys.getString("iv"));
                    String answer = StringCodec.encrypt("{\"code\":0,\"data\":[]}", keys.getString("k"), keys.getString("iv"));
                    return new Response.Builder().request(req).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(JSON, answer)).build();
                    } catch (java.io.IOException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new java.io.IOException(e);
                    }
                })
                .build();

        Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:1/kids/user/api/address/list")
                .post(RequestBody.create(JSON, "{\"page\":1}")).build()).execute();

        assertEquals("{\"page\":1}", seenBody[0]);
        assertEquals("{\"code\":0,\"data\":[]}", response.body().string());
    }

    @Test
    public void otherPathsPassInClear() throws Exception {
        final String[] header = new String[1];
        final String[] body = new String[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(chain -> {
                    header[0] = chain.request().header("secret-key");
                    Buffer buffer = new Buffer();
                    chain.request().body().writeTo(buffer);
                    body[0] = buffer.readUtf8();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(JSON, "plain")).build();
                })
                .build();
        Response response = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:1/kids/user/api/login")
                .post(RequestBody.create(JSON, "{\"a\":1}")).build()).execute();
        assertNull(header[0]);
        assertEquals("{\"a\":1}", body[0]);
        assertEquals("plain", response.body().string());
    }
}
