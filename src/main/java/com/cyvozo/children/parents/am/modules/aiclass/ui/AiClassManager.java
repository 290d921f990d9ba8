/*
 * Drives playback of an AI lesson made of chapters, guides and answers, reacting to socket events
 * and reporting back over the same socket. onGetRecordBaseInfo supplies the chapter list. A
 * play-resource event waits until resourceReady is true; then switchChapter picks the record,
 * switchToRecord prepares it on the MultiPlayerController, and startPlayback starts it together
 * with a ProgressTimer. When a record ends, recordsFor works out what follows from the current
 * record and the chosen answer, and playCurrentRecord asks the server for it rather than playing
 * it directly. Stops and view updates are mostly posted to the UI thread, while status,
 * chapterIndex, currentRecord and answerId are shared by all these paths.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import com.cyvozo.children.parents.am.db.entity.Answer;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.db.entity.Chapter;
import com.cyvozo.children.parents.am.db.entity.GiveGood;
import com.cyvozo.children.parents.am.db.entity.Guide;
import com.cyvozo.children.parents.am.db.entity.LessonWillStartDto;
import com.cyvozo.children.parents.am.db.entity.PlayRecorder;
import com.cyvozo.children.parents.am.db.entity.PlayType;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.db.entity.RecordStatus;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.AiClassSocketListener;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.playback.PlaybackController;
import com.cyvozo.children.parents.am.playback.PlaybackListener;
import com.cyvozo.children.parents.am.playback.RecordView;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.RxUtils;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.util.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * 转发socket事件，处理AI课程的播放交互
 */
public class AiClassManager implements AiClassSocketListener {
    /**
     * Socket for every outgoing event: play prepare, pause, resume, end, progress, answers and
     * resource requests.
     */
    private final SocketIOManager socketManager;
    private final Context context;
    /**
     * Built in the constructor from the context cast to Activity.
     */
    MultiPlayerController player;
    private final RecordView recordUI;
    /**
     * Countdown that advances the player position while a record plays; it is replaced on every
     * start and cancelled on pause, stop and release.
     */
    private ProgressTimer progressTimer;
    private final String lessonUid;
    private final boolean isLiveLesson;
    /**
     * Chapter list of the lesson; null until onGetRecordBaseInfo and again after reset, and
     * several methods return early or fall back to defaults while it is null.
     */
    RecordBaseInfo baseInfo;
    public BaseRecord currentRecord;
    public Chapter currentChapter;
    /**
     * Cleared when a chapter record starts and set by selectAnswer or a play-resource event;
     * recordsFor uses it to pick what follows a chapter or guide.
     */
    public String answerId;
    /**
     * Position of the current chapter in baseInfo's list; playNext and playPrevious move it before
     * the server answers with the resource.
     */
    int chapterIndex = 0;
    /**
     * Subscription of the current prepare chain; it is disposed before a new chain starts, so only
     * one record prepares at a time.
     */
    Disposable playDisposable;
    /**
     * Pending wait for resourceReady; a newer play-resource event disposes it first.
     */
    Disposable resourceDisposable;
    /**
     * Playback phase, set in turn to RESOURCE, PREPARE_PREPARE, SOCKET_PREPARE and START, then
     * PAUSE or STOP; pauseIfStarted acts only in START.
     */
    RecordStatus status = RecordStatus.INIT;

    /**
     * Cleared after the first notifyPlayStarted that has a view, so only that first notice of a
     * guide record passes its chapter; reset does not restore it.
     */
    private boolean firstPlay = true;//是否是首次时候播报
    // 直播课首次开始播放时上报一次进度
    boolean liveStartPending = true;

    /**
     * Set by onGetRecordBaseInfo and cleared by reset.
     */
    public boolean baseInfoLoaded = false;//收到RecordBaseInfo
    // The document of the first base info this lesson received; a later one with another document is its second half.
    private String id = "";
    /**
     * Condition polled by onPlayReresource before any resource plays; within this class it is only
     * cleared, in reset.
     */
    public boolean resourceReady = false;// setH5BaseInfo

