/*
 * Lets a user add up to ten pictures to a lesson, by camera or from the gallery, then compresses
 * each one into a cache file and uploads it through OssServiceApi while a RecyclerView shows its
 * progress. mData is the list the injected adapter shows. uploadFile appends a new
 * DownloadPicAddress entry keyed by a fresh UUID and keeps it in mUploadPicDataBean.
 * doFileUpload's callbacks update that entry; on success they also write it to the database and
 * broadcast an event. Both add buttons stay disabled from the start of an upload until it succeeds
 * or an entry is cancelled or deleted. onCreate loads the lesson's earlier uploads and creates the
 * permission helper and disposable container that both pickers need.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddress;
import com.cyvozo.children.parents.am.db.entity.DownloadPicAddressDao;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.component.UploadPicComponent;
import com.cyvozo.children.parents.am.j.DatabaseManager;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtil;
import com.cyvozo.children.parents.am.modules.video.course.widget.dialog.ConfirmationDialog;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.UploadPicEvent;
import com.cyvozo.children.parents.am.modules.video.uploadpic.adapter.UploadPicAdapter;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.children.parents.am.webpage.helper.WebChildServiceHelper;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileProviderUtil;
import com.cyvozo.lib_common.util.ListUtils;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UploadPicActivity extends BaseActivity {

    @Inject
    UploadPicAdapter mAdapter;
    private String TAG;
    //最多上传10张图片
    private List<DownloadPicAddress> mData;
    /**
     * Values stored in upload_status: LOADING while bytes are sent, ERROR after a failure
     * callback, SUCCESS after a success callback and for every entry reloaded from the database in
     * onCreate.
     */
    public static final int UPLOAD_LOADING = -1;
    public static final int UPLOAD_ERROR = -2;
    public static final int UPLOAD_SUCCESS = 1;

    /**
     * Camera output file under the external cache dir; selectedFilePath below receives the
     * compressed copy of whichever image was chosen, so each upload overwrites the previous
     * compressed file. Both are set in initData.
     */
    private String takePhotoPath;
    private String selectedFilePath;
    /**
     * 改变的试图
     */
    @BindView(R.id.layout_superrecyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.action_take_a_picture)
    LinearLayout uploadPicByTakePhotoBtn;

    @BindView(R.id.action_choice_a_picture)
    LinearLayout uploadPicByChoicePhotoBtn;


    // 相册方式选择和保存提交图片用的
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes that tell gallery and camera results apart in onActivityResult.
     */
    private static final int ALBUM_CODE = 0x7ffe;
    private static final int TAKE_PHOTO_CODE = 0x7fff;

    //上传图片
    OssServiceApi mOssServiceApi;

    /**
     * Image to upload: taken from the gallery result, or set to the FileProvider Uri of
     * takePhotoPath before the camera starts. Retry reads it again.
     */
    Uri selectedUri;
    public static final String LESSON_ID = "lessonId";

    /**
     * Lesson the pictures belong to; it stays null if the intent lacks the LESSON_ID extra, and
     * then no rows are loaded in onCreate.
     */
    private String mLessonId;
    private RxPermissions rxPermissions;
    private CompositeDisposable mCompositeDisposable;

    @Inject
    KidsApiService mIApiService;



    public UploadPicActivity(){
        this.TAG = this.getClass().getSimpleName();
        // mData holds every shown entry, whether uploading, failed or done, and its size is what
        // the ten-picture limit checks.
        mData = new ArrayList<>();
    }

    /**
     * Counts loading and failed entries as well as finished ones. For example, 9 uploaded plus 1
     * failed blocks a new pick until the failed entry is cancelled or deleted.
     */
    private boolean checkMaxPicUploadLimit(){
        int max = 10;
        if(mData.size() >= max){
            new ConfirmationDialog.Builder(this).setTilte("已超出最大上传数量")
                    .setDesc("抱歉，您最多只能上传10张图片")
                    .setSureButton("确定", baseDialog -> baseDialog.dismiss()).build().show();
            return true;
        }else {
            return false;
        }
    }

    /**
     * Outcome written by the upload callbacks just before sendPicUploadResult reads it.
     */
    private boolean issucceed = false;


    /**
     * 删除数据库中保存的所有图片
     */
    public static void delDownloadPicFromDB(){
        // Removes every DownloadPicAddress row, for all lessons, not only the current one.
        DatabaseManager.getDaoSession().deleteAll(DownloadPicAddress.class);
    }

    /**
     * 获取已经上传的图片,DB
     */
    public static List<DownloadPicAddress> getDownloadListFromDB(String lessonId) {
        // Newest first by modify_time, capped at 500 rows.
        List<DownloadPicAddress> downloadListFromDB = DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder()
                .where(DownloadPicAddressDao.Properties.LessonId.eq(lessonId))
                        .orderDesc(DownloadPicAddressDao.Properties.Modify_time)
                .limit(500).list();

        return downloadListFromDB;
    }

    /**
     * local_path holds the UUID hash set in uploadFile; returns the most recent row matching both
     * hash and lesson, or null.
     */
    public static DownloadPicAddress getPicFromDB(String lessonId, String hash){

        List<DownloadPicAddress> downloadListFromDB = DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder().where(
                DownloadPicAddressDao.Properties.Local_path.eq(hash),
                DownloadPicAddressDao.Properties.LessonId.eq(lessonId)
        ).orderDesc(DownloadPicAddressDao.Properties.Modify_time).list();

        return !ListUtils.isEmpty(downloadListFromDB) ? downloadListFromDB.get(0) : null;
    }

    //上传图片的实体
    private DownloadPicAddress mUploadPicDataBean;
    /**
     * 修改已经上传的图片的状态
     */
    private void changeUploadPicUrlFromDB(String lesson, String url) {

        //首先 是不是存在 ，如果不存在就创建 如果存在 就更新
        List<DownloadPicAddress> list = DatabaseManager.getDaoSession().getDownloadPicAddressDao().queryBuilder().where(DownloadPicAddressDao.Properties.Local_path.eq(url)).list();

        // The lookup matches local_path only, not lesson, so an existing row with this hash is
        // reused and its lessonId overwritten; otherwise a new row with a null id is inserted. The
        // hash is stored as both url and local_path.
        DownloadPicAddress data = null;
        if(!ListUtils.isEmpty(list)){
             data = list.get(0);
        }

        //新增
        if(null == data ){
            data = new DownloadPicAddress();
        }
        data.modify_time = DateUtils.currentTimeMillis();
        data.url = url;
        data.lessonId = lesson;
        data.local_path = url;
        DatabaseManager.getDaoSession().getDownloadPicAddressDao().insertOrReplace(data);
    }

    //上传图片完成，修改UI
    private void sendPicUploadResult(){

        // Callbacks can arrive after the user has left; runOnUiThread lets this be called from any
        // thread.
        if(isFinishing()){
            return;
        }
        runOnUiThread(()->{
            // On failure the entry stays in the list marked ERROR at progress 100 and the add
            // buttons stay disabled; only cancel or delete re-enables them, and retry disables
            // them again. The success branch re-enables them itself.
            if(!issucceed){
                if(mUploadPicDataBean != null){
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.setUpload_status(UPLOAD_ERROR);
                    mAdapter.notifyDataSetChanged();
                }

            }else {
                if(mUploadPicDataBean != null){
                    toast("上传成功");
                    uploadPicByChoicePhotoBtn.setEnabled(true);
                    uploadPicByTakePhotoBtn.setEnabled(true);
                    mUploadPicDataBean.setUpload_progress(100);
                    mUploadPicDataBean.upload_status = UPLOAD_SUCCESS;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * 已经上传的图片
     * @return 数据库中是否已有该图片
     */
    public boolean judgeContainerPic(String lesson, String url){

        //从数据库中取出（待上传，上传完成，上传失败）的图片。判断是否包含
        List<DownloadPicAddress> downloadListFromDB = getDownloadListFromDB(lesson);
        if(downloadListFromDB == null || downloadListFromDB.size() == 0){
            return false;
        }

        // Linear scan of at most 500 rows; true as soon as any local_path equals url, and null
        // paths are skipped.
        for (int i = 0; i < downloadListFromDB.size(); i++) {
            DownloadPicAddress bean = downloadListFromDB.get(i);
            String local_path = bean.getLocal_path();
            if(local_path != null){
                if(local_path.equals(url)){
                    return true;
                }
            }
        }

        return false;

    }


    @Override
    public void initData() {
        selectedFilePath = getExternalCacheDir() + "/selected.jpg";
        takePhotoPath = getExternalCacheDir() + "/upload.jpg";
    }

    @Override
    public void initInjector() {
        // Fills the @Inject fields mAdapter and mIApiService, which initListener and uploadFile
        // rely on.
        UploadPicComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void initListener() {

        // Both add buttons check the ten-picture limit before asking for permissions.
        uploadPicByTakePhotoBtn.setOnClickListener(v -> {
            if(checkMaxPicUploadLimit()){
                return;
            }
            takePhoto();
        });

        uploadPicByChoicePhotoBtn.setOnClickListener(v -> {
            if(checkMaxPicUploadLimit()){
                return;
            }
            takeFromAlbum();
        });

        RecyclerViewHelper.initRecyclerView(this, mRecyclerView, false,  mAdapter, 2);

        // The position indexes mData, so mData and the adapter's items must stay in the same
        // order.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DownloadPicAddress bean = mData.get(position);
            switch (view.getId()) {
                // Retry drops the failed entry and uploads again; the two cancel buttons only
                // remove the entry; delete asks first.
                case R.id.reUploadButotn: //重新上传
                    retryUploadFile(bean);
                    break;
                case R.id.cancelUploadByFailButton:
                case R.id.cancelUploadByUploadingButton:
                    cancelUpload(bean);
                    break;
                case R.id.picDeleteBtn:
                    showDeleteDialog(bean);
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(DownloadPicAddress data){
        ConfirmationDialog dialog = new ConfirmationDialog.Builder(this)
                .setTilte("提示")
                .setDesc("你确定要删除这张图片吗？")
                .setLeftButton(getString(R.string.cancel), baseDialog -> {
                    baseDialog.dismiss();
                }).setRightButton(getString(R.string.sure), (baseDialog) -> {
                    baseDialog.dismiss();
                    // An id that is not null means the row was stored, which happens only after a
                    // successful upload; the row is removed and then the entry is dropped from the
                    // list as in cancelUpload.
                    DownloadPicAddress picFromDB = getPicFromDB(mLessonId, data.local_path);
                    if(picFromDB != null && picFromDB.id != null){
                        DatabaseManager.getDaoSession().getDownloadPicAddressDao().delete(picFromDB);
                    }
                    cancelUpload(data);
                }).build();

        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * 取消上传任务
     */
    public void cancelUpload(DownloadPicAddress event) {

        //重新支持上传
        uploadPicByChoicePhotoBtn.setEnabled(true);
        // Removes only the list entry; any database row is left alone.
        uploadPicByTakePhotoBtn.setEnabled(true);

        mData.remove(event);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_upload_pic;
    }

    /**
     * 相册
     */
    private void takeFromAlbum() {
        // The subscription joins mCompositeDisposable so onDestroy disposes it. If permission is
        // granted, the picker opens for any image type.
        mCompositeDisposable.add(rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(intent, ALBUM_CODE);
                this.overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
            } else {
                toast("请到设置中添加相关权限");
            }
        }));
    }


    /**
     * Entry point; the lesson id travels as the LESSON_ID extra.
     */
    public static void openUploadPicActivity(Context context, String lessonId){
        Intent intent = new Intent(context, UploadPicActivity.class);
        intent.putExtra(LESSON_ID, lessonId);
        context.startActivity(intent);
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        // RxPermissions emits true only when both camera and storage are granted. The camera is
        // told to write into takePhotoPath, so its result needs no Intent data.
        mCompositeDisposable.add(rxPermissions.request(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    toast("sd异常，请检查sd卡");
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                selectedUri = FileProviderUtil.getUriForFile(this, new File(takePhotoPath));

                intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri);

                intent.putExtra("orientation", 0);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, TAKE_PHOTO_CODE);
            } else {
                toast("请到设置中添加相关权限");
            }
        }));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick leaves the list unchanged. For the
        // camera, selectedUri was already set in takePhoto.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM_CODE:
                    selectedUri = data.getData();
                    uploadFile();
                    break;
                // 所拍照片所对应的图片
                case TAKE_PHOTO_CODE:
                    uploadFile();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a fresh upload with a new UUID from whatever selectedUri holds at that moment.
     */
    public void retryUploadFile(DownloadPicAddress bean){
        if(bean != null){
            mData.remove(bean);
            uploadFile();
        }
    }

    /**
     * Acts only on the current mUploadPicDataBean. The cast truncates, so 42.7 becomes 42.
     */
    private void updateUploadProgress(int t){
        mUploadPicDataBean.setUpload_progress(t);
        mUploadPicDataBean.setUpload_status(UPLOAD_LOADING);
        mAdapter.notifyDataSetChanged();

    }

    private void uploadFile(){

        //上传失败..
        if(selectedUri == null){
            toast("上传图片失败，请重新上传！");
            return;
        }

        // The OssServiceApi is created lazily on the first upload and reused after that.
        if(mOssServiceApi == null){
            mOssServiceApi = new OssServiceApi(mIApiService);
        }
        // The UUID serves as list key, database local_path, url and event id.
        String imgHash = mOssServiceApi.newUUID();

        // Disabling both buttons limits uploads to one at a time, so mUploadPicDataBean always
        // refers to the entry being sent.
        uploadPicByChoicePhotoBtn.setEnabled(false);
        uploadPicByTakePhotoBtn.setEnabled(false);

        mUploadPicDataBean = new DownloadPicAddress();
        mUploadPicDataBean.upload_progress = 0;
        mUploadPicDataBean.local_path = imgHash;
        mUploadPicDataBean.upload_status = UPLOAD_LOADING;

        mData.add(mUploadPicDataBean);
        mAdapter.notifyDataSetChanged();

        doFileUpload(imgHash, mLessonId);
    }



    /**
     * 压缩所选图片并上传
     */
    private void doFileUpload(String imgHash, String mLessonId){
        // An empty hash is reported through sendPicUploadResult with whatever issucceed currently
        // holds.
        if(TextUtils.isEmpty(imgHash)){
            sendPicUploadResult();
            return;
        }

        //convert uri to bitmap;
        Bitmap bitmap = ImageCompressUtil.decodeUriAsBitmap(this, selectedUri);
        // On a decode failure the entry stays LOADING and both buttons stay disabled.
        if(bitmap == null){
            toast("图片上传失败！请稍后重试");
            return;
        }
        File fileSelected = new File(selectedFilePath);
        // The compressed copy at selectedFilePath is what gets uploaded, not the original Uri.
        ImageCompressUtil.compressBmpToFile(bitmap, fileSelected, 1000);

        mOssServiceApi.uploadImgWithUUID(this, imgHash, selectedFilePath, new OssService.ProgressCallback() {

            @Override
            public void onProgressCallback(double v) {
                // Progress is applied on the UI thread because it touches the adapter.
                runOnUiThread(()->{
                    updateUploadProgress((int)v);
                });
            }

            @Override
            public void onFail(CallBackFunction function, String s) {
                issucceed = false;
                toast("网络异常，请重新上传");
                sendPicUploadResult();
            }

            @Override
            public void onSuccess(CallBackFunction function, String s) {

                //上传成功 发送通知
                EventBusUtils.postEvent(new UploadPicEvent(imgHash, imgHash));
                //发送上传成功的通知
                WebChildServiceHelper.uploadPicSuccess(imgHash, imgHash);

                issucceed = true;

                changeUploadPicUrlFromDB(mLessonId, imgHash);
                mUploadPicDataBean.setUrl(imgHash);
                sendPicUploadResult();
            }
        });
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null){
            mLessonId = getIntent().getStringExtra(LESSON_ID);
        }

        // Earlier uploads for this lesson are shown as SUCCESS. If the lesson has none, the whole
        // table is cleared for all lessons.
        if(!TextUtils.isEmpty(mLessonId)){
            List<DownloadPicAddress> downloadListFromDB = getDownloadListFromDB(mLessonId);
            if(!downloadListFromDB.isEmpty()){
                for (DownloadPicAddress data:
                        downloadListFromDB) {
                    data.upload_status = UPLOAD_SUCCESS;
                }
                mData.addAll(downloadListFromDB);
            }else {
                delDownloadPicFromDB();
            }
        }

        // The adapter starts from mData, which the click handler indexes by position.
        mAdapter.setNewData(mData);

        // Needed by takeFromAlbum and takePhoto, which add their permission subscriptions here.
        rxPermissions = new RxPermissions(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        // Disposes pending permission subscriptions so their callbacks cannot start pickers after
        // the activity is gone.
        if(null != mCompositeDisposable){
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
