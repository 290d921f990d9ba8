/*
 * Fans playback commands out to the registered zmg, white board and video players, and coordinates
 * their preparation and finish. Players enter through the three setters, which keep the set, the
 * slot fields and the shared listener in step. prepare returns an Observable that, on the IO
 * scheduler, waits through RxUtils.waitUntil for all three slots and then prepares the zmg, white
 * board and video players one after another. reportProgress waits on isAllPrepared before
 * finishAll reports progress to every player, at most once per controller.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.app.Activity;

import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.playback.PlaybackController;
import com.cyvozo.children.parents.am.playback.PlaybackListener;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.HashSet;

/**
 * 合并多个播放器的Controller，把操作分发给每个播放器
 */
public class MultiPlayerController implements PlaybackController<String> {
    private final Activity activity;
    /**
     * Holds only non-null players from the setters. Because it is a set, one controller placed in
     * two slots counts once toward the three needed for allPrepared.
     */
    HashSet<PlaybackController> players = new HashSet<>();

    PlaybackController zmgPlayer;

    PlaybackController videoPlayer;

    PlaybackController whiteBoardPlayer;

    BaseRecord record;

    private PlaybackListener listener;

    private Long currentPosition = 0L;

    /**
     * Despite the name, this is true once the set holds at least three controllers. It says
     * nothing about whether their prepare calls have finished.
     */
    private boolean allPrepared = false;
    /**
     * Set by the first notifyAllCompleted and never cleared in this class, so progress is reported
     * to the players at most once.
     */
    private boolean completed = false;

    Object lock = new Object();

    Disposable waitDisposable;
    Disposable prepareDisposable;

    public MultiPlayerController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers a player and gives it the current listener. allPrepared is recomputed even when
     * player is null. When the zmg, white board and video setters each add a distinct controller,
     * the size goes 1, 2, 3, and only the third call makes it true.
     */
    private void addPlayer(PlaybackController player) {
        if (player != null) {
            this.players.add(player);
            if (listener != null) {
                player.setListener(listener);
            }
        }
        // zmg、白板、视频三个播放器都已加入
        allPrepared = players.size() >= 3;
    }

    private Boolean isAllPrepared() {
        return allPrepared;
    }

    /**
     * Inside the lock, only the first call forwards force and forceDuration to every player's
     * reportProgress. Later calls return without effect.
     */
    private Unit notifyAllCompleted(boolean force, long forceDuration) {
        synchronized (lock) {
            if (!completed) {
                for (PlaybackController player : players) {
                    player.reportProgress(force, forceDuration);
                }
                completed = true;
            }
        }
        return null;
    }

    /**
     * && binds tighter than ||, so this is true when all three slots are filled, when the activity
     * is finishing, or when the emitter is disposed. prepareAll rechecks the slots and the
     * emitter, so the last two cases prepare nothing.
     */
    private Boolean shouldStop(ObservableEmitter emitter) {
        boolean result = zmgPlayer != null &&
                videoPlayer != null &&
                whiteBoardPlayer != null ||
                activity.isFinishing() ||
                emitter.isDisposed();
        return result;
    }

    /**
     * The flatMap step ignores the previous stage's item o. The white board is prepared with the
     * same info and record as the zmg player.
     */
    private Object prepareWhiteBoard(RecordBaseInfo recordInfo, BaseRecord record, Object o) throws Exception {
        return whiteBoardPlayer.prepare(recordInfo, record);
    }

    private Object prepareVideo(RecordBaseInfo recordInfo, BaseRecord record, Object o) throws Exception {
        return  videoPlayer.prepare(recordInfo, record);
    }

