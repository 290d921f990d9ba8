/*
 * Turns the task's buffered PCM bytes into an MP3 file and emits the MP3 path once. The bytes are
 * first written to a temporary .pcm file in the upload_mp3 folder under app storage, and the
 * encoder reads that file. The temporary file is removed whether or not encoding succeeds. The MP3
 * path is also stored in task.convertResult, which the uploader later reads, so conversion must
 * finish before upload.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition

import com.selnolix.lame.Mp3Utils
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager.Companion.log
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.IAudioConvert
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ConvertMp3FailException
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ConvertResult
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.FileUtils2
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.ByteArrayInputStream
import java.io.File

/**
 * 将pcm转为mp3
 *
 */
class AudioConvertImpl : IAudioConvert {

    override fun convert(task: SpeechAnswerTask): Observable<String> {

        // Nothing runs until subscription, and it then runs on the subscribing thread. An
        // exception thrown inside, such as from the file write or the encoder, reaches the
        // subscriber as onError through Observable.create.
        return Observable.create(ObservableOnSubscribe<String> {
            if (task.getSamplePcmData().isEmpty()) {
                it.onError(ConvertMp3FailException("The samplePcmData is empty"))
                return@ObservableOnSubscribe
            }

            log("AudioConvertImpl start convert!")

            val resultPcm = FileUtils2.getStoragePath(BaseApplication.getInstance()) + File.separator + "upload_mp3" +
                    File.separator + System.currentTimeMillis() + ".pcm"

            //转换mp3输出的路径
            task.convertResult = ConvertResult(
                    FileUtils2.getStoragePath(BaseApplication.getInstance()) + File.separator + "upload_mp3" +
                            File.separator + System.currentTimeMillis() + ".mp3")

            log("AudioConvertImpl resultPcm:$resultPcm")
            log("AudioConvertImpl mp3Path:${task.convertResult!!.mp3Path}")
            val sampleData = task.getSamplePcmData()
            val inputStream = ByteArrayInputStream(sampleData)
            try {
                // The encoder takes file paths, so the in-memory PCM has to be written to disk
                // first.
                FileUtils2.saveStreamToFile(resultPcm, inputStream, true)
                Mp3Utils.pcm2mp3(BaseApplication.getInstance(), resultPcm, task.convertResult!!.mp3Path)

                log("AudioConvertImpl convert completed:${task.convertResult!!.mp3Path}")
            } finally {
                log("AudioConvertImpl start deleted resultPcm:$resultPcm")
                // This runs even when saving or encoding throws, so the temporary PCM file is not
                // left behind; any exception then goes on to onError.
                FileUtils2.deleteFile(resultPcm)
                log("AudioConvertImpl end deleted resultPcm:$resultPcm")
            }
            FullLinkHelper.log("AudioConvertImpl audio convert success! mp3Path:${task.convertResult!!.mp3Path}")
            // Exactly one path is emitted, then the stream completes.
            it.onNext(task.convertResult!!.mp3Path)
            it.onComplete()

        })


    }
}
