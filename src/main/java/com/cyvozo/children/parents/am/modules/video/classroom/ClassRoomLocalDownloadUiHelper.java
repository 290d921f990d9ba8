/*
 * Shows a classroom courseware download screen inside a caller-supplied container, with a loading
 * view (animation or icon, progress bar, percentage and status text) that can be swapped for an
 * error view with a retry button. Callers store the container with setParentView, set an
 * ActionListener, then start one of two loading modes; downloadInMode records which mode ran so
 * the error and retry paths pick the matching UI. Progress updates, the success and error
 * transitions and clear are posted to a main-looper Handler, and an RxJava interval can drive a
 * simulated progress. dismiss cancels pending work and drops several view references.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.util.SvgImageLoader;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class ClassRoomLocalDownloadUiHelper {

    /**
     * One reusable Runnable holds the latest percentage; setProgress overwrites it before each
     * post, so if several posts are queued, every run shows the most recent value.
     */
    private class ProRun implements Runnable {
        int pro;

        @Override
        public void run() {

            // progressBar is null after dismiss, and the update is skipped while the bar is not
            // VISIBLE.
            if (progressBar != null) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(pro);
                    tvProBar.setText(pro + "%");
                }
            }

        }

        public void setPro(int pro) {
            this.pro = pro;
        }
    }

    public interface ActionListener {

        /**
         * 假进度结束时刻
         *
         * @param percent 最后百分比
         */
        void onVirtualProgressEnd(int percent);

        /**
         * 取消下载按钮点击
         *
         * @param v
         */
        void onCancelDownloadClick(View v);

        /**
         * 重新下载按钮点击
         *
         * @param v
         */
        void onReDownloadClick(View v);

        /**
         * 取消按钮显示时机
         */
        void onCancelButtonShow(int visible);

        /**
         * 重试按钮显示时机
         */
        void onRetryButtonShow(int visible);
    }

    /**
     * mType is compared with REVIEW_PLAYBACK and PREVIEW to pick texts, icons and backgrounds, and
     * with AI_CLASS in isAiClass; any other value falls into the default branches.
     */
    public static final int AUTO_DETECT = 0;// 自动检测

    public static final int REVIEW_PLAYBACK = 6;// 回顾回放
    public static final int AI_CLASS = 7; // AI 课程
    public static final int REAL_CLASS = 8;
    public static final int PREVIEW = 9;// 预习课程


    /**
     * Views are inflated with the application instance rather than an Activity.
     */
    private Application mContext = ZmChildParentsApplication.getInstance();

    private View loadingRootView;

    private ImageView ivDownloadIcon;

    private SVGAImageView svgaLoadingImageView;

    private TextView tvBeginIn;

    private ProRun mRroRun;

    private Handler mHandler;

    private ProgressBar progressBar;
    /**
     * Shows the cancel button and tells the listener; sendCancelDownloadDelayedTask posts it two
     * minutes ahead and clear removes it.
     */
    public Runnable minutes2ShowCancelDownloadRun;

    /**
     * It is both the container that views are attached to and the one remembered between swaps, so
     * later error and retry calls reuse it.
     */
    private ViewGroup parentView;//主界面的父控件

    private TextView btnCancelDownload;

    private View rootClassDownloadErrView;

    private ImageView ivErrIcon;

    private TextView tvErrInfo;

    private TextView btnReview;

    private Disposable mProgressDisposable;

    private boolean isShowLoading;

    /**
     * True after startChangeCoursewareDownloadLoading and false after startInitDownloadLoading;
     * downloadError and retryDownloadUI branch on it.
     */
    private boolean downloadInMode;

    private ActionListener mActionListener;

    private TextView tvProBar;

    private String mReviewLoadingTxt = "课程回放下载中，请稍等";//回顾回放用
    private String mReviewDownloadErrTxt = "课程回放下载失败了\n请点击下方的按钮重试~";//回顾回放用
    private int mReviewDownloadErrIcon = R.drawable.pic_faildownload;//回顾回放用

    private int mType;


    /**
     * Using the main looper lets callers on background threads post UI work safely; initView runs
     * here, so the loading views exist before any start call, while the error view is created only
     * on the first error.
     */
    public ClassRoomLocalDownloadUiHelper(int mType) {
        mHandler = new Handler(Looper.getMainLooper());

        minutes2ShowCancelDownloadRun = () -> {
            if (btnCancelDownload != null) {
                btnCancelDownload.setVisibility(View.VISIBLE);
                if (mActionListener != null) mActionListener.onCancelButtonShow(View.VISIBLE);
            }
        };
        this.mType = mType;
        initView();
    }

    /**
     * Inflated once and reused until dismiss nulls the field; passing the parent with attachToRoot
     * false gives layout params without attaching.
     */
    private void initErrView(ViewGroup parentView) {

        if (rootClassDownloadErrView == null) {

            rootClassDownloadErrView = LayoutInflater.from(mContext).inflate(R.layout.layout_class_download_err, parentView, false);
            // For review playback, both the loading root and the error root lose their
            // backgrounds.
            if (mType == REVIEW_PLAYBACK)
                loadingRootView.setBackground(null);
            ivErrIcon = rootClassDownloadErrView.findViewById(com.airclass.children.parents.am.R.id.iv_icon);
            tvErrInfo = rootClassDownloadErrView.findViewById(R.id.tv_err_info);
            btnReview = rootClassDownloadErrView.findViewById(R.id.btn_re);
            if (getType() == REVIEW_PLAYBACK)
                rootClassDownloadErrView.setBackground(null);
        }

    }

    private boolean isAiClass() {
        return mType == AI_CLASS;
    }

    /**
     * Nulling after dispose makes repeated calls harmless, and a new doVirtualProgress starts from
     * a clean state.
     */
    private void releaseVirtualProgress() {
        if (mProgressDisposable != null) {
            mProgressDisposable.dispose();
            mProgressDisposable = null;
        }
    }

    /**
     * 发出2分钟后弹出取消下载按钮的任务
     */
    private void sendCancelDownloadDelayedTask() {
        // After dismiss, loadingRootView is null, so no timer is scheduled.
        if (loadingRootView == null || btnCancelDownload == null) {
            return;
        }
        if (mType != REVIEW_PLAYBACK) {//回顾回放不需要取消
            btnCancelDownload.setVisibility(View.INVISIBLE);//占空位
            if (mActionListener != null)
                mActionListener.onCancelButtonShow(View.INVISIBLE);

            // Removing first restarts the 120000 ms timer on each new loading, instead of stacking
            // several pending shows.
            mHandler.removeCallbacks(minutes2ShowCancelDownloadRun);
            mHandler.postDelayed(minutes2ShowCancelDownloadRun, 2 * 60 * 1000);
        }
    }

    /**
     * Error screen for the courseware-change mode; the default network icon is set first and
     * replaced for review playback.
     */
    private void showDownloadErrReDownloadUI() {

        initErrView(parentView);
        ivErrIcon.setImageResource(R.drawable.img_default_net);

        if (mType == REVIEW_PLAYBACK) {

            ivErrIcon.setImageResource(mReviewDownloadErrIcon);
            tvErrInfo.setText(mReviewDownloadErrTxt);
            btnReview.setText("重新下载");
        } else {
            tvErrInfo.setText("抱歉，课件下载失败");
            btnReview.setText("重试");
        }

        // Retry leads back to retryDownloadUI, which restarts the same mode.
        btnReview.setOnClickListener(this::retryDownloadUI);

        bindParentView(parentView, rootClassDownloadErrView);

    }

    /**
     * Error screen for the initial-entry mode, with separate texts for review playback, preview
     * and every other type.
     */
    private void showDownloadErrReInUI() {
        initErrView(parentView);
        ivErrIcon.setImageResource(R.drawable.img_fail_into_the_classroom);
        if (mType == REVIEW_PLAYBACK) {
            ivErrIcon.setImageResource(mReviewDownloadErrIcon);
            tvErrInfo.setText(mReviewDownloadErrTxt);
            btnReview.setText("重新下载");
        } else if (mType == PREVIEW) {
            tvErrInfo.setText("课件加载异常，请刷新重试");
            btnReview.setText("刷新");
        } else {
            tvErrInfo.setText("进入教室失败");
            btnReview.setText("重新进入");
        }
        btnReview.setOnClickListener(this::retryDownloadUI);
        bindParentView(parentView, rootClassDownloadErrView);
    }

    /**
     * 将布局view绑定到指定的父控件
     *
     * @param parentView
     * @param view
     */
    public void bindParentView(ViewGroup parentView, View view) {
        // A null parent does nothing: the view is not attached and the stored parent is kept.
        if (parentView != null) {
            // When a parent was stored and the new parent has children, the stored parent is
            // emptied too; then the new one is stored and emptied, so it ends up holding only this
            // view.
            if (this.parentView != null) {
                if (parentView.getChildCount() > 0) {
                    this.parentView.removeAllViews();
                }
            }
            this.parentView = parentView;
            int childCount = parentView.getChildCount();
            if (childCount > 0) {
                parentView.removeAllViews();
            }

            // A view can have only one parent, and addView would throw IllegalStateException if it
            // were still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }
            // Restores visibility, because downloadSuccess hides the first child before removing
            // it.
            view.setVisibility(View.VISIBLE);

            parentView.addView(view);
        }

    }

    /**
     * 停止动画
     */
    public void clear() {
        // The work is posted, not run directly, so the cancel-button task removal and the
        // animation stop happen later on the main thread.
        mHandler.post(() -> {
            mHandler.removeCallbacks(minutes2ShowCancelDownloadRun);
            if (svgaLoadingImageView != null) svgaLoadingImageView.clearAnimation();
        });
    }

    /**
     * 释放各种资源
     */
    public void dismiss() {
        if (mHandler != null) {
            // Drops every pending post, including queued progress runs and posted success or error
            // transitions; the clear posted just after still runs.
            mHandler.removeCallbacksAndMessages(null);
        }

        releaseVirtualProgress();

        clear();

        loadingRootView = null;
        progressBar = null;
        mActionListener = null;
        parentView = null;
        rootClassDownloadErrView = null;
    }

    /**
     * 虚拟进度,调用方时刻处于监听状态，一旦监听到完成，关闭提示即可
     *
     * @param start         开始百分比
     * @param end           结束百分比
     * @param milliInterval 间隔 milli 为单位
     */
    public void doVirtualProgress(int start, int end, int milliInterval) {
        releaseVirtualProgress();

        // The count of ticks: start 20 and end 100 at 50 ms give 80 ticks with values 21 through
        // 100, the first at once and the last after 3950 ms.
        int offset = end - start;
        if (offset <= 0) {
            throw new IllegalArgumentException("end progress must be bigger than start progress");
        }

        final int[] terminal = {0};

        Observable.interval(0, milliInterval, TimeUnit.MILLISECONDS)
                .take(offset).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(@NonNull Long aLong) throws Exception {
                //加1是为了让结束的时候刚好到达end（如100%），否则最终的进度只能显示到99%
                return (int) (start + aLong + 1);
            }
        }).observeOn(SchedulersHelper.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Kept so that releaseVirtualProgress, called by a later run or by
                        // dismiss, can stop this sequence.
                        mProgressDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        setProgress(integer);
                        // A one-element array lets the anonymous observer update the last emitted
                        // value, which is end when every tick ran.
                        terminal[0] = integer;
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        //ignore;
                    }

                    @Override
                    public void onComplete() {
                        mProgressDisposable.dispose();
                        // Runs only after take(offset) emits all values; a run stopped through the
                        // disposable does not reach this point.
                        mActionListener.onVirtualProgressEnd(terminal[0]);
                    }
                });
    }

    /**
     * 文件下载出错
     */
    public void downloadError() {
        // The transition is posted so it runs on the main thread; the clear inside posts once
        // more, so its cleanup runs after this lambda.
        mHandler.post(() -> {
            clear();
            // Without a start call first, an error shows nothing and the listener gets no retry
            // notice.
            if (!isShowLoading) {
                return;
            }
            if (downloadInMode) {
                showDownloadErrReDownloadUI();
            } else {
                showDownloadErrReInUI();
            }
            //弹出重试按钮
            if (mActionListener != null) mActionListener.onRetryButtonShow(View.VISIBLE);
        });

    }

    /**
     * 下载成功
     */
    public void downloadSuccess() {
        // The container is emptied, but the loading and error views stay referenced, so a later
        // start call can attach them again.
        mHandler.post(() -> {
            clear();
            if (parentView != null) {
                if (parentView.getChildCount() > 0) {
                    parentView.getChildAt(0).setVisibility(View.GONE);
                }
                parentView.removeAllViews();
            }

        });

    }

    public int getType() {
        return mType;
    }

    public void initView() {
        //下载loading
        loadingRootView = View.inflate(mContext, R.layout.layout_in_class_local_loading, null);
        if (mType == REVIEW_PLAYBACK) {
            loadingRootView.setBackground(null);
        } else if (mType == PREVIEW) {
            loadingRootView.setBackgroundResource(R.drawable.bg_loading_preview);
        }
        svgaLoadingImageView = loadingRootView.findViewById(com.airclass.children.parents.am.R.id.svgImageLoading);
        ivDownloadIcon = loadingRootView.findViewById(R.id.iv_download_icon);
        tvBeginIn = loadingRootView.findViewById(R.id.tvBeginIn);
        if (mType == REVIEW_PLAYBACK) {
            tvBeginIn.setText(mReviewLoadingTxt);
        } else if (mType == PREVIEW) {
            tvBeginIn.setText("精彩内容开启中…");
        }
        progressBar = loadingRootView.findViewById(com.airclass.children.parents.am.R.id.progressBar);
        tvProBar = loadingRootView.findViewById(R.id.tvProBar);
        btnCancelDownload = loadingRootView.findViewById(R.id.btn_cancel_download);

        // The click goes to the listener only if one is set at click time.
        btnCancelDownload.setOnClickListener((view) -> {
            if (mActionListener != null) {
                mActionListener.onCancelDownloadClick(view);
            }
        });

    }

    /**
     * 重新下载
     */
    public void retryDownloadUI(View view) {
        // With no listener set, a retry click does nothing and the error view stays.
        if (mActionListener != null) {
            if (downloadInMode) {
                startChangeCoursewareDownloadLoading();
            } else {
                startInitDownloadLoading();
            }
            // The start methods already bound the loading view, so binding again leaves the same
            // single child; the UI switches before onReDownloadClick runs.
            bindParentView(parentView, loadingRootView);
            mActionListener.onReDownloadClick(view);
            mActionListener.onRetryButtonShow(View.GONE);
        }
    }

    /**
     * 改变错误提示region的背景色
     */
    public void setErrorBackgroundColor(int colorResId) {
        // Before the first error inflates the error view, this call has no effect.
        if (rootClassDownloadErrView != null) {
            rootClassDownloadErrView.setBackgroundResource(colorResId);
        }
    }

    /**
     * 改变loading过程的背景色
     */
    public void setLoadingBackgroundColor(int colorResId) {
        if (loadingRootView != null) {
            loadingRootView.setBackgroundResource(colorResId);
        }
    }

    public void setOnActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * 设置父布局View
     *
     * @param parentView
     */
    public void setParentView(ViewGroup parentView) {
        // Only stores the container; nothing is shown until a start or error call binds a view to
        // it.
        this.parentView = parentView;
    }

    /**
     * 设置下载进度条提示进度
     */
    public void setProgress(int progress) {
        if (mRroRun == null) {
            mRroRun = new ProRun();
        }
        mRroRun.setPro(progress);
        mHandler.post(mRroRun);
    }

    /**
     * 切换课件时的下载loading
     */
    public void startChangeCoursewareDownloadLoading() {

        // Uses the static icon instead of the SVGA animation and hides the status text, then
        // resets progress to 0 and starts the cancel-button timer.
        bindParentView(parentView, loadingRootView);

        isShowLoading = true;
        downloadInMode = true;

        svgaLoadingImageView.clearAnimation();
        svgaLoadingImageView.setVisibility(View.GONE);
        ivDownloadIcon.setVisibility(View.VISIBLE);
        tvBeginIn.setVisibility(View.GONE);
        setProgress(0);
        sendCancelDownloadDelayedTask();

    }

    /**
     * 进教室首次下载课件动画
     */
    public void startInitDownloadLoading() {
        bindParentView(parentView, loadingRootView);
        isShowLoading = true;
        downloadInMode = false;
        // Unlike the courseware-change mode, this does not change the visibility of the icon or
        // the status text.
        SvgImageLoader.loadSvgFromAssets(mContext, svgaLoadingImageView, "classroom/loading.svga");
        setProgress(0);

        sendCancelDownloadDelayedTask();
    }

    /**
     * 设置下载速度显示在文字中
     */
    public void updateSpeed(int speedKb) {
        // Kb values are divided in float and rounded half-up to one decimal: 1536 gives 1.5 Mb/s
        // and 1100 gives 1.1, while 1023 stays in Kb/s. The text is not posted, so it is written
        // on the calling thread.
        if (speedKb >= 1024) {
            BigDecimal bigDecimal = new BigDecimal(speedKb / 1024f);
            float speedMb = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            tvBeginIn.setText("正在进入教室（" + speedMb + "Mb/s）……");
        } else {
            tvBeginIn.setText("正在进入教室（" + speedKb + "Kb/s）……");
        }
    }
}
