/*
 * Encrypts traffic for a fixed set of API paths as an OkHttp interceptor. Each instance makes one
 * key and iv pair at construction and wraps them as JSON encrypted with an RSA public key. For
 * matched paths, intercept sends that value in the secret-key header, swaps the request body for
 * its StringCodec encryption under the same pair, proceeds, and swaps a successful response body
 * for its decryption. Requests to other paths pass through unchanged.
 */
package com.cyvozo.lib_common.net;

import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.crypto.StringCodec;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class EncryptInterceptor implements Interceptor {
    private final String aesKeyName = "k";
    private final String aesIvName = "iv";

    private final String secretKeyHeader = "secret-key";
    /**
     * Only presence is checked (get returns non-null), so the Boolean values do not matter.
     * Entries may be stored with or without the leading slash, because intercept also looks up the
     * path minus its first character.
     */
    HashMap<String, Boolean> pathWhitelist = new HashMap() {
        {
            put("/kids/user/api/address/list", true);
            put("/kids/user/api/address/add", true);
            put("/kids/user/api/address/modify", true);
            put("kids/user/api/app/express/detail", true);
            put("kids/user/api/app/express/detailByExpNum", true);
            //待处理订单-地址列表
            put("/kids/user/api/address/waitDeliveryOrders/query", true);
            //待处理订单-地址修改
            put("/kids/user/api/address/waitDeliveryOrders/modify", true);
        }
    };
    private String aesKey;
    private String aesIv;
    private JSONObject keyJson;
    private String encryptedSecret;


    public EncryptInterceptor() {
        // initailize keys..
        aesKey = StringUtils2.randomString(16);
        aesIv = StringUtils2.randomString(16);
        keyJson = new JSONObject();
        try {
            keyJson.putOpt(aesKeyName, aesKey);
            keyJson.putOpt(aesIvName, aesIv);
            // The pair goes out as the JSON {"k": key, "iv": iv} encrypted with the embedded
            // public key, and the same pair serves every request and response of this instance. If
            // encryption throws, the exception is printed and encryptedSecret stays null.
            encryptedSecret = RsaUtils.encryptByPublicKey(keyJson.toString(), RsaUtils.serverKey(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDO3sTLyjgcX3ncduN8sQQYLp9+s4rT9xjkgamTkTRemjWJebtBHiw2vQx6XZhIkcqCOFvgHiARqqqLMgeFr1ERfwlsedtdQ8TbOUtd5pOPUSCNlVhHT4hqC2KvUviY1jf5iMFFSoy5KR5L9lLexr5HlVq7oCOZR+g7crImV/XpUQIDAQAB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response decryptResponse(Response response) throws IOException {
        Response res = response;
        // Only 2xx responses are decrypted; any other response is returned with its body as
        // received.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Requests Long.MAX_VALUE bytes so the whole body is buffered, then reads a clone so
            // the original buffer is left as it was.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            // Falls back to the platform default charset when Content-Type names none, while the
            // request side falls back to UTF-8.
            Charset charset = Charset.defaultCharset();
            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                charset = mediaType.charset(charset);
            }
            Buffer clone = buffer.clone();
            String s = clone.readString(charset);
            ResponseBody rb = ResponseBody.create(mediaType,
                    StringCodec.decrypt(s, aesKey, aesIv)
            );

            res = response.newBuilder().body(rb).build();

        }
        return res;
    }


    private Request encryptRequest(Request request) throws IOException {
        RequestBody body = request.body();
        RequestBody newBody = null;
        Request res = request;
        // A request without a body, such as a plain GET, is returned unchanged and carries only
        // the header added in intercept.
        if (null != body) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String str = buffer.readString(charset);
            str = StringCodec.encrypt(str, aesKey, aesIv);
            newBody = RequestBody.create(contentType, str);
            // Rebuilds with the original method so the encrypted body replaces the old one under
            // the same content type.
            res = request.newBuilder().method(request.method(), newBody).build();
        }
        return res;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        String path = url.encodedPath();

        // Matches the exact encoded path or the path without its first character, so
        // "/kids/user/api/app/express/detail" finds the entry stored without a slash.
        if (pathWhitelist.get(path) != null ||
                (path.length() > 1 && pathWhitelist.get(path.substring(1)) != null)) {
            Request.Builder builder = request.newBuilder();
            // The header carries the encrypted key and iv that both the body encryption below and
            // the response decryption use.
            builder.header(secretKeyHeader, encryptedSecret);
            request = builder.build();

            request = encryptRequest(request);

            Response response = chain.proceed(request);
            response = decryptResponse(response);

            return response;
        }

        return chain.proceed(request);
    }

}