    /**
     * The context must be an Activity because the player is built from it. The listener is
     * attached at once, so start and completion are handled from the first record.
     */
    public AiClassManager(Context context, SocketIOManager socketIOManager,
                          RecordView recordUI, String lessonUid, boolean isLiveLesson) {
        this.context = context;
        this.socketManager = socketIOManager;
        this.recordUI = recordUI;
        this.lessonUid = lessonUid;
        this.isLiveLesson = isLiveLesson;
        player = new MultiPlayerController((Activity) context);

        setupPlayerListener();
    }


    /**
     * Runs on the UI thread after startPlayback and restarts the progress timer from the player's
     * position. Only the first play of a guide record passes currentChapter to the view; every
     * later call passes null for the chapter.
     */
    private void notifyPlayStarted() {
        startTimer(player.getCurrentPosition());
        if (recordUI != null) {
            recordUI.setPlaying(true);
            recordUI.updateChapterProgress(chapterIndex, baseInfo.chapterSize());
            if (firstPlay && isGuideRecord()) {
                recordUI.onRecordChange(currentChapter, currentRecord, chapterIndex, player.getCurrentPosition(), baseInfo == null ? 0 : baseInfo.chapterSize());
            } else {
                recordUI.onRecordChange(null, currentRecord, chapterIndex, player.getCurrentPosition(), baseInfo == null ? 0 : baseInfo.chapterSize());
            }
            firstPlay = false;
        }
    }

    /**
     * 停止播放，通过socket发送playEnd
     *
     * @param updateUI 是否重置播放器位置并更新UI
     */
    private void stopPlayback(boolean updateUI) {
        // Sent before local state changes, so the server hears of the end even when the view is
        // left alone.
        socketManager.sendPlayEnd();
        status = RecordStatus.STOP;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Position returns to 0 whether or not the view is updated, so a later start begins the
        // record from 0 unless switchChapter sets a position first.
        player.setCurrentPosition(0L);
        if (updateUI) {
            if (recordUI != null) {
                recordUI.setPlaying(false);
            }
            // The position was just reset, so this stops at 0.
            player.stopAt(player.getCurrentPosition());
        }
    }

    private void postPlaybackFinished() {
        // Posted so onPlaybackFinished and its stop run on the UI thread even when called from an
        // Rx or timer callback.
        ThreadUtils.runOnUiThread(() -> {
            onPlaybackFinished();
        });
    }

