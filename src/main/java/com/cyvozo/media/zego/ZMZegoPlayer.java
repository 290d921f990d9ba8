/*
 * Wraps one ZegoMediaPlayer that plays a file either once or a set number of times, and reports
 * the finish to the app's ZMMediaCallback. startPlay records the path and the cycle count under
 * stateSync and installs a new CBIdx listener. CBIdx sends natural ends to notifyAppPlayEnd, which
 * replays the same path until the cycles run out, and sends stops and errors to notifyAppStopped,
 * which reports at once. Both report methods choose the callback from the index the SDK passes:
 * index 0 means mixing finished, and any other index means the effect identified by soundId
 * finished.
 */
package com.cyvozo.media.zego;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.cyvozo.media.base.ZMMediaCallback;
import com.cyvozo.media.base.logcat.L;

import java.lang.ref.WeakReference;

public class ZMZegoPlayer {
	private static final L.Tag TAG = new L.Tag("ZMZegoPlayer");
	/**
	 * Stays -1 until setSoundId is called, and stopPlay sets it back to -1; it is the id passed to
	 * onAudioEffectFinished.
	 */
	private int soundId = -1;
	/**
	 * Set in startPlay and cleared once the app has been told about a finish; every access goes
	 * through stateSync.
	 */
	private boolean isUsed = false;
	private Object stateSync = new Object();
	private ZegoMediaPlayer zegoMediaPlayer = null;
	private final int playerIdx;
	private ZMMediaCallback callback = null;
	/**
	 * Counts the plays still owed, the current one included. With cycleCnt 3, the ends of the
	 * first and second plays drop it to 2 and then 1 and restart the file, and the third end
	 * reaches the callback. A cycleCnt of 1 or less gives a single play.
	 */
	private int remainingCycles = 0;
	private String cyclePath = null;
	
    /**
     * The SDK player is created and initialised here, so every instance holds a live player until
     * destroyPlayer stops and uninitialises it.
     */
    public ZMZegoPlayer(final int playerIdx) {
		L.i(TAG,"ZMZegoPlayer init");

		this.playerIdx = playerIdx;

		zegoMediaPlayer = new ZegoMediaPlayer();
    	zegoMediaPlayer.init(1,playerIdx);
	}

	/**
	 * Keeps the player through a weak reference so that the registered SDK listener does not keep
	 * it reachable. Only stop, error and end events act on the player; every other event is just
	 * logged.
	 */
	static class CBIdx implements IZegoMediaPlayerWithIndexCallback {
		private final L.Tag TAG = new L.Tag("CBIdx");
		private WeakReference<ZMZegoPlayer> weakReference;
		private CBIdx(final ZMZegoPlayer player) {
			weakReference = new WeakReference<>(player);
		}
		@Override
		public void onPlayStart(int i) {
			L.i(TAG,"onPlayStart i=" + i);
		}

		@Override
		public void onPlayPause(int i) {
			L.i(TAG,"onPlayPause i=" + i);
		}

		@Override
		public void onPlayStop(int playerIndex) {
			L.i(TAG,"onPlayStop playerIndex=" + playerIndex);
			// A stop ends playback without going through the cycle logic, so any remaining cycles
			// are dropped.
			weakReference.get().notifyAppStopped(playerIndex);
		}

		@Override
		public void onPlayError(int code, int playerIndex) {
			L.e(TAG,"onPlayError i=" + code + " ,i1=" + playerIndex);
			weakReference.get().notifyAppStopped(playerIndex);
		}

		@Override
		public void onVideoBegin(int i) {
			L.i(TAG,"onVideoBegin i=" + i);
		}

		@Override
		public void onAudioBegin(int i) {
			L.i(TAG,"onAudioBegin i=" + i);
		}

		@Override
		public void onPlayEnd(int playerIndex) {
			L.i(TAG,"onPlayEnd playerIndex=" + playerIndex);
			// A natural end is the only event that can trigger another cycle.
			weakReference.get().notifyAppPlayEnd(playerIndex);
		}

		@Override
		public void onPlayResume(int i) {
			L.i(TAG,"onPlayResume i=" + i);
		}

		@Override
		public void onBufferBegin(int i) {
			L.i(TAG,"onBufferBegin i=" + i);
		}

		@Override
		public void onBufferEnd(int i) {
			L.i(TAG,"onBufferEnd i=" + i);
		}

		@Override
		public void onSnapshot(Bitmap bitmap, int i) {
			L.i(TAG,"onSnapshot bitmap=" + bitmap + " ,i=" + i);
		}

