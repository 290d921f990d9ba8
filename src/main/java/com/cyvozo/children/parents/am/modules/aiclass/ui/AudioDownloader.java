package com.cyvozo.children.parents.am.modules.aiclass.ui;

import com.cyvozo.children.parents.aidownload.AiDownloadManager;
import com.cyvozo.children.parents.am.db.entity.BaseRecord;
import com.cyvozo.children.parents.am.util.LogUtils;

import f.c.d0;
import f.c.e0;

    /**
     * Emits the downloaded path when the download callback fires, whatever the success flag says.
     * The emitter is not completed here.
     */
    class AudioDownloader implements e0<String> {
        final AiClassMediaFragment fragment;
        final BaseRecord chapterAudio;

        AudioDownloader(final AiClassMediaFragment fragment, final BaseRecord chapterAudio) {
            this.fragment = fragment;
            this.chapterAudio = chapterAudio;
        }

        @Override
        public void subscribe(d0<String> e) throws Exception {
            LogUtils.logE("video prepare downloadSingle audio" + chapterAudio.getAudio());
            AiDownloadManager.Companion.getInstance()
                    .downloadSingle(AiDownloadManager.DownLoadType.VIDEO, chapterAudio.getAudio(),
                            (success, path) -> {
                                e.onNext(path);
                                return null;
                            });
        }
    }