    /**
     * 过滤掉null后生成列表
     */
    private <T> List<T> nonNullList(T... objs) {
        // Turns a possibly null next chapter into a list: nonNullList(null) gives an empty list,
        // which firstRecordFor reads as nothing left to play.
        List<T> list = new ArrayList<T>();
        for (T t : objs) {
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    private Observable switchToRecord(BaseRecord newRecord) {
        // A null record gives an empty chain, so playResource's observer receives only onComplete.
        if (newRecord == null) {
            return Observable.empty();
        }
        // Reference equality: the object already loaded is only restarted at the current position,
        // without preparing it again.
        if (newRecord == currentRecord) {//新的章节和当前的相同，直接播放即可
            startPlayback(false);
            return Observable.empty();
        }
        currentRecord = newRecord;
        // chapterIndex follows the new record here, before preparation finishes.
        chapterIndex = findChapterIndex(newRecord);
        status = RecordStatus.PREPARE_PREPARE;
        // Preparation runs on the player; the mapped step is a RecordSaveFunction built with this
        // manager and the new record.
        return player.prepare(baseInfo, newRecord)
                .map(new RecordSaveFunction(AiClassManager.this, newRecord));
    }

    /**
     * 根据某个BaseRecord,找到所在章节的index
     */
    private int findChapterIndex(BaseRecord record) {
        // Matches the chapter object itself first, then a chapter with the same id whose guide or
        // answer list contains the record, with contains using equals. Example: an answer of the
        // third chapter gives 2. With no match or no base info the result is 0.
        if (baseInfo != null && baseInfo.getChapterList() != null) {
            for (int i = 0; i < baseInfo.getChapterList().size(); i++) {
                Chapter chapter = baseInfo.getChapterList().get(i);
                if (record == chapter) {
                    return i;
                }
                if (Objects.equals(chapter.getChapterId(), record.getChapterId())) {
                    if ((chapter.getGuideList() != null && chapter.getGuideList().contains(record)) || chapter.getAnswerList().contains(record)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 重置状态
     */
    void reset() {
        // Clears lesson data but leaves firstPlay, liveStartPending, id, the player position and
        // the timer as they are.
        resourceReady = false;
        baseInfoLoaded = false;
        baseInfo = null;
        currentRecord = null;
        currentChapter = null;
        answerId = null;
        status = RecordStatus.INIT;
        chapterIndex = 0;
    }

    private void startTimer(long curPosition) {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Counts only the time left. Example: duration 60000 and position 20000 give a 40000 ms
        // countdown that ticks every 1000 ms and starts from 20000.
        progressTimer = new ProgressTimer(player.getDuration() - curPosition, 1000L, curPosition);
        progressTimer.start();
    }

    /**
     * 根据PlayRecorder切换到对应的章节和记录
     */
    private Observable switchChapter(PlayRecorder waitRecorder) {
        // The recorder's duration is used as the start position, and null means 0.
        LogUtils.logE("AiClassManager switchChapter duration:" + waitRecorder.getDuration());
        player.setCurrentPosition(waitRecorder.getDuration() == null ? 0L : waitRecorder.getDuration());
        answerId = waitRecorder.getAnswerId();

        if (baseInfo != null && baseInfo.getChapterList() != null) {
            List<Chapter> chapterList = baseInfo.getChapterList();
            if (chapterList.size() > 0) {
                BaseRecord selectRecord = null;
                // The loop does not stop at the first match, so when several chapters share an id,
                // the last one sets currentChapter and the record.
                for (Chapter chapter : chapterList) {
                    if (chapter.getChapterId().equals(waitRecorder.getChapterId())) {
                        currentChapter = chapter;
                        // p selects the chapter itself, u its first guide, and a the answer whose
                        // id equals the recorder's answer id; any other case leaves the selection
                        // null.
                        if (PlayType.p.equals(waitRecorder.getPlayType())) {
                            selectRecord = chapter;
                        } else if (PlayType.u.equals(waitRecorder.getPlayType())) {
                            if (isEmpty(chapter.getGuideList())) {
                                selectRecord = null;
                            } else {
                                selectRecord = chapter.getGuideList().get(0);
                            }
                        } else if (PlayType.a.equals(waitRecorder.getPlayType())) {
                            List<Answer> answerList = chapter.getAnswerList();
                            if (answerList != null) {
                                for (Answer answer : answerList) {
                                    if (answer.getAnswerId().equals(waitRecorder.getAnswerId())) {
                                        selectRecord = answer;
                                    }
                                }
                            }
                        }
                    }
                }
                // Falls back to the first chapter; currentChapter changes only when a chapter
                // above matched.
                if (selectRecord == null) {
                    selectRecord = chapterList.get(0);
                }
                return switchToRecord(selectRecord);
            }
        }
        // Without base info or chapters nothing is prepared and the chain completes at once.
        return Observable.empty();
    }

    //显示答题没完成
    private void showUnfinishedIfNeeded() {
        // The toast shows when the record being left is a guide and no answer was chosen; playback
        // still moves on.
        if (currentRecord != null) {
            if (currentRecord.playType() == PlayType.u) {//guide
                if (TextUtils.isEmpty(answerId)) { //answer not found
                    ThreadUtils.runOnUiThread(() -> {
                        showUnfinishedToast();
                    });
                }
            }
        }
    }

    /**
     * Returns the first answer flagged as default, or null when there is none or the list is null.
     */
    private Answer findDefaultAnswer(List<Answer> answerList) {
        if (answerList != null) {
            for (Answer answer : answerList) {
                if (answer.isDefault()) {
                    return answer;
                }
            }
        }
        return null;
    }

    //寻找答案
    private List<Answer> findAnswers(Chapter chapter, String answerId) {
        // Returns null only when the chapter has no answers. A blank id yields the default answer;
        // otherwise every answer with that id, or the default when none matches. Example: answers
        // x and y with y the default and answerId z give [y]. The list is empty when no default
        // exists.
        if (isEmpty(chapter.getAnswerList())) {
            return null;
        }
        List<Answer> answers = new ArrayList<Answer>();
        if (TextUtils.isEmpty(answerId)) {//未选择答案
            Answer answer = findDefaultAnswer(chapter.getAnswerList());
            if (answer != null) {
                answers.add(answer);
            }
        } else {
            List<Answer> answerList = chapter.getAnswerList();
            if (answerList != null) {
                for (Answer answer : answerList) {
                    if (answerId.equals(answer.getAnswerId())) {
                        answers.add(answer);
                    }
                }
            }
            if (answers.isEmpty()) {
                Answer answer = findDefaultAnswer(chapter.getAnswerList());
                if (answer != null) {
                    answers.add(answer);
                }
            }
        }
        return answers;
    }

    //寻找下一章节
    private Chapter nextChapter() {
        if (baseInfo == null) return null;
        List<Chapter> list = baseInfo.getChapterList();
        // Example: three chapters and chapterIndex 2 give next 3, which is not below 3, so the
        // result is null.
        int next = chapterIndex + 1;
        boolean hasNext = next < baseInfo.chapterSize();
        if (hasNext) {
            return list.get(next);
        }
        return null;
    }

    //获取指导记录
    private List<Guide> guidesOf(Chapter chapter) {
        // A null or empty guide list both give null, so callers test just one case.
        return isEmpty(chapter.getGuideList()) ? null : chapter.getGuideList();
    }

    private BaseRecord firstRecordFor(String answerId) {
        List<BaseRecord> records = recordsFor(answerId);
        if (records != null && records.size() > 0) {
            return records.get(0);
        }
        return null;
    }

    /**
     * 根据当前记录和答案，计算接下来要播放的记录
     */
    private List<BaseRecord> recordsFor(String answerId) {
        // After a chapter this returns its guides, else its answers for answerId, else the next
        // chapter. After a guide it returns the answers, else the next chapter. After an answer it
        // returns the next chapter. An empty list means nothing is left; with no current record it
        // starts over at the first chapter.
        if (currentRecord != null && currentChapter != null) {
            if (PlayType.p.equals(currentRecord.playType())) {//chapter
                if (isEmpty(currentChapter.getGuideList()) && isEmpty(findAnswers(currentChapter, answerId))) {
                    return nonNullList(nextChapter());
                }
                List<BaseRecord> list = new ArrayList<BaseRecord>();
                List<Guide> guides = guidesOf(currentChapter);
                if (guides != null) {
                    list.addAll(guides);
                } else {
                    List<Answer> answers = findAnswers(currentChapter, answerId);
                    if (answers != null) {
                        list.addAll(answers);
                    } else {
                        return null;
                    }
                }
                return list;
            } else if (PlayType.u.equals(currentRecord.playType())) {//guide
                if (isEmpty(findAnswers(currentChapter, answerId))) {
                    return nonNullList(nextChapter());
                }
                List<BaseRecord> list = new ArrayList<BaseRecord>();
                List<Answer> answers = findAnswers(currentChapter, answerId);
                if (answers != null) {
                    list.addAll(answers);
                } else {
                    return null;
                }
                return list;
            } else if (PlayType.a.equals(currentRecord.playType())) {//answer
                return nonNullList(nextChapter());
            }
        } else {
            if (baseInfo != null) {
                if (!isEmpty(baseInfo.getChapterList())) {
                    // Side effect: this resets chapterIndex to 0, even when reached through
                    // recordsForCurrentAnswer.
                    chapterIndex = 0;
                    if (baseInfo.getChapterList() != null && baseInfo.getChapterList().size() > chapterIndex) {
                        return nonNullList(baseInfo.getChapterList().get(chapterIndex));
                    }
                }
            }
        }
        return null;
    }

    private boolean hasNextChapter() {
        // A null chapter size counts as 0, which means no next chapter.
        Integer chapterSize = baseInfo.chapterSize();
        if (chapterSize == null) {
            chapterSize = 0;
        }
        return (chapterIndex + 1) < chapterSize;
    }

    private boolean isEmpty(Collection coll) {
        return (coll == null || coll.size() == 0);
    }

    private void showUnfinishedToast() {
        // Uses the constructor's context; its only caller posts it to the UI thread.
        Toast.makeText(context, "未完成", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same local stop as stopPlayback with a view update, but sends no playEnd over the socket.
     */
    private void stopPlayer() {
        status = RecordStatus.STOP;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (player != null) {
            player.setCurrentPosition(0L);
            player.stopAt(player.getCurrentPosition());
        }
        if (recordUI != null) {
            recordUI.setPlaying(false);
        }
    }

    private void onPlaybackFinished() {
        // The stop is posted to the UI thread, so it may run after the lesson-end check below.
        stopPlaybackAsync(true);
        if (baseInfo != null) {
            // Lesson end is sent only when the finished record belongs to the last chapter.
            // Example: with four chapters, only when chapterIndex is 3.
            if (chapterIndex == baseInfo.chapterSize() - 1) {
                socketManager.sendLessonEnd(lessonUid);
            }
        }
    }

    /**
     * Returned boxed; onPlayReresource passes it to RxUtils.waitUntil as the condition.
     */
    private Boolean isResourceReady() {
        return resourceReady;
    }

    /**
     * Reached after the resource wait. It disposes any earlier chain, then subscribes to
     * switchChapter; on error it falls back to playCurrentRecord, which requests whatever follows.
     * Returns null as the Unit value.
     */
    private Unit playResource(PlayRecorder record) {
        status = RecordStatus.RESOURCE;
        if (playDisposable != null) {
            playDisposable.dispose();
        }
        switchChapter(record).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                playDisposable = d;
            }

            @Override
            public void onNext(Object o) {
                LogUtils.logE("AiClassManager play resource onNext()");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logE("AiClassManager play resource onError():" + e.getMessage());
                playCurrentRecord();
            }

            @Override
            public void onComplete() {
                LogUtils.logE("AiClassManager play resource onComplete()");
            }
        });
        return null;
    }

    /**
     * Marks SOCKET_PREPARE, sends the prepare event and logs the record as JSON; uid passes
     * through unchanged.
     */
    private String sendPrepareEvent(BaseRecord newRecord, String uid) throws Exception {
        LogUtils.logE("AiClassManager all prepare completed");
        status = RecordStatus.SOCKET_PREPARE;
        socketManager.sendPlayPrepare();
        FullLinkHelper.onLessonUidEventWithMap("ai_socket_play_prepare", "json=" + new Gson().toJson(newRecord));
        return uid;
    }

    //播放下一章节
    public boolean playNext() {
        // Only moves the index and asks the server for that chapter; the switch itself happens
        // when the resource comes back through onPlayReresource. Returns false at the last
        // chapter.
        if (hasNextChapter()) {
            if (recordUI != null) {
                recordUI.onSwitchChapter();
            }
            stopPlaybackAsync(true);
            chapterIndex++;
            if (baseInfo.getChapterList() != null && baseInfo.getChapterList().size() > chapterIndex) {
                socketManager.sendPlayResourceRequest(AiClassRecordsKt.toPlayRecorder(baseInfo.getChapterList().get(chapterIndex)));
            }
            return true;
        }
        return false;
    }

    //播放接下来的记录
    public BaseRecord playCurrentRecord() {
        // Takes the first entry of recordsFor and requests it. The view is reset only when that
        // entry is a chapter, and when nothing follows the lesson finishes.
        showUnfinishedIfNeeded();
        BaseRecord firstRecord = firstRecordFor(answerId);
        if (firstRecord != null) {
            stopPlaybackAsync(firstRecord.playType() == PlayType.p);
            socketManager.sendPlayResourceRequest(AiClassRecordsKt.toPlayRecorder(firstRecord));
            return firstRecord;
        } else {
            postPlaybackFinished();
        }
        return null;
    }

    //选中某个答案
    public void selectAnswer(Answer answer) {
        // Expects a current chapter, whose id is copied into the answer. A right answer also sends
        // a GiveGood with the current user's id and name.
        answer.setChapterId(currentChapter.getChapterId());
        answerId = answer.getAnswerId();
        if (answer.getRight()) {
            socketManager.sendGiveGood(new GiveGood(String.valueOf(UserInfoHelper.getCurrentUser().getUserId()),
                    UserInfoHelper.getCurrentUser().getName(), answer.getChapterId()));
        }
        socketManager.sendSetAnswer(answer.getAnswerId());
        if (recordUI != null) {
            recordUI.onAnswerSelected();
        }
    }

    //释放
    public void release() {
        // Releases the player, cancels the timer and disposes both subscriptions; the fields keep
        // their references.
        player.release();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (playDisposable != null) {
            playDisposable.dispose();
        }
        if (resourceDisposable != null) {
            resourceDisposable.dispose();
        }
    }

    public void pauseIfStarted() {
        // Live lessons and guide records are never paused here; only a record in START is paused,
        // and the server is told.
        if (isLiveLesson) {
            return;
        }
        if (currentRecord != null && status == RecordStatus.START) {
            if (currentRecord.playType() != PlayType.u) {
                pause(true);
            }
        }
    }

    //暂停
    public void pause(boolean updateBackend) {
        // Pauses arriving from the socket pass false, so the event is not echoed back.
        if (updateBackend) {
            socketManager.sendPlayPause();
        }
        status = RecordStatus.PAUSE;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (recordUI != null) {
            recordUI.setPlaying(false);
        }
        player.pause();
    }

    //播放上一个
    public boolean playPrevious() {
        // Same flow as playNext but toward the first chapter; returns false at index 0.
        if (chapterIndex > 0) {
            if (recordUI != null) {
                recordUI.onSwitchChapter();
            }
            stopPlaybackAsync(true);
            chapterIndex--;
            if (baseInfo.getChapterList() != null && baseInfo.getChapterList().size() > chapterIndex) {
                socketManager.sendPlayResourceRequest(AiClassRecordsKt.toPlayRecorder(baseInfo.getChapterList().get(chapterIndex)));
            }
            return true;
        }
        return false;
    }


    //停止并重置
    public void resetPlayback() {
        // The stop is posted to the UI thread while reset runs at once, so off the UI thread reset
        // happens first.
        stopPlaybackAsync(true);
        reset();
    }

    //继续播放,非socket触发时通知服务器
    public void resume(boolean fromSocket) {
        // A local resume only notifies the server; playback restarts through resume(true), which
        // onPlayResume calls.
        if (!fromSocket) {
            socketManager.sendPlayResume();
        } else {
            startPlayback(true);
        }
    }

    public void setupPlayerListener() {
        player.setListener(new PlaybackListener<Object>() {
            @Override
            public void onPrepared(PlaybackController<Object> player, Long duration) {

            }

            @Override
            public void onError(PlaybackController<Object> player, Throwable throwable) {

            }

            @Override
            public void onStart() {
                if (AiClassManager.this.player != null) {
                    // Passes false and 5000 ms to the player's progress reporting on every start.
                    AiClassManager.this.player.reportProgress(false, 5000L);
                }
            }

            @Override
            public void onCompletion(PlaybackController<Object> player, boolean interrupted) {
                // Moves on only after an interrupted completion of a record without audio, and
                // never in live lessons.
                if (interrupted && TextUtils.isEmpty(currentRecord.getAudio()) && !isLiveLesson) {//play next
                    playCurrentRecord();
                }
            }
        });
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    /**
     * 开始播放当前记录
     *
     * @param fromResume 是否为恢复播放
     */
    public void startPlayback(boolean fromResume) {
        // Needs both a current record and base info; otherwise only beforePlay runs. Starting a
        // chapter record clears answerId, so the previous chapter's answer is not reused.
        if (recordUI != null) {
            recordUI.beforePlay();
        }
        if (currentRecord != null && baseInfo != null) {
            if (currentRecord.playType() == PlayType.p) {
                answerId = null;
            }
            // A live lesson reports progress with true and 0 only on its first start; reset does
            // not restore the flag.
            if (player != null && liveStartPending && isLiveLesson) {
                liveStartPending = false;
                player.reportProgress(true, 0L);
            }
            status = RecordStatus.START;
            LogUtils.logE("AiClassManager start position:" + player.getCurrentPosition());
            // A resume seeks to the kept position. A fresh start passes the position to
            // startAt.
            if (fromResume) {
                player.seekTo(player.getCurrentPosition());
            } else {
                player.startAt(player.getCurrentPosition());
            }
            ThreadUtils.runOnUiThread(() -> {
                notifyPlayStarted();
            });
        }
    }

    //异步停止播放
    public void stopPlaybackAsync(boolean updateUI) {
        // Posts the stop to the UI thread, so the player and view are touched there.
        ThreadUtils.runOnUiThread(() -> {
            stopPlayback(updateUI);
        });
    }

    /**
     * Posts stopPlayer to the UI thread; unlike stopPlaybackAsync it sends no playEnd.
     */
    public void stopInBackground() {
        ThreadUtils.runOnUiThread(() -> {
            stopPlayer();
        });
    }

    /**
     * Holds the first non-null document id ever received and survives reset; getBaseInfoId follows
     * the latest base info instead.
     */
    public String getId() {
        return id;
    }

    /** The document of the base info received last ("" before any). */
    public String getBaseInfoId() {
        return baseInfo == null || baseInfo.getDocId() == null ? "" : baseInfo.getDocId();
    }

    public Long currentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Can reset chapterIndex to 0 when there is no current record.
     */
    public List<BaseRecord> recordsForCurrentAnswer() {
        return recordsFor(answerId);
    }

    public boolean isGuideRecord() {
        return currentRecord != null && currentRecord.playType() == PlayType.u;
    }

    @Override
    public void onGetRecordBaseInfo(RecordBaseInfo recordBaseInfo) {
        // Each call replaces the base info, but id is taken only while it is still empty. refactor
        // runs before the loaded flag is set.
        LogUtils.logE("AiClassManager play base resource: " + new Gson().toJson(recordBaseInfo));
        baseInfo = recordBaseInfo;
        if (id.isEmpty() && recordBaseInfo.getDocId() != null) id = recordBaseInfo.getDocId();
        baseInfo.refactor();
        baseInfoLoaded = true;
    }

    @Override
    public void onLessonOver() {
        if (recordUI != null) {
            recordUI.showLessonOver();
        }
    }

    @Override
    public void onLessonWillStart(LessonWillStartDto lessonWillStartDto) {
        if (player != null) {
            // A null time becomes 0.
            player.reportProgress(lessonWillStartDto.getFlag(), lessonWillStartDto.getTime() == null ? 0L : lessonWillStartDto.getTime());
        }
    }

    @Override
    public void onPlayPause() {
        // Comes from the socket, so nothing is sent back.
        pause(false);
    }

    @Override
    public void onPlayReresource(PlayRecorder playRecorder) {
        // Every resource request waits for resourceReady; an older pending wait is disposed, so
        // only the newest recorder gets played.
        LogUtils.logE("AiClassManager play resource: " + new Gson().toJson(playRecorder));
        if (resourceDisposable != null) {
            resourceDisposable.dispose();
        }
        LogUtils.logE("AiClassManager wait setH5BaseInfo");
        // 等待资源就绪后再播放
        resourceDisposable = RxUtils.waitUntil(this::isResourceReady, new PlayRecordSaveCallback(this, playRecorder));
    }

    @Override
    public void onPlayResume() {
        resume(true);
    }

    @Override
    public void onPlayStart() {
        // Fresh start at the player's current position, which switchChapter set from the recorder.
        startPlayback(false);
    }

    @Override
    public void preparePlay() {
        if (player != null) {
            // Tells the player which chapter index is current.
            player.onChapterChanged(chapterIndex);
        }
    }

    /**
     * Returns the answer id unchanged. Any exception, checked or not, is rethrown as it is through
     * sneakyThrow.
     */
    public String prepareSocketPlay(BaseRecord currentRecord, String answerId) {
        try {
            sendPrepareEvent(currentRecord, answerId);
            return answerId;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onIdle() {
    }

    public Unit handlePlayResource(PlayRecorder recorder) {
        // Public route into playResource; returns null as the Unit value.
        playResource(recorder);
        return null;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // unchecked cast is erased, so the original throwable is thrown; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    private class ProgressTimer extends CountDownTimer {
        /**
         * Set only by the three-argument constructor: totalMillis is the countdown length and
         * baseProgress the position it started from.
         */
        private long totalMillis = 0L;
        private long baseProgress = 0L;

        public ProgressTimer(long timeMillis, long interval) {
            super(timeMillis, interval);
        }

        public ProgressTimer(long timeMillis, long interval, long baseProgress) {
            super(timeMillis, interval);
            this.baseProgress = baseProgress;
            this.totalMillis = timeMillis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The position is baseProgress plus the time elapsed. Example: base 20000, total 40000
            // and 35000 left give 25000.
            player.setCurrentPosition((baseProgress + totalMillis) - millisUntilFinished);
            // Reports whenever the whole seconds of the position are a multiple of 6, for example
            // any position from 24000 to 24999.
            if ((player.getCurrentPosition() / 1000) % 6 == 0) {
                socketManager.sendPlayTimerRecord(player.getCurrentPosition());
            }
        }

        @Override
        public void onFinish() {
            // The countdown reaching its end counts as the record ending, so whatever follows is
            // requested.
            playCurrentRecord();
        }
    }
}
