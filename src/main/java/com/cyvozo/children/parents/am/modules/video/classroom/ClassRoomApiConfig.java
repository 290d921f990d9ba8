package com.cyvozo.children.parents.am.modules.video.classroom;

import android.content.Context;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.zaldetec.download.DownLoadConfig;
import com.zenvevio.lib_helper.ZMApiConfig;
import com.zenvevio.lib_helper.ZmlConfig;
import com.zenvevio.lib_local.LocalZmlConfig;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * What ZMApi.init needs when the classroom starts: the signed-in user and the app's HTTP client, so the local
 * courseware player's checks go out like the app's other requests. No activity: the player asks for no permission
 * in class (its archive waits for the storage the classroom already has). No executor: the engine makes its own.
 */
class ClassRoomApiConfig extends ZMApiConfig {
    private final UserInfo user;

    ClassRoomApiConfig(Context context, UserInfo user) {
        super(context.getApplicationContext());
        this.user = user;
    }

    @Override
    protected ZmlConfig zmlConfig() {
        return ZmlConfig.INSTANCE;
    }

    @Override
    protected LocalZmlConfig localConfig() {
        return LocalZmlConfig.INSTANCE;
    }

    @Override
    protected DownLoadConfig downLoadConfig() {
        return DownLoadConfig.INSTANCE;
    }

    @Override
    public String userId() {
        return String.valueOf(user.getUserId());
    }

    @Override
    public String token() {
        return user.getAccessToken();
    }

    @Override
    public Executor getIOExecutor() {
        return null;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return ZmChildParentsApplication.getInstance().okHttpClient();
    }
}
