package com.cyvozo.children.parents.am.util;

import android.media.MediaRecorder;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;

import java.io.File;

public class DeviceAudioRecorder {

    private String fileName;
    private String filePath;
    private long startTime;
    private long duration;
    private MediaRecorder recorder;
    private static final String TAG = "MY_TAG";


    public String getFilePath() {
        return filePath;
    }

    public void stopRecordingIfActive() {
        if (recorder != null) {
            //recorder is started
            stopRecording();
        }
    }


    public String prepareFile() {
        try {

            fileName = "_" + System.currentTimeMillis() + ".mp4";
            filePath = ZmChildParentsApplication.getAppComponent().getContext().getCacheDir().getAbsolutePath() + "/deviceCheck/";
            //create directory if not created
            if (!new File(filePath).exists()) {
                new File(filePath).mkdirs();
            }

            filePath = filePath + fileName;
            // create file
            File f = new File(filePath);
            if (!f.exists()) {
                f.createNewFile();
            }

            return filePath;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public String startRecording() {

        String filePath = prepareFile(); //initialise file, create new and name

        try {
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(filePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(192000);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();

            return filePath; //full path of the .mp4 recording

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void stopRecording() {

        try {
            recorder.stop();

            duration = System.currentTimeMillis() - startTime;
            recorder.release();
            recorder = null;

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
