/*
 * Runs the profile edit screen. It loads the grade and address dictionaries, turns them into the
 * label lists the view's pickers need, and saves each edited field to the server. Dictionaries are
 * requested only when the lists held here are missing or empty; otherwise the picker reopens from
 * memory. Pickers return indexes, which selectGrade and saveAddress look up in those same lists,
 * so the lists must be filled before a selection is saved. saveUserField saves numeric fields and
 * saveUserInfo saves string fields and updates the stored user. Address parts go through
 * updateAddress, and uploadAvatar uploads the image before saving its URL.
 */
package com.cyvozo.children.parents.am.presenter2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.children.parents.am.contract3.UserInfoEditContract;
import com.cyvozo.children.parents.am.interactor.DictPresenter;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.FormatHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.cyvozo.lib_common.util.DateUtils;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class UserInfoEditPresenter extends BasePresenter<UserInfoEditContract.View2, UserInfoEditContract.Model> implements UserInfoEditContract.Presenter {

    /**
     * Filled in the same order as gradeSubjectList, so a picker index picks the matching
     * GradeSubjectDict in selectGrade.
     */
    List<String> gradeSubjectNames = new ArrayList<>();//年级名字列表
    /**
     * These three lists are parallel: cityNames.get(p) holds the cities of provinceNames.get(p),
     * and districtNames.get(p).get(c) holds the districts of that city. All three are built
     * together in parseAddressData so their indexes line up.
     */
    private List<String> provinceNames = new ArrayList<>();//省列表
    private List<ArrayList<String>> cityNames = new ArrayList<>();//根据省获取对应市列表
    private List<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();//根据市获取对应区列表
    private List<GradeSubjectDict> gradeSubjectList;//年级科目列表
    /**
     * Set in selectGrade before the save starts, because saveUserInfo's success callback shows
     * this field, not its argument.
     */
    private String gradeName;//年级名字
    private UserDetailBean userDetail;
    /**
     * Holds the uploaded image URL. saveUserInfo's success callback shows this field for "avatar".
     */
    private String avatarUrl;
    /**
     * Created on the first avatar upload and reused for later uploads.
     */
    private OssServiceApi ossApi;

    /**
     * The concrete DictPresenter is injected rather than the contract's Model. uploadAvatar relies
     * on this when it casts mInteractor back to DictPresenter.
     */
    @Inject
    public UserInfoEditPresenter(DictPresenter interactor) {
        super(interactor);
    }


    /**
     * Used as a doOnSubscribe method reference, which is why the Disposable parameter is there but
     * unused.
     */
    private void showAddressLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }


    private void showSaveLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }


    /**
     * Reopens the address picker from the parsed lists without a new request.
     */
    private void showAddressPicker(UserInfoEditContract.View2 view2) {
        view2.showAddressPicker(provinceNames, cityNames, districtNames);
    }


    private void showGradePicker(UserInfoEditContract.View2 view2) {
        view2.showClassList(gradeSubjectNames);
    }

    private void showGradeLoading(Disposable disposable) throws Exception {
        ifViewAttached(ActionLoadingView::showActionLoading);
    }


    /**
     * Flattens the province, city and district tree into the three parallel lists, appending to
     * what they already hold. Example: one province with two cities, where the first has districts
     * A and B and the second has none, adds one province label, a city list of two, and district
     * lists [[A, B], [""]].
     */
    private void parseAddressData(List<AddressDictBean> jsonBean) {
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            provinceNames.add(jsonBean.get(i).getLabel());//省份列表集合
            ArrayList<String> cityName = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> districtOfCityName = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                AddressDictBean.ChildrenBeanX city = jsonBean.get(i).getChildren().get(c);
                cityName.add(city.getLabel());//添加城市

                ArrayList<String> districtName = new ArrayList<>();//该城市的所有地区列表
                //如果无地区或者地区为空
                if (city.getChildren() == null || city.getChildren().size() == 0) {
                    // A city with no districts gets one empty label, so it still has a
                    // third-column entry. saveAddress can then read index 0 for it without going
                    // out of range.
                    districtName.add("");
                } else {
                    for (int d = 0; d < city.getChildren().size(); d++) {//该城市对应地区所有数据
                        AddressDictBean.ChildrenBeanX.ChildrenBean county = city.getChildren().get(d);
                        districtName.add(county.getLabel());//添加该城市所有地区数据
                    }
                }
                districtOfCityName.add(districtName);
            }
            cityNames.add(cityName);
            districtNames.add(districtOfCityName);
        }
    }


    /**
     * Saves one numeric field. On success, only "sex" and "birthday" change what the view shows;
     * any other field just gets the toast.
     */
    private void saveUserField(String field, long value) {
        addDisposable(mInteractor.updateNumericInfo(field, value)
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            view2.toast(throwable.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            switch (field) {
                                case "sex":
                                    // A server value of 0 is shown as the girl label and any other
                                    // value as the boy label.
                                    view2.showSex(value == 0L ? "女孩" : "男孩");
                                    break;
                                case "birthday":
                                    // value is the epoch milliseconds passed from setBirthday,
                                    // formatted by DateUtils.formatWithGmt8 with
                                    // chineseDateFormat.
                                    view2.showBirthday(DateUtils.formatWithGmt8(value, DateUtils.chineseDateFormat));
                                    break;

                            }

                            view2.toast("保存成功");
                        });
                    }

                }));
    }


    /**
     * Saves one string field. On success it updates and stores the local UserInfo before the
     * ifViewAttached block, so the stored user changes even when the view is not updated.
     */
    private void saveUserInfo(String field, String value) {
        addDisposable(mInteractor.updateInfo(field, value)
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            view2.toast(throwable.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        UserInfo userInfo = UserInfoHelper.getCurrentUser();
                        // Only "avatar" and "gradeCode" change the stored user; any other field
                        // saves it back unchanged.
                        switch (field) {
                            case "avatar":
                                userInfo.setAvatar(value);
                                break;

                            case "gradeCode":
                                userInfo.setGradeCode(value);
                                break;
                        }

                        UserInfoHelper.saveUserInfo(userInfo);

                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();

                            // The view gets avatarUrl or gradeName, not value. uploadAvatar and
                            // selectGrade set those fields before calling here.
                            switch (field) {
                                case "avatar":
                                    view2.showAvatar(avatarUrl);
                                    break;

                                case "gradeCode":
                                    view2.showGrade(gradeName);
                                    break;
                            }

                            view2.toast("保存成功");
                        });
                    }

                }));
    }


    @Override
    public void loadGradeSubjects() {
        // Either condition triggers a request, so an empty list from the server means the next
        // call asks the server again.
        if (gradeSubjectList == null || gradeSubjectNames.size() == 0) {//若未获取过年纪数据
            addDisposable(mInteractor.getGradeSubjects()
                    .doOnSubscribe(this::showGradeLoading)
                    .subscribeWith(new ResponseObserver<List<GradeSubjectDict>>() {
                        @Override
                        protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                            ifViewAttached(view2 -> {
                                view2.hideActionLoading();
                                view2.toast(throwable.getMessage());
                            });
                        }

                        @Override
                        protected void onSuccess(List<GradeSubjectDict> gradeSubjectDict) throws Exception {
                            ifViewAttached(view2 -> {
                                view2.hideActionLoading();

                                gradeSubjectList = gradeSubjectDict;//为年纪列表赋值
                                for (GradeSubjectDict gradesubject : gradeSubjectList) {
                                    gradeSubjectNames.add(gradesubject.getLabel());//年纪同时获取
                                }

                                // Calls the view directly with the new names, which has the same
                                // effect as showGradePicker.
                                view2.showClassList(gradeSubjectNames);
                            });
                        }
                    }));
        } else {
            ifViewAttached(view2 -> showGradePicker(view2));
        }
    }


    @Override
    public void setBirthday(Date birth) {
        // Date.getTime() gives epoch milliseconds, which the success branch formats for display; a
        // null birth throws here before any request.
        saveUserField("birthday", birth.getTime());
    }


    @Override
    public void saveAddress(int selOpt1, int selOpt2, int selOpt3) {
        // Each lookup throws IndexOutOfBoundsException if the lists are not loaded or an index is
        // out of range. Example: selOpt1=0, selOpt2=1 and selOpt3=0 pick the first province, its
        // second city and that city's first district, which is "" for a city with no districts.
        String province = provinceNames.get(selOpt1);
        String city = cityNames.get(selOpt1).get(selOpt2);
        String district = districtNames.get(selOpt1).get(selOpt2).get(selOpt3);

        // The callbacks capture province, city and district, so the success path shows the joined
        // address without reading the lists again.
        addDisposable(mInteractor.updateAddress(province, city, district)
                .doOnSubscribe(this::showSaveLoading)
                .subscribeWith(new ResponseObserver<Object>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.toast(throwable.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            view.showCity(FormatHelper.joinAddress(province, city, district));
                            view.toast("保存成功");
                        });
                    }
                }));
    }


    @Override
    public void uploadAvatar(FragmentActivity activity, String filePath) {
        if (ossApi == null) {
            // The cast succeeds because the injected interactor is a DictPresenter; OssServiceApi
            // is built on that same API service.
            ossApi = new OssServiceApi(((DictPresenter) mInteractor).getApiService());
        }

        // Both callbacks pass their work to activity.runOnUiThread before touching the view or
        // starting the save.
        ossApi.uploadImgCommon(activity, OssServiceApi.FUNCTION_KIDS_AVATAR, filePath,
                new OssService.ProgressCallback() {
                    @Override
                    public void onFail(CallBackFunction callBackFunction, String message) {
                        // The message from the upload is dropped; the view gets a fixed
                        // upload-failed toast.
                        ifViewAttached(view2 -> activity.runOnUiThread(() -> {
                            view2.hideActionLoading();
                            view2.toast("上传失败");
                        }));
                    }

                    @Override
                    public void onSuccess(CallBackFunction callBackFunction, String message) {
                        ifViewAttached(view2 -> {
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    // avatarUrl is set before saveUserInfo so that its success
                                    // callback shows the uploaded URL. The save starts only inside
                                    // ifViewAttached and when activity is non-null.
                                    avatarUrl = message;
                                    saveUserInfo("avatar", avatarUrl);
                                });
                            }
                        });
                    }
                });
    }


    @Override
    public void selectGrade(int selOpt1) {
        // gradeName is set first for the success callback. gradeSubjectList is null until
        // loadGradeSubjects succeeds, and selOpt1 must be a valid index into it.
        gradeName = gradeSubjectList.get(selOpt1).getLabel();
        saveUserInfo("gradeCode", gradeSubjectList.get(selOpt1).getCode());
    }


    @Override
    public void loadAddressIfNeeded(Context context) {
        // If any of the three lists is empty, all of them are requested again.
        if (provinceNames.isEmpty() || cityNames.isEmpty() || districtNames.isEmpty()) {
            loadAddressDict();
        } else {
            ifViewAttached(view2 -> showAddressPicker(view2));
        }
    }


    /**
     * Worked example: option 0 is sent as 1, and saveUserField's success branch then shows the boy
     * label because the value is not 0. Option 1 is sent as 0 and shows the girl label.
     */
    @Override
    public void selectSex(int option) {
        // 0:男 1:女 对应服务器的 0:女 1:男
        saveUserField("sex", option == 0 ? 1 : 0);
    }

    /**
     * Requests the dictionary every time it is called, whatever the lists hold;
     * loadAddressIfNeeded is the guarded entry point.
     */
    public void loadAddressDict() {
        addDisposable(mInteractor.getAddressDicts()
                .doOnSubscribe(this::showAddressLoading)
                .subscribeWith(new ResponseObserver<List<AddressDictBean>>() {
                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view2 -> {
                            view2.hideActionLoading();
                            view2.toast(throwable.getMessage());
                        });
                    }

                    @Override
                    protected void onSuccess(List<AddressDictBean> list) throws Exception {
                        ifViewAttached(view2 -> {
                            // Parsing runs inside ifViewAttached, so the lists are filled only
                            // when that block runs. Otherwise they stay empty, and the next
                            // loadAddressIfNeeded requests them again.
                            parseAddressData(list);
                            view2.hideActionLoading();
                            view2.showAddressPicker(provinceNames, cityNames, districtNames);
                        });
                    }
                }));
    }


    @Override
    public void setUserDetail(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }


}
