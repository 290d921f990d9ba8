/*
 * Converts a raw PCM file to MP3 through a temporary WAV file. pcm2mp3 first writes a WAV header
 * sized from the PCM length, then copies the PCM data after it. It then hands the WAV to
 * Mp3Encoder through saveMp3 and deletes the temporary file. Failures are printed, not rethrown.
 */
package com.selnolix.lame

import android.content.Context
import audio.wave.header.WaveHeader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 描述：mp3工具
 */
object Mp3Utils {

    /**
     * 获取PCM长度
     * @param srcFile
     */
    private fun getPcmLength(srcFile: String?): Long {
        // A null path throws here; File.length returns 0 for a missing file.
        val file = File(srcFile!!)
        return file.length()
    }

    /**
     * PCM2MP3
     * @param context
     * @param srcFile
     * @param outFile
     * @param channels
     * @param sampleRate
     * @param bitsPerSample
     */
    fun pcm2mp3(context: Context, srcFile: String?, outFile: String?, channels: Int = 1, sampleRate: Int = 16000, bitsPerSample: Int = 16) {
        var fileIn: InputStream? = null
        var fileOut: FileOutputStream? = null
        try {
            // The temporary WAV gets a fixed name in the source's directory, so any existing
            // temp.wav there is overwritten.
            val tempPath = File(srcFile!!).parent + "/temp.wav"
            fileIn = FileInputStream(srcFile)
            val totalSize = getPcmLength(srcFile)
            // With the defaults, one second of audio is 16000 samples × 1 channel × 2 bytes =
            // 32000 bytes.
            val header = WaveHeader(totalSize.toInt(), channels, sampleRate, bitsPerSample).getHeader()
            fileOut = FileOutputStream(tempPath)
            fileOut.write(header)
            val buf = ByteArray(1024)
            var len: Int
            while (fileIn.read(buf).also { len = it } != -1) {
                fileOut.write(buf, 0, len)
            }
            // Closing before encoding flushes the header and data before the encoder reads the
            // file.
            fileOut.close() // 输出流及时关闭文件描述符
            saveMp3(context, tempPath, outFile)
            val temp = File(tempPath)
            temp.delete()
        } catch (e: Exception) {
            // If encoding throws, the temporary WAV is not deleted.
            e.printStackTrace()
        } finally {
            try {
                fileIn?.close()
                fileOut?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * 转换MP3
     * @param context
     * @param file
     * @param string
     */
    fun saveMp3(context: Context, file: String?, string: String?) {
        val encoder = Mp3Encoder(2, context)
        encoder.encode(file, string)
    }
}
