/*
 * Declares the edit flow for profile fields. The model updates the address as province, city and
 * area strings, and updates other fields by a type key with either a long or a string value. It
 * also fetches the address dictionary and the grade-subject lists. The view shows each field and
 * an address picker, and the presenter turns picker positions and dates into updates.
 */
package com.cyvozo.children.parents.am.contract3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//用户信息编辑
public interface UserInfoEditContract {
    /*interactor*/
    interface Model extends Destroyable {
        //更新地址， 地址是中文
        Observable<BaseResponseBean<Object>> updateAddress(String province, String city, String area);

        //获取地址字典
        Observable<BaseResponseBean<List<AddressDictBean>>> getAddressDicts();

        //更新数值信息
        Observable<BaseResponseBean<Object>> updateNumericInfo(String type, long value);

        //更新
        Observable<BaseResponseBean<Object>> updateInfo(String type, String value);

        // 回显
        Observable<BaseResponseBean<List<GradeSubjectDict>>> getGradeSubjects();





    }

    /*View in Mvp*/
    interface View2 extends MvpView {

        /**
         * showSex takes a String label while selectSex takes a position.
         */
        void showSex(String gender);

        void showBirthday(String birthday);

        /**
         * Nested lists, each level one deeper than the last, filled for the three positions later
         * passed to saveAddress.
         */
        void showAddressPicker(List<String> data1, List<ArrayList<String>> data2, List<ArrayList<ArrayList<String>>> data3);

        void showGrade(String grade);

        /**
         * Takes a whole list of options, unlike the single-value show methods.
         */
        void showClassList(List<String> list);

        void showCity(String town);

        void showAvatar(String url);
    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        /**
         * Uploads the picked or cropped picture at filePath as the child's avatar.
         */
        void uploadAvatar(FragmentActivity activity, String filePath);

        /*回显昵称*/
        void setUserDetail(UserDetailBean userDetail);

        void loadGradeSubjects();


        /**
         * Takes a java.util.Date, whereas showBirthday receives the value as a String.
         */
        void setBirthday(Date date);

        void selectSex(int pos);

        void selectGrade(int pos);

        /**
         * Takes a Context, which none of the other presenter calls need.
         */
        void loadAddressIfNeeded(Context context);

        void saveAddress(int selectProvincePos, int selectCityPos, int selectDistrictPos);
    }

}
