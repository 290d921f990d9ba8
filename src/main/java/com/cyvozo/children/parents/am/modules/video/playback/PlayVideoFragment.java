/*
 * Hosts a full-screen lesson video player whose play state follows the fragment lifecycle.
 * onViewCreated reads the lesson details from the arguments, finds the player view, registers for
 * EventBus and starts watching the home key. The pressedHome flag is set by the home-key listener
 * and reset in onStart. In onStop it decides whether the shared VideoPlayerManager releases the
 * player or only pauses it. Destroying the fragment also finishes its host activity.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.playback.player.HomeKeyService;
import com.cyvozo.children.parents.am.modules.video.playback.player.MyVideoPlayerController;
import com.cyvozo.children.parents.am.modules.video.playback.player.VideoPlayerManager;
import com.cyvozo.children.parents.am.modules.video.playback.view.MyVideoPlayer;
import com.cyvozo.children.parents.am.modules.video.playback.view.PopLoadingWindow;
import com.cyvozo.lib_common.base.ui.BaseFragment;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import java.util.ArrayList;

public class PlayVideoFragment extends BaseFragment {

    public static final String TAG = "PlayVideoFragment";
    private LinearLayout ll;
    private MyVideoPlayer videoPlayer;
    private PopLoadingWindow popDownload;
    private String lessonUid;
    private ArrayList<String> fileUrl;
    private ArrayList<String> pics;
    private String startTime;
    private String subject;
    private String teacherName;
    private int fileType;
    private String whiteUrl;
    private String cache_path;
    private boolean pressedHome; // 是否点击home键
    private HomeKeyService homeKeyService;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_play_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment must be created with an arguments Bundle, because it is used without a null
        // check; missing string keys come back null and a missing fileType as 0, and the key names
        // are case-sensitive, such as lessonUId.
        Bundle bundle = getArguments();
        lessonUid = bundle.getString("lessonUId");
        fileUrl = bundle.getStringArrayList("fileUrl");
        pics = bundle.getStringArrayList("pics");
        startTime = bundle.getString("startTime");
        subject = bundle.getString("subject");
        teacherName = bundle.getString("teacherName");
        fileType = bundle.getInt("fileType");
        whiteUrl = bundle.getString("whiteUrl");

        ll = view.findViewById(R.id.main);
        videoPlayer = view.findViewById(R.id.video_player);

        // Paired with releaseSubscriber in onDestroy.
        EventBusUtils.registerSubscriber(this);

        homeKeyService = new HomeKeyService(getContext());
        // The listener only records the press; the decision is made later in onStop.
        homeKeyService.setOnHomePressedListener(new HomeKeyService.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                pressedHome = true;
            }
        });
        pressedHome = false;
        homeKeyService.startWatch();
    }

    private void initPlayer(ArrayList<String> playPath) {
        if (popDownload != null && popDownload.isShowing()) {
            popDownload.dismiss();
        }

        videoPlayer.setVideoPath(playPath);

        VideoPlayerManager.instance().setCurrentVideoPlayer(videoPlayer);
        MyVideoPlayerController controller = new MyVideoPlayerController(getContext());
        controller.setTitle(subject, teacherName, startTime);
        controller.setUrls(playPath);
        videoPlayer.setController(controller);
        videoPlayer.enterFullScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.releaseSubscriber(this);
        if (popDownload != null) {
            popDownload.cancle();
            popDownload = null;
        }
        // Destroying the fragment closes the whole screen; the null check covers a fragment that
        // is already detached from its activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        // homeKeyService is created in onViewCreated, so this relies on the view having been
        // created first. The flag is cleared on every start so that a home press from an earlier
        // stop does not make the next stop pause instead of release.
        homeKeyService.startWatch();
        pressedHome = false;
        super.onStart();
        VideoPlayerManager.instance().restartVideoPlayer();
    }

    @Override
    public void onStop() {
        // After a home press the player is only paused and kept. Any other stop, such as another
        // screen covering this one, releases it.
        if (!pressedHome) {
            VideoPlayerManager.instance().releaseVideoPlayer();
        } else {
            VideoPlayerManager.instance().pauseVideoPlayer();
        }
        super.onStop();
        homeKeyService.stopWatch();
    }

    private void onDownErrorBeanEvent() {

        if (getActivity() != null) {
            FileUtils2.deleteFile(cache_path);
            if (popDownload != null) {
                popDownload.cancle();
                popDownload.dismiss();
            }
            ToastUtils.showShort("下载失败！将于2s后关闭此页面");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }, 2000);
        }

    }
}
