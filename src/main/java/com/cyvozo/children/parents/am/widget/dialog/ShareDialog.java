/*
 * Bottom sheet that shares a web link (url, title, description) to QQ friends, QZone, WeChat
 * friends or WeChat Moments through the UMeng share library. Callers configure it with
 * setShareInfo, and optionally setWebMainServiceHelper and setShareSuccessListener, before a
 * button is tapped. When a helper is set and the code runs outside the main process, the share is
 * handed to the main process over an IShareCallback binder. Otherwise it runs locally, with
 * shareListener reporting the outcome by toast. On either path the success listener fires at most
 * once and is then cleared, and each share button also dismisses the sheet.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.IShareCallback;
import com.cyvozo.children.parents.aidl.api.bean.ShareChannel;
import com.cyvozo.children.parents.aidl.api.bean.ShareInfo;
import com.cyvozo.children.parents.am.webpage.helper.WebMainServiceHelper;
import com.cyvozo.children.parents.am.util.BitmapHelper;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.lib_common.util.ThreadUtils;

public class ShareDialog extends BottomSheetDialogFragment {

    private Unbinder binding;

    /**
     * Must be set through setShareInfo before any share button is tapped; shareToPlatform reads it
     * on both paths without a null check.
     */
    ShareInfo shareInfo;

    private UMWeb web;

    private WebMainServiceHelper webMainServiceHelper;

    /**
     * One-shot: run with a null view on the first successful share, then cleared so a later
     * success does not repeat it.
     */
    private View.OnClickListener shareSuccessListener;

    /**
     * Local-path callbacks; only success runs the success listener, while error and cancel just
     * show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareDialog.this.toast("分享成功啦");
            if (shareSuccessListener != null) {
                shareSuccessListener.onClick(null);
                shareSuccessListener = null;
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ShareDialog.this.toast("分享出错啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShareDialog.this.toast("分享取消了");
        }
    };

    /**
     * Builds the link payload, using the app's round launcher icon converted to a Bitmap as its
     * thumbnail.
     */
    public static UMWeb buildWebMedia(Context context, String url, String title, String description) {
        Bitmap bitmap = BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.ic_launcher_round));
        UMImage img = new UMImage(context, bitmap);
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(img);
        umWeb.setDescription(description);
        return umWeb;
    }

    /**
     * The arguments bundle is empty; all data comes in through the setters rather than the Bundle.
     */
    public static ShareDialog newInstance() {
        Bundle args = new Bundle();
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the path by process. Outside the main process with a helper set, only the channel name
     * and the three text fields cross over; otherwise a ShareAction is built for the host
     * activity.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {

        // 如果当前在子进程  , 就调用主进程的分享能力
        if (webMainServiceHelper != null && !ProcessUtils.isMainProcess()) {
            String channelName = ShareChannel.Companion.getNameByChannel(platform);
            webMainServiceHelper.shareDialog(
                    channelName,
                    shareInfo.getUrl(),
                    shareInfo.getTitle(),
                    shareInfo.getDescription(),
                    new IShareCallback.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            LogUtils.logE("jdoe", "ShareDialog   分享成功");
                            // Callbacks from another process arrive on a binder thread, so the
                            // listener is moved to the UI thread.
                            ThreadUtils.runOnUiThread(() ->invokeShareListener());

                        }

                        private void invokeShareListener() {
                            if (shareSuccessListener != null) {
                                shareSuccessListener.onClick(null);
                                shareSuccessListener = null;
                            }
                        }

                        // Cancel and error reported by the main process show no toast here, unlike
                        // the local path.
                        @Override
                        public void onCancel() throws RemoteException {

                        }

                        @Override
                        public void onError(String msg) throws RemoteException {

                        }
                    });

        } else {
            new ShareAction(getActivity())
                    .setPlatform(platform)
                    .withMedia(buildWebMedia(getActivity(), shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getDescription()))
                    .setCallback(shareListener).share();
        }
    }

    public void setWebMainServiceHelper(WebMainServiceHelper webMainServiceHelper) {
        this.webMainServiceHelper = webMainServiceHelper;
    }

    public void setShareInfo(String url, String title, String description) {
        shareInfo = new ShareInfo(url, title, description);
    }

    public void setShareSuccessListener(View.OnClickListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, null);

        // Kept so onDestroyView can release the bound click listeners.
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running when onCreateView never bound.
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Each share tap starts the share first and then dismisses; the Weibo button only shows a
     * toast and shares nothing.
     */
    @OnClick({R.id.dialogDismiss, R.id.shareToQQSpace, R.id.shareToQQFriend, R.id.shareToWechatCircle, R.id.shareToWechatFriend, R.id.shareToWeibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogDismiss:
                dismiss();
                break;
            case R.id.shareToQQFriend:
                shareToPlatform(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.shareToQQSpace:
                shareToPlatform(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            case R.id.shareToWechatFriend:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.shareToWechatCircle:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.shareToWeibo:
                toast("新浪微博");
                dismiss();
                break;
            default:
        }
    }

    /**
     * Overridable hook; the default shows a short toast.
     */
    protected void toast(String msg) {
        ToastUtils.showShort(msg);
    }

}