    private Unit prepareAll(ObservableEmitter emitter, RecordBaseInfo recordInfo, BaseRecord record) {
        if (emitter.isDisposed() || zmgPlayer == null || whiteBoardPlayer == null || videoPlayer == null) {
            return null;
        }
        LogUtils.logE("all prepare start");
        // Each stage starts only after the previous one emits: the zmg item triggers the white
        // board prepare, and its item triggers the video prepare. An error at any stage skips the
        // rest and reaches onError.
        zmgPlayer.prepare(recordInfo, record)
                .flatMap(o -> prepareWhiteBoard(recordInfo, record, o))
                .flatMap(o -> prepareVideo(recordInfo, record, o))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        prepareDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        emitter.onNext("");
                        LogUtils.logE("all prepare onNext()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logE("all prepare onError():" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Completion is only logged and the outer emitter is not completed, so
                        // subscribers of prepare see empty-string items or an error from this
                        // chain.
                        LogUtils.logE("all prepare onComplete():");
                    }
                });

        return null;
    }

    private void prepareAsync(RecordBaseInfo recordInfo, BaseRecord record, ObservableEmitter emitter) throws Exception {
        RxUtils.waitUntil(() -> shouldStop(emitter), new MultiPlayerPrepareAction(this, emitter, recordInfo, record));
    }

    private void removePlayer(PlaybackController player) {
        if (players == null || player == null) {
            return;
        }
        player.setListener(null);
        players.remove(player);
    }

    @Override
    public void setListener(PlaybackListener listener) {
        this.listener = listener;
        for (PlaybackController player : players) {
            player.setListener(listener);
        }
    }

    @Override
    public void seekTo(Long currentPlayPosition) {
        for (PlaybackController player : players) {
            player.seekTo(currentPlayPosition);
        }
    }

    public Long getDuration() {
        // Falls back to 0 both when prepare has not stored a record and when the stored record's
        // duration is null.
        return record != null ? record.getDuration() != null ? record.getDuration() : 0L : 0L;
    }

    @Override
    public Observable<String> prepare(RecordBaseInfo recordInfo, BaseRecord record) {
        this.record = record;
        // Nothing starts until subscription. Each subscription begins its own wait and prepare
        // chain, and subscribeOn moves that work onto the RxJava IO scheduler.
        return Observable
                .<String>create(emitter -> prepareAsync(recordInfo, record, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }


    @Override
    public void stopAt(Long position) {
        for (PlaybackController player : players) {
            player.stopAt(position);
        }
    }

    @Override
    public Long getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void play(Long currentPosition, boolean isStart, boolean isSetUrl) {
        for (PlaybackController player : players) {
            player.play(currentPosition, isStart, isSetUrl);
        }
    }

    @Override
    public void startAt(Long duration) {
        for (PlaybackController player : players) {
            player.startAt(duration);
        }
    }

    @Override
    public void pause() {
        for (PlaybackController player : players) {
            player.pause();
        }
    }

    public void onChapterChanged(int currentChapterPosition) {
    }

    @Override
    public void release() {
        if (prepareDisposable != null) {
            prepareDisposable.dispose();
            prepareDisposable = null;
        }

        for (PlaybackController player : players) {
            player.release();
        }

        if (waitDisposable != null) {
            waitDisposable.dispose();
            waitDisposable = null;
        }
    }

    public void setCurrentPosition(Long currentPlayPosition) {
        this.currentPosition = currentPlayPosition;
    }

    public void setVideoPlayer(PlaybackController videoPlayer) {
        // The old player goes out before the new one comes in, so passing the same instance again
        // keeps it registered and re-applies the listener. addPlayer also runs for null and
        // recomputes allPrepared from the smaller set.
        removePlayer(this.videoPlayer);
        addPlayer(videoPlayer);
        this.videoPlayer = videoPlayer;
    }

    public void setWhiteBoardPlayer(PlaybackController whiteBoardPlayer) {
        removePlayer(this.whiteBoardPlayer);
        if (whiteBoardPlayer != null) {
            addPlayer(whiteBoardPlayer);
        }
        this.whiteBoardPlayer = whiteBoardPlayer;
    }

    @Override
    public void reportProgress(boolean force, long time) {
        // A newer request replaces the pending wait, so only the latest force and time reach
        // finishAll. For example, reportProgress(false, 0) followed by reportProgress(true, 5000)
        // before the first wait fires finishes with true and 5000.
        if (waitDisposable != null) {
            waitDisposable.dispose();
        }

        LogUtils.logE("wait allPlayerCompleted");

        waitDisposable = RxUtils.waitUntil(this::isAllPrepared, new MultiPlayerCompleteAction(this, force, time));
    }

    public void setZmgPlayer(PlaybackController zmgPlayer) {
        removePlayer(this.zmgPlayer);
        if (zmgPlayer != null) {
            addPlayer(zmgPlayer);
        }
        this.zmgPlayer = zmgPlayer;
    }


    public Unit finishAll(boolean isForce, long forceDuration) {
        notifyAllCompleted(isForce, forceDuration);
        return null;
    }


    public Unit prepareAllPlayers(ObservableEmitter emitter, RecordBaseInfo recordInfo, BaseRecord record) {
        prepareAll(emitter, recordInfo, record);
        return null;
    }
}
