/*
 * Keeps the current user in SpHelper under "user_info", stored as Gson JSON passed through
 * StringCodec.encode and read back through StringCodec.decode. No copy is held in memory:
 * getCurrentUser reads and parses the stored string on every call. The other getters call it, so
 * each one returns the data as of that moment. saveUserInfo is the only writer here, so changes to
 * a returned UserInfo stay unsaved until it is passed back.
 */
package com.cyvozo.children.parents.am.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.crypto.StringCodec;

public class UserInfoHelper {

    /**
     * 将UserInfo对象转成json形式,并编码
     *
     * @param userInfo {@link UserInfo}
     * @return 编码后的json
     */
    public static String serializeUserInfo(UserInfo userInfo) {
        return StringCodec.encode(new Gson().toJson(userInfo));
    }

    public static UserInfo parseUserInfo(String userInfoString) {
        if (TextUtils.isEmpty(userInfoString)) {
            return new UserInfo();
        } else {
            userInfoString = StringCodec.decode(userInfoString);
            return  new Gson().fromJson(userInfoString,
                    UserInfo.class);
        }
    }

    public static String getUserInfoJson(){
        return SpHelper.getInstance().getString("user_info");
    }

    public static String getUserKey(){
        // Joins the user id and the account from its eighth character on, with a colon between
        // them. For example, id 5 and account abcdefghij give 5:hij, and an empty account gives
        // 5:.
        String userKey=getCurrentUser().getUserId()+":"+(StringUtils2.isEmpty(getAccount())?"":getAccount().substring(7));
        return userKey;
    }

    /**
     * 读取并解码本地保存的当前用户信息，没有保存时返回空的 UserInfo
     */
    public synchronized static UserInfo getCurrentUser() {
        // When StringUtils2 reports the stored string empty, a new UserInfo is returned instead of
        // a parsed one.
        String json = SpHelper.getInstance().getString("user_info");
        UserInfo userInfo;
        if (!StringUtils2.isEmpty(json)) {
            String decryptedJson = StringCodec.decode(json);
             userInfo=new Gson()
                    .fromJson(decryptedJson, UserInfo.class);
        } else {
            userInfo=new UserInfo();
        }
        return userInfo;
    }

    /** The current user, read afresh like getCurrentUser (callers read its id and token from it). */
    public static UserInfo getInstance() {
        return getCurrentUser();
    }

    /** The current user's id as text (the analytics "user_id"). */
    public static String getUid() {
        return String.valueOf(getCurrentUser().getUserId());
    }

    public static String getAccount(){
        String account="";
        // The stored user is read and parsed twice, once for this check and once for the value.
        if (getCurrentUser()!=null){
            account=getCurrentUser().getAccount();
        }

        return account;
    }

    /**
     * 返回用户是否登录
     *
     * @return true：用户已登录
     */
    public static boolean isLoggedIn(){
        return !StringUtils2.isEmpty(getCurrentUser().getAccessToken());
    }

    public static boolean isPaid(){
        return getCurrentUser().isPaid();
    }

    /**
     * 保存userInfo
     */
    public static void saveUserInfo(UserInfo user){
        if (user == null)
            return;
        String encryptUserJson = UserInfoHelper.serializeUserInfo(user);
        SpHelper.getInstance().putString("user_info", encryptUserJson);
    }


}
