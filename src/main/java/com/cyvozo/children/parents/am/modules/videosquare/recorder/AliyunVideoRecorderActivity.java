package com.cyvozo.children.parents.am.modules.videosquare.recorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video for the video square and returns its file path in INTENT_PARAM_FILE_PATH
 * (RESULT_OK); a cancelled or failed recording returns RESULT_CANCELED. The recording itself is
 * done by the device's camera app.
 */
public class AliyunVideoRecorderActivity extends AppCompatActivity {

    public static final String INTENT_PARAM_FILE_PATH = "INTENT_PARAM_FILE_PATH";

    private static final int REQUEST_CAPTURE = 1;

    public static void startForResult(Activity activity, int requestCode, @Nullable Bundle extras) {
        activity.startActivityForResult(newIntent(activity, extras), requestCode);
    }

    public static void startForResultFromFragment(Activity activity, Fragment fragment, int requestCode,
                                                  @Nullable Bundle extras) {
        fragment.startActivityForResult(newIntent(activity, extras), requestCode);
    }

    private static Intent newIntent(Activity activity, @Nullable Bundle extras) {
        Intent intent = new Intent(activity, AliyunVideoRecorderActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (capture.resolveActivity(getPackageManager()) == null) {
                finishWith(null);
                return;
            }
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Uri video = resultCode == RESULT_OK && data != null ? data.getData() : null;
        finishWith(video == null ? null : copyToFile(video));
    }

    /** Copies the recorded video into the app's movies folder; null when it cannot be read. */
    @Nullable
    private String copyToFile(Uri video) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(video);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private void finishWith(@Nullable String filePath) {
        if (filePath == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(INTENT_PARAM_FILE_PATH, filePath));
        }
        finish();
    }
}
