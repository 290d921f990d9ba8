/*
 * Declares the classroom's MVP roles: IView receives results, IPresenter takes actions from the
 * view, and Interactor performs the server calls as Observables. Media tokens, ZML courseware,
 * fruit rewards, screenshots, online help, partner info and likes for the teacher each appear on
 * two or three of these interfaces. Success and failure for one action are separate IView
 * callbacks, such as getMediaTokenSucc and getMediaTokenFail. Interactor extends Destroyable, so
 * whoever owns it can call onDestroy when the screen goes away.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AddFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CwScreenShotBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 课堂页面的 MVP 约定
 */
public interface ClassRoomContract {

    /**
     * Each callback carries a result as a bean or a flag; failures either carry no data or only a
     * message string, as in onOnlineHelpError(msg).
     */
    interface IView extends MvpView {
        /**
         * 获取token成功
         */
        void getMediaTokenSucc(ClassMediaInitBean bean);

        /**
         * 获取token失败
         */
        void getMediaTokenFail();

        /**
         * 增加果实
         */
        void onAddFruitSuccess(AddFruitBean bean);

        /**
         * 有本地游戏下载回调
         */
        void onLocalGameDownLoad(ZmlBean netBean);

        /**
         * 本地没有游戏下载回调
         */
        void onEmptyLocalGame(ZmlBean netBean);

        /**
         * 获取课件失败
         */
        void onGetZmlLessonFail();

        /**
         * 获取指定ScreenShot截图结束
         */
        void sendScreenShotEnd(boolean isSendVideo);

        /**
         * 在线求助提交成功
         */
        void onOnlineHelpSuccess();

        /**
         * 在线求助提交失败
         */
        void onOnlineHelpError(String msg);

    }

    /**
     * Presenter inputs are view-level values, while the matching Interactor calls also take
     * identifiers such as lessonUid and partnerId, e.g. addFruit(issueType) here versus
     * addFruit(lessonUid, partnerId, strategy) below.
     */
    interface IPresenter extends MvpPresenter<IView> {

        /**
         * 获取ZML 课件
         */
        void getZmlLesson(ZmlBody body);

        /**
         * 上课前获取本地课件
         */
        void getZmlLessonBefore(LessonCourseRequest lessonCourseRequest);

        /**
         * 获取token
         */
        void getMediaToken(ClassMediaInitBean bean, MediaTokenBody requestBody);

        /**
         * Returns a plain int at once; unlike the other presenter methods it does not report
         * through an IView callback.
         */
        int getGiveGoodScaleNum();

        /**
         * 增加果实
         */
        void addFruit(String issueType);

        /**
         * 上传课件截图
         */
        void uploadCwScreenShot(CwScreenShotBody body);

        /**
         * Takes a local file path, a strategy string and an image type; the Interactor's own
         * upload calls take a file URL or a path body instead of a local path.
         */
        void uploadFile(FragmentActivity activity, String filePath, String strategy, int imageType);

        /**
         * 设置问题描述
         */
        void setQuestionDescription(String desc);


        /**
         * 获取搭档老师
         */
        void getPartnerInfo();

        /**
         * 给老师点赞
         */
        void giveGood();
    }

    /**
     * Every call returns an Observable wrapping a BaseResponseBean, so callers read the payload
     * through the bean and must subscribe for the request to happen.
     */
    interface Interactor extends Destroyable {

        Observable<BaseResponseBean<ZmlBean>> getZmlLesson(ZmlBody body);

        /**
         * fileType is a bare int with no range check here; it is passed to the server unchanged.
         */
        Observable<BaseResponseBean<Object>> uploadScreenShotUrl(String lessonUid, String fileUrl, int fileType);



        /**
         * 课程开始前，上课本地文件课件的返回结果
         */
        Observable<BaseResponseBean<List<GameCoursewareBean>>> getZmlLessonBefore(LessonCourseRequest lessonCourseRequest);

        /**
         * 获取token
         */
        Observable<BaseResponseBean<MediaTokenBean>> getMediaToken(MediaTokenBody requestBody);

        /**
         * 增加果实
         */
        Observable<BaseResponseBean<AddFruitBean>> addFruit(String lessonUid, String partnerId, String strategy);

        /**
         * 上传CW 截图路径
         */
        Observable<BaseResponseBean<Object>> uploadCwScreenShot(CwScreenShotBody body);

        /**
         * 提交在线求助：图片地址和问题描述
         */
        Observable<BaseResponseBean<Object>> onlinehelp(String lessonUid, String questionURL, String questioDesc);

        /**
         * 搭档
         */
        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

        /**
         * 给老师点赞
         */
        Observable<BaseResponseBean<Integer>> giveGood();

    }

}
