/*
 * Turns a chapter download into an RxJava stream: each subscription asks AiDownloadManager to
 * fetch the record's audio as VIDEO type and emits the local path its callback returns.
 * AiClassMediaFragment.prepare maps that path into the teacher video URL.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidownload.AiDownloadManager;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.util.LogUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

    class AudioDownloader implements ObservableOnSubscribe<String> {
        final AiClassMediaFragment fragment;
        final BaseRecord chapterAudio;

        AudioDownloader(final AiClassMediaFragment fragment, final BaseRecord chapterAudio) {
            this.fragment = fragment;
            this.chapterAudio = chapterAudio;
        }

        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            LogUtils.logE("video prepare downloadSingle audio" + chapterAudio.getAudio());
            AiDownloadManager.Companion.getInstance()
                    .downloadSingle(AiDownloadManager.DownLoadType.VIDEO, chapterAudio.getAudio(),
                            (success, path) -> {
                                // The path is emitted whatever the success flag says, so
                                // subscribers get the same signal after a failed download.
                                e.onNext(path);
                                return null;
                            });
        }
    }