		@Override
		public void onLoadComplete(int i) {
			L.i(TAG,"onLoadComplete i=" + i);
		}

		@Override
		public void onProcessInterval(long l, int i) {
			L.i(TAG,"onProcessInterval l=" + l + " ,i=" + i);
		}

		@Override
		public void onSeekComplete(int i, long l, int i1) {
			L.i(TAG,"onSeekComplete i=" + i + " ,l=" + l + " ,i1=" + i1);
		}

		@Override
		public void onReadEOF(int i) {
			L.i(TAG,"onReadEOF i=" + i);

		}
	}

	private void destroyPlayer() {
    	if (null != zegoMediaPlayer) {
			// Stops playback before uninit, so the player is idle when it is torn down.
			zegoMediaPlayer.stop();
			zegoMediaPlayer.uninit();
		}
	}
	public long getEffectCurrentPosition() {
		if (null != zegoMediaPlayer) {
			return zegoMediaPlayer.getCurrentDuration();
		} else {
			// Returns -1 when there is no SDK player, so a caller can tell this apart from a real
			// position.
			return -1;
		}
	}
	public int getSoundId() {
		return soundId;
	}
	public ZegoMediaPlayer getZegoMediaPlayer() {
		return zegoMediaPlayer;
	}
	public boolean isUsed() {
		synchronized (stateSync) {
			return this.isUsed;
		}
	}

    /**
     * With the callback cleared, later finish events are only logged and isUsed is left as it was.
     */
    public void onClear() {
		L.i(TAG,"onClear");
        callback = null;
    }

	private void notifyAppPlayEnd(final int playerIndex) {
		synchronized (stateSync) {
			// The restart happens under the lock and returns early, so the app hears nothing until
			// the final cycle ends.
			if (remainingCycles > 1 && null != cyclePath) {
				remainingCycles--;
				zegoMediaPlayer.start(cyclePath, false);
				return;
			}
			if (null == callback) {
				L.e(TAG, "callback to app, callback is null");
			} else {
				L.i(TAG, "notifyAppStopped playerIdx=" + playerIndex);
				if (0 == playerIndex) {
					callback.onAudioMixingFinished();
				} else {
					callback.onAudioEffectFinished(soundId);
				}
				// stopPlay comes after the callback, so the callback still receives the real
				// soundId before it is reset to -1.
				isUsed = false;
				stopPlay();
			}
		}
	}

	/**
	 * Works like notifyAppPlayEnd but never restarts and never calls stopPlay, so soundId keeps
	 * its value after the report.
	 */
	private void notifyAppStopped(final int playerIndex) {
		synchronized (stateSync) {
			if (null == callback) {
				L.e(TAG, "callback to app, callback is null");
			} else {
				L.i(TAG, "notifyAppStopped playerIdx=" + playerIndex);
				if (0 == playerIndex) {
					callback.onAudioMixingFinished();
				} else {
					callback.onAudioEffectFinished(soundId);
				}
				isUsed = false;
			}
		}
	}
	public void setCallback(final ZMMediaCallback callback) {
    	this.callback = callback;
	}

	public void setEffectPosition(final int pos) {
		L.i(TAG,"setEffectPosition position=" + pos);
		if (null != zegoMediaPlayer) {
			zegoMediaPlayer.seekTo(pos);
		}
	}

	public void setSoundId(final int id) {
		L.i(TAG,"setSoundId id=" + id);
		soundId = id;
	}

	public void startPlay(final String path, final boolean isMusic, final int cycleCnt) {
		L.i(TAG,"startPlay voiceUrl=" + path + " ,type=" + isMusic + " ,loop=" + cycleCnt);
		synchronized (stateSync) {
			isUsed = true;
			// Passes player type 1 for music and 0 otherwise.
			zegoMediaPlayer.setPlayerType(isMusic ? 1 : 0);
			// A new listener is attached on every start and replaces the previous one.
			zegoMediaPlayer.setEventWithIndexCallback(new CBIdx(this));

			String file = path;
			// Overwrites the cycle state from any earlier start, so a new play cancels the old
			// loop.
			remainingCycles = cycleCnt;
			cyclePath = file;

			zegoMediaPlayer.start(file, false);
		}
	}

	/**
	 * Runs without stateSync and clears soundId before the SDK stop, so later effect callbacks
	 * report -1.
	 */
	public void stopPlay() {
		L.i(TAG, "stopPlay");
		soundId = -1;
		zegoMediaPlayer.stop();
	}

}
