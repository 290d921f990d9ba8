/*
 * Supplies the pages of a ViewPager of banner items in one of two modes. Outside dialog mode, each
 * page is only a rounded cover image whose tap goes to the item click listener. In dialog mode,
 * each page is a video player with a cover, a play overlay, a bottom control bar, elapsed and
 * total time, and a seek bar. One lazily created Handler runs a repeating 800 ms progress tick,
 * and several methods clear every message on it, so pausing or stopping one page stops the ticks
 * of all pages. Bound video views are kept by position so callers can reach them or release them
 * all.
 */
package com.cyvozo.children.parents.am.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JZUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.widget.view.AppVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAboutZhangVideoAdapter extends PagerAdapter {
    private Context context;
    private List<HomeDetailBean.AboutBannerBean> data;
    /**
     * Only filled in dialog mode and keyed by page position; setData clears it.
     */
    private HashMap<Integer, AppVideoView> videoViews = new HashMap<>();
    /**
     * -1 means no page is waiting to auto-play; bindItem consumes the value, so the page
     * auto-plays only on its first bind after the value is set.
     */
    public int autoPlayPosition = -1;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Created on the first dialog-mode bind and shared by every page; it stays null while only
     * non-dialog pages have been bound.
     */
    private Handler handler;
    private boolean dialogMode;
    public HomeAboutZhangVideoAdapter(Context context, boolean dialogMode) {
        // Delegating with null gives an empty list, so pages appear only after setData; dialogMode
        // is set after the delegate returns.
        this(context, null);
        this.dialogMode = dialogMode;
    }

    public HomeAboutZhangVideoAdapter(Context context, @Nullable List<HomeDetailBean.AboutBannerBean> data) {
        this.context = context;
        // A caller's list is kept as the backing list, so setData later clears and refills that
        // same list.
        this.data = data == null ? new ArrayList<>() : data;
    }

    private void bindItem(BaseViewHolder helper, final HomeDetailBean.AboutBannerBean item, final int position){
        // In non-dialog mode, binding ends after the image and its click handler, so no video,
        // handler or tick is set up for the page.
        if (!dialogMode) {
            ImageLoader2.loadRoundedWithPlaceholder(context, item.getImage(), helper.getView(com.airclass.children.parents.am.R.id.iv_img), 12, 0);
            if (onItemClickListener != null) {
                helper.getView(com.airclass.children.parents.am.R.id.iv_img).setOnClickListener(v -> onItemClicked(position, v));
            }
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        View clBottomLayout = helper.getView(R.id.cl_bottom_layout);
        if (null != helper.getConvertView()) {
            helper.getConvertView().setOnClickListener(v -> clBottomLayout.setVisibility(clBottomLayout.getVisibility() == View.GONE? View.VISIBLE: View.GONE));   //底部弹出视频播放控制栏
        }
        ImageView ivStatus = helper.getView(R.id.iv_bottom_video_status);

        ImageView ivImg = helper.getView(com.airclass.children.parents.am.R.id.iv_img);
        ImageLoader2.loadWithDefaultPlaceholder(this.context, item.getImage(), ivImg);

        AppVideoView videoView = helper.getView(R.id.video_view);
        TextView tvLen = helper.getView(R.id.tv_len);
        TextView tvPro = helper.getView(R.id.tv_pro);
        ImageView ivVideoPause = helper.getView(R.id.iv_video_pause);
        ProgressBar proBarLoading = helper.getView(R.id.pro_bar_loading);
        SeekBar seekBar = helper.getView(R.id.seek_bar);

        //设置视频介绍
        helper.setText(com.airclass.children.parents.am.R.id.tv_msg, item.getRemarks());

        // A later bind of the same position replaces this entry.
        videoViews.put(position, videoView);
        //显示控制器
        videoView.setMediaController(new MediaController(context));
        videoView.setVideoPath(data.get(position).getLink());
        //装载完成监听器
        videoView.setOnPreparedListener(mp -> {
            tvLen.setText(JZUtils.stringForTime(mp.getDuration()));
            // Using the duration as the max puts progress, the elapsed text and seekTo on one
            // millisecond scale.
            seekBar.setMax(mp.getDuration());
        });
        //播放完成回调
        VideoCompletionListener vsCompletionListener = new VideoCompletionListener(this, ivVideoPause, seekBar, proBarLoading, tvPro, ivStatus);
        videoView.setOnCompletionListener(vsCompletionListener);
        //设置滚动条
        Runnable moveSeekBarThread = new Runnable() {
            @Override
            public void run() {
                // Removing itself first keeps at most one copy of this tick queued, even when
                // togglePlayback has also posted it.
                handler.removeCallbacks(this);
                tvPro.setText(JZUtils.stringForTime(videoView.getCurrentPosition()));
                // The seek bar moves only once playback has really advanced, and that first
                // advance is also taken as the end of loading, which hides the spinner.
                if (videoView.getCurrentPosition() > 0 && videoView.isPlaying()) {
                    //获取当前的位置，和进度条
                    seekBar.setProgress(videoView.getCurrentPosition());
                    if (proBarLoading.getVisibility() != ProgressBar.GONE) {
                        proBarLoading.setVisibility(ProgressBar.GONE);
                    }
                }
                handler.postDelayed(this, 800);        //每隔一段时间调用一次进度条
            }
        };
        // Storing the tick on the page view under the video view id lets destroyItem cancel this
        // page's tick when the page is removed.
        helper.itemView.setTag(R.id.video_view, moveSeekBarThread);
        //播放暂停按钮的点击事件

        View.OnClickListener onClickListener = v -> {
            togglePlayback(videoView, ivVideoPause, ivStatus, proBarLoading, moveSeekBarThread, v);
        };
        ivVideoPause.setOnClickListener(onClickListener);
        // The centre overlay and the bottom bar's status icon share one listener, so both toggle
        // the same playback and stay in step.
        ivStatus.setOnClickListener(onClickListener);
        //loading事件
        videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(proBarLoading, ivImg, ivVideoPause, ivStatus, mp, what, extra));
        //播放出错
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showShort("视频播放失败");
            // Returning true marks the error as handled; the error is passed on through the view's
            // info listener as code 1112.
            videoView.getMOnInfoListener().onInfo(mp, 1112, 1112);
            return true;
        });
        //设置滚动条监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { // 拖动中
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { // 开始拖动
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { // 结束拖动
                //获取当前滚动条的值
                videoView.seekTo(seekBar.getProgress());
            }
        });

        if (autoPlayPosition == position) {
            // Starts the page 100 ms after binding, as if its play button had been tapped;
            // togglePlayback does not use the null view.
            videoView.postDelayed(() -> onClickListener.onClick(null), 100);
            autoPlayPosition = -1;
        }

    }

    private void onItemClicked(int position, View view) {
        // Only the position carries meaning; the parent and view are passed as null and the id as
        // 0.
        onItemClickListener.onItemClick(null, null, position, 0);
    }

    private void resetViews(ImageView svDefaultCover, SeekBar seekBar, ProgressBar proBarLoading, TextView tvPro, ImageView ivStatus, MediaPlayer mp) {
        //播放完成 关闭定时器；恢复封面图、进度条清零、隐藏   载入滚标、停止视频播放按钮改为播放按钮、定时器停止
        handler.removeCallbacksAndMessages(null);
        svDefaultCover.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        proBarLoading.setVisibility(ProgressBar.GONE);
        proBarLoading.setProgress(0);
        tvPro.setText("00:00");
        ivStatus.setImageResource(R.drawable.equipment_icon_play);
    }

    public void releaseVideos() {
        // Cancels all ticks first, then stops each recorded video and detaches its controller and
        // listeners; the map itself keeps its entries.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        for (AppVideoView videoView : videoViews.values()) {
            if (null != videoView) {
                videoView.stopPlayback();
                videoView.setMediaController(null);
                videoView.setOnCompletionListener(null);
                videoView.setOnPreparedListener(null);
                videoView.setOnInfoListener(null);
            }
        }
    }

    /**
     * 外部item选中后，主动传入进来触发自动播放
     */
    public void setAutoPlayPosition(int initPosition) {
        // Takes effect the next time that position is bound, which happens when the page is
        // instantiated, for example after setData rebuilds the pages.
        this.autoPlayPosition = initPosition;
    }

    /**
     * item点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The tag is set only on dialog-mode pages, and binding one creates the handler, so
        // removeCallbacks runs only when the handler exists.
        Object tick = ((View) object).getTag(R.id.video_view);
        if (tick instanceof Runnable) {
            handler.removeCallbacks((Runnable) tick);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and re-instantiate every page on
        // notifyDataSetChanged, which is how setData rebuilds the pages and re-runs binding.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page object returned by instantiateItem is the inflated view itself, so an identity
        // check is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        return data != null? data.size(): 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout follows the mode, and the dialog layout must contain every player view that
        // bindItem looks up.
        View view = View.inflate(context, dialogMode? R.layout.dialog_vp_home_about_zhang_video: R.layout.recycler_home_about_zhang_video, null);
        bindItem(new BaseViewHolder(view), data.get(position), position);
        view.setId(position);
        container.addView(view);
        return view;
    }

    public void resetPlayback(ImageView svDefaultCover, SeekBar seekBar, ProgressBar proBarLoading, TextView tvPro, ImageView ivStatus, MediaPlayer mp) {
        // Public entry to resetViews, with every argument passed through unchanged.
        resetViews(svDefaultCover, seekBar, proBarLoading, tvPro, ivStatus, mp);
    }

    private boolean onVideoInfo(ProgressBar proBarLoading, ImageView svDefaultCover, ImageView ivVideoPause, ImageView ivStatus, MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                proBarLoading.setVisibility(View.GONE);
                svDefaultCover.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            // Code 703 shows the loading spinner in the same way as buffering start.
            case 703:
                proBarLoading.setVisibility(View.VISIBLE);
                break;
            // Code 1113 first restores the cover, then reaches the same paused state as 1112.
            case 1113:
                svDefaultCover.setVisibility(View.VISIBLE);
                // fall through
            case 1112: // also sent by the error listener
                proBarLoading.setVisibility(View.GONE);
                ivVideoPause.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.equipment_icon_play);
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return false;
    }

    private void togglePlayback(AppVideoView videoView, ImageView ivVideoPause, ImageView ivStatus, ProgressBar proBarLoading, Runnable moveSeekBarThread, View v) {
        // Pausing stops every tick on the shared handler and hides the spinner; when the view
        // reports that it cannot pause, the controls still switch to the paused look.
        if (videoView.isPlaying()) {
            ivVideoPause.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.drawable.equipment_icon_play);  //底部弹出视频播放控制栏，点击状态和中间显示按钮需要同时更新
            handler.removeCallbacksAndMessages(null);
            proBarLoading.setVisibility(View.GONE);
            if (videoView.canPause()) {
                videoView.pause();
            }
        } else {
            ivStatus.setImageResource(R.drawable.equipment_icon_stop);
            // Starting queues the tick after 800 ms and shows the spinner until the tick sees the
            // position advance or rendering starts.
            handler.postDelayed(moveSeekBarThread, 800);
            ivVideoPause.setVisibility(View.GONE);
            proBarLoading.setVisibility(View.VISIBLE);			//载入滚标，可见
            videoView.requestFocus();
            videoView.start();
        }
    }

    public HomeDetailBean.AboutBannerBean getItem(int position) {
        // Returns null for an empty list or for a position at or past the end.
        if (null != data && data.size() > 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }
    public List<HomeDetailBean.AboutBannerBean> getData() {
        // data is never null after construction, so callers receive the live backing list.
        return data == null? new ArrayList<>(): data;
    }
    public void setData(List<HomeDetailBean.AboutBannerBean> data) {
        // Null or empty input is ignored and the current pages stay. Otherwise the recorded video
        // views are forgotten and the list is refilled in place before the pages are rebuilt.
        if (null != data && data.size() > 0) {
            videoViews.clear();
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
    public AppVideoView getVideoView(int position) {
        // Returns null for a position that has not been bound in dialog mode since the last
        // setData.
        return videoViews.get(position);
    }
}
