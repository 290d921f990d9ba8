package track.base.config;

import android.content.Context;

import com.android.track.TrackConfig;

/**
 * A TrackConfig that can be built from its keys; ZMTrackConfig keeps one per platform type.
 */
public class BaseTrackConfig extends TrackConfig {

    public static BaseTrackConfig create(Context context, String appId, String secretKey, String deviceID, boolean debug) {
        BaseTrackConfig config = new BaseTrackConfig();
        config.context = context;
        config.appId = appId;
        config.secretKey = secretKey;
        config.deviceID = deviceID;
        config.debug = debug;
        return config;
    }
}
