// Stand-in for cn.jzvd.listener.IAudioPlayListener of the app's fork of JiaoZiVideoPlayer (not served):
// the callbacks of JZAudioManager's voice playback.
package cn.jzvd.listener;

public abstract class IAudioPlayListener {

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onError(int what, int extra);

    public abstract void onComplete();
}
