/*
 * Edits a user profile shown from a UserDetailBean passed in the intent, covering avatar, name,
 * school, grade, sex, birthday and city. Row clicks either open another activity for a result
 * (name, school, parent), open lazily built pickers and dialogs (sex, birthday, address, grade),
 * or start a permission, capture, crop and upload chain for the avatar. Selections go to the
 * presenter, which calls the show methods back to update the rows. The avatar chain passes through
 * onActivityResult several times and shares the cropUri field and fixed file names in the external
 * cache directory.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.contract3.UserInfoEditContract;
import com.cyvozo.children.parents.am.constants.AppEventUtils;
import com.cyvozo.children.parents.am.di.component.UserInfoComponent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.image.ImageLoader2;
import com.cyvozo.children.parents.am.modules.video.course.util.ImageCompressUtil;
import com.cyvozo.children.parents.am.presenter2.UserInfoEditPresenter;
import com.cyvozo.children.parents.am.util.DatePickerHelper;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.widget.dialog.AvatarDialog;
import com.cyvozo.children.parents.am.widget.dialog.SelectClassDialog;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.FileProviderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseMvpActivity<UserInfoEditContract.View2, UserInfoEditPresenter> implements UserInfoEditContract.View2 {

    /**
     * The request codes must all differ from each other and from UCrop.REQUEST_CROP, because one
     * switch in onActivityResult tells the results apart by code alone.
     */
    public static final int REQUEST_NAME = 0;
    public static final int REQUEST_SCHOOL = 1;
    private static final int REQUEST_CAMERA = 0x7fff;
    private static final int REQUEST_ALBUM = 0x7ffe;
    private static final int REQUEST_CROP = 0x7ffd;
    private static final String IMAGE_MIME_TYPE = "image/*";

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.item_grade)
    ConstraintLayout item_grade;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.city)
    TextView city;

    private TimePickerView birthdayPicker;
    private OptionsPickerView genderPicker;
    private OptionsPickerView optionsPicker;
    private OptionsPickerView addressPicker;
    private SelectClassDialog classDialog;
    private List<String> genderOptions = new ArrayList<>();

    /**
     * Set once in initViews from the intent; later steps such as goToEditName and onActivityResult
     * read it as non-null.
     */
    private UserDetailBean userDetail;
    private RxPermissions permissions;
    private AvatarDialog avatarDialog;
    /**
     * Set by startSystemCrop or startUCrop to the cache file crop.jpg, then read back when the
     * crop result arrives.
     */
    private Uri cropUri;
    /**
     * The colour is ARGB with an alpha of 0xff, an opaque dark gray, which setTextIfNotEmpty
     * applies to rows that have a value.
     */
    private int valueTextColor = 0xff333333;


    @Override
    public void initData() {
        permissions = new RxPermissions(this);
    }

    @Override
    public void initInjector() {

        UserInfoComponent.newBuilder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent()).build()
                .inject(this);

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        // If the extra is absent, the activity shows an error toast and goes back. It returns
        // before the presenter is ever given a user detail.
        userDetail = (UserDetailBean) getIntent().getSerializableExtra("userInfo");
        if (userDetail == null) {
            toast(getString(R.string.common_unknown_error));
            back2Pre();
            return;
        }
        presenter.setUserDetail(userDetail);
        loadAvatar(userDetail.getSex(), userDetail.getAvatar());
        // A sex of -1 counts as unset and leaves the row as it is; 0 shows the girl string and any
        // other value the boy string.
        if (userDetail.getSex() != -1) {
            setTextIfNotEmpty(sex, getString(userDetail.getSex() == 0 ? R.string.girl : R.string.boy));
        }
        setTextIfNotEmpty(name, userDetail.getName());
        setTextIfNotEmpty(school, userDetail.getStuSchool());
        showGrade(userDetail.getStuGrade());
        // The city row is filled only when a province is present; province, city and area are
        // joined by FormatHelper.
        if (!TextUtils.isEmpty(userDetail.getStuProv())) {
            setTextIfNotEmpty(city, FormatHelper.joinAddress(userDetail.getStuProv(), userDetail.getStuCity(), userDetail.getStuArea()));
        }
    }

    private void onAvatarAlbumClick(View view) {
        takeFromAlbum();
    }

    private void onBirthdaySelected(Date date, View view) {
        presenter.setBirthday(date);
    }

    private void onAddressSelected(int i1, int i2, int i3, View v) {
        presenter.saveAddress(i1, i2, i3);
    }

    private void onGradeSelected(int i1, int i2, int i3) {
        // Only the first-level index i1 is passed on; i2 and i3 from the three-level selector are
        // not used.
        AppEventUtils.Companion.onEvent("page_setting_user_info", "grade_confirm");
        presenter.selectGrade(i1);
    }

    /**
     * Any Exception thrown here reaches the RxJava subscriber, since the method is used as a
     * Consumer in takeFromAlbum.
     */
    private void onAlbumPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_MIME_TYPE);
            startActivityForResult(pickIntent, REQUEST_ALBUM);

            // The avatar dialog is dismissed on both branches, after the pick activity starts or
            // after the permission toast.
            overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
            avatarDialog.dismiss();
        } else {
            avatarDialog.dismiss();
            toast("请到设置中添加相关权限");
        }
    }

    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // The camera is started only when external storage reports MEDIA_MOUNTED, because the
            // photo is written under getExternalCacheDir().
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // onActivityResult rebuilds this same temp.jpg path for REQUEST_CAMERA, so the two
                // file names must match.
                File takeFile = new File(getExternalCacheDir(), "temp.jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(this, takeFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                toast("sd异常，请检查sd卡");
            }
        } else {
            toast("请到设置中添加相关权限");
        }
    }

    private void uploadCroppedAvatar(Uri uri) {
        if (cropUri != null) {
            // The bitmap is decoded from the cropUri field, which both crop paths set to crop.jpg;
            // a null decode stops the upload with a toast.
            Bitmap bitmap = ImageCompressUtil.decodeUriAsBitmap(this, cropUri);
            if (bitmap == null) {
                toast("发生了未知错误，请稍后重试");
                return;
            }
            String filePath = getExternalCacheDir() + "/photo.jpg";
            File newFile = new File(filePath);
            // The bitmap is recompressed into photo.jpg with the argument 200 passed to
            // ImageCompressUtil, and that file path is what the presenter uploads.
            ImageCompressUtil.compressBmpToFile(bitmap, newFile, 200);

            presenter.uploadAvatar(this, filePath);
        }
    }

    private void goToEditName() {
        Bundle bundle = new Bundle();
        bundle.putString("name", userDetail.getName());
        // The type value 1 is sent to UserNameActivity together with the current name; the edited
        // name comes back under "name" with REQUEST_NAME.
        bundle.putInt("type", 1);
        go2Next(UserNameActivity.class, NavigationMode.FOR_RESULT.setBundle(bundle).setRequestCode(REQUEST_NAME));
    }

    private void goToEditSchool() {
        Bundle bundle = new Bundle();
        // The school is sent under the key "name", and UserSchoolActivity's result is read under
        // the same key for REQUEST_SCHOOL.
        bundle.putString("name", userDetail.getStuSchool());
        go2Next(UserSchoolActivity.class, NavigationMode.FOR_RESULT.setBundle(bundle).setRequestCode(REQUEST_SCHOOL));
    }

    private void onTakePhotoClick(View v) {
        takePhoto();
    }

    private void showAvatarDialog() {
        // A new dialog is created on each click, and the field keeps the latest one so
        // onAlbumPermissionResult can dismiss it.
        avatarDialog = new AvatarDialog();
        avatarDialog.setTakePhotoListener(this::onTakePhotoClick);
        avatarDialog.setTakeFromAlbumListener(this::onAvatarAlbumClick);
        avatarDialog.show(getSupportFragmentManager(), "avatarDialog");
    }

    private void showBirthdayPicker(Calendar selectedDate) {
        // The picker is built once and reused, so later clicks keep its range and initial date.
        if (birthdayPicker == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months start at zero, so month 1 is February: the range starts on 1
            // February 1900 and ends at the current time.
            startDate.set(1900, 1, 1);
            Calendar endDate = Calendar.getInstance();
            TimePickerBuilder builder = new TimePickerBuilder(this, this::onBirthdaySelected);
            birthdayPicker = DatePickerHelper.buildDatePickerNoLabels(builder, selectedDate, startDate, endDate);
        }
        birthdayPicker.show(birthday);
    }

    private void showGenderPicker() {
        // The two options are added only inside this null check, so repeat clicks do not add
        // duplicates; index 0 is the boy entry and index 1 the girl entry.
        if (genderPicker == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, this::onGenderSelected);
            genderPicker = DatePickerHelper.buildDialogPicker(builder);
            genderOptions.add(getString(R.string.boy));
            genderOptions.add(getString(R.string.girl));
            genderPicker.setPicker(genderOptions);
        }
        genderPicker.show();
    }

    private void onGenderSelected(int i1, int i2, int i3, View view) {
        // The picker index is passed on unchanged, and the presenter turns it into a sex value and
        // calls showSex.
        presenter.selectSex(i1);
    }

    private void startUCrop(Uri sourceUri) {
        // UCrop writes to the same crop.jpg as the system crop path, so the upload code reads one
        // location whichever path ran.
        File dcim = new File(getExternalCacheDir(), "crop.jpg");
        cropUri = Uri.fromFile(dcim);

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // A 1:1 aspect ratio and a result capped at 400 by 400 pixels; the result comes back under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, cropUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .withMaxResultSize(400, 400)
                .start(this);
    }

    private void takeFromAlbum() {
        // The subscription is handed to the presenter's addDisposable so the presenter holds it
        // for disposal.
        presenter.addDisposable(permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onAlbumPermissionResult));
    }

    protected void takePhoto() {
        // Both permissions are requested together; RxPermissions then emits a single Boolean,
        // which is true only when every requested permission is granted.
        presenter.addDisposable(permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onCameraPermissionResult));
    }

    @Override
    public void showAvatar(String url) {
        // With no user detail, -1 is passed as the sex to the image loader.
        loadAvatar(userDetail != null ? userDetail.getSex() : -1, url);
        // Posts a RefreshEvent(true) on the event bus after the avatar changes.
        EventBusUtils.postEvent(new RefreshEvent(true));
    }

    public void goToParent() {
        go2Next(ParentActivity.class, NavigationMode.CAN_BACK);
    }

    @Override
    public void showGrade(String grade) {
        if (!TextUtils.isEmpty(grade)) {
            setTextIfNotEmpty(this.grade, grade);
        }
        // When the grade cannot be changed, the row is disabled and all compound drawables are
        // removed from the grade text, so it no longer looks tappable.
        if (userDetail != null && !userDetail.isCanModifyGrade()) {
            item_grade.setEnabled(false);
            this.grade.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public void showBirthday(String birthday) {
        setTextIfNotEmpty(this.birthday, birthday);
    }

    @Override
    public void showCity(String city) {
        setTextIfNotEmpty(this.city, city);
    }

    @Override
    public void showAddressPicker(List<String> items1, List<ArrayList<String>> items2, List<ArrayList<ArrayList<String>>> items3) {
        // The picker is built only once, but the three option levels are set again on every call,
        // so fresh presenter data replaces the old options.
        if (addressPicker == null) {
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, this::onAddressSelected);
            addressPicker = DatePickerHelper.buildDialogPicker(builder);
        }
        addressPicker.setPicker(items1, items2, items3);
        addressPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NAME:
                    if (data != null) {
                        userDetail.setName(data.getStringExtra("name"));
                        setTextIfNotEmpty(name, data.getStringExtra("name"));
                        EventBusUtils.postEvent(new RefreshEvent(true));
                    }
                    break;
                case REQUEST_SCHOOL:
                    if (data != null) {
                        userDetail.setStuSchool(data.getStringExtra("name"));
                        setTextIfNotEmpty(school, data.getStringExtra("name"));
                    }
                    break;
                case REQUEST_CAMERA:
                    // The capture was written to temp.jpg, so the file's FileProvider URI is built
                    // again and passed on to cropping.
                    File takedFile = new File(getExternalCacheDir(), "temp.jpg");
                    startSystemCrop(FileProviderUtil.getUriForFile(this, takedFile));
                    break;
                case REQUEST_ALBUM:
                    startSystemCrop(data.getData());
                    break;
                case REQUEST_CROP:
                    // Both crop branches need cropUri to be set, which happens when
                    // startSystemCrop or startUCrop runs.
                    if (data != null && cropUri != null) {
                        uploadCroppedAvatar(cropUri);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (data != null && cropUri != null) {
                        uploadCroppedAvatar(UCrop.getOutput(data));
                    }
                    break;
            }
        }
    }

    public void startSystemCrop(Uri uri) {
        // On Android 11 (API 30) and later the in-app UCrop cropper is used; older versions get
        // the system crop intent below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            startUCrop(uri);
            return;
        }
        File dcim = new File(getExternalCacheDir(), "crop.jpg");
        cropUri = Uri.fromFile(dcim);

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // The read grant lets the crop activity open a FileProvider URI such as the camera result.
        cropIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.setDataAndType(uri, IMAGE_MIME_TYPE);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("noFaceDetection", false);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // The system cropper is asked for a 1080 by 1080 image written to cropUri, and
        // "return-data" false means no bitmap comes back in the intent.
        cropIntent.putExtra("outputX", 1080);
        cropIntent.putExtra("outputY", 1080);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(cropIntent, REQUEST_CROP);
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
    }

    public void loadAvatar(int sex, String url) {
        ImageLoader2.loadAvatar(this, url, avatar, sex);
    }

    public void setTextIfNotEmpty(TextView textView, String str) {
        // Empty or null strings leave the view's existing text and colour untouched; otherwise the
        // text is set and the value colour applied.
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setTextColor(valueTextColor);
        }
    }

    @Override
    public void showSex(String sexText) {
        // The default avatar depends on sex, so it is reloaded only when the user has no avatar
        // URL. Sex code 0 is used when sexText equals the compared literal, the same code
        // initViews shows as R.string.girl, and 1 otherwise.
        if (userDetail != null && TextUtils.isEmpty(userDetail.getAvatar())) {
            loadAvatar("女孩".equals(sexText) ? 0 : 1, userDetail.getAvatar());
            EventBusUtils.postEvent(new RefreshEvent(true));
        }
        setTextIfNotEmpty(this.sex, sexText);
    }

    @Override
    public void showClassList(List<String> classList) {
        if (classDialog == null) {
            // The dialog is created once; its options and selection listener are set again on each
            // call before it is shown.
            classDialog = new SelectClassDialog();
        }
        classDialog.setOptionsData(classList, null, null);
        classDialog.setItemSelectedListener((o1, o2, o3) -> onGradeSelected(o1, o2, o3));
        classDialog.show(getSupportFragmentManager());
    }

    @OnClick({R.id.item_avatar, R.id.item_name, R.id.item_school, R.id.item_grade, R.id.item_sex, R.id.item_birthday,
            R.id.item_city, R.id.item_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_avatar:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_picture",
                        UserInfoHelper.isLoggedIn());
                showAvatarDialog();
                break;
            case R.id.item_name:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_name",
                        UserInfoHelper.isLoggedIn());
                goToEditName();
                break;
            case R.id.item_school:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_school",
                        UserInfoHelper.isLoggedIn());
                goToEditSchool();
                break;
            case R.id.item_grade:
                AppEventUtils.Companion.onEvent("page_setting_user_info", "myinfo_user_grade");
                // Grade selection is routed through the presenter, which loads the choices and
                // calls showClassList to open the dialog.
                presenter.loadGradeSubjects();
                break;
            case R.id.item_sex:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_gender",
                        UserInfoHelper.isLoggedIn());
                showGenderPicker();
                break;
            case R.id.item_birthday:
                Calendar selectedDate = Calendar.getInstance();
                // Month 0 is January in Calendar, so the picker starts on 1 January 2013; because
                // the picker is cached, only the first call's initial date takes effect.
                selectedDate.set(2013, 0, 1);
                this.showBirthdayPicker(selectedDate);
                break;
            case R.id.item_city:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_city",
                        UserInfoHelper.isLoggedIn());
                // The presenter may load address data first and then calls showAddressPicker with
                // the three option levels.
                presenter.loadAddressIfNeeded(this);
                break;
            case R.id.item_parent:
                AnalyticsUtils.onLoginEvent(this,
                        "myinfo_user_parents",
                        UserInfoHelper.isLoggedIn());
                goToParent();
                break;
        }
    }
}
