package com.cyvozo.media.base;

import java.util.Map;

public interface ZMMediaEventTrackListener {
    void onEventTrack(String eventId, Map<String, String> params);
}
