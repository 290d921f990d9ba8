/*
 * Drives the parent-side lesson monitoring flow. getLessonState fetches a lesson's CourseInfo and,
 * by its status and type, either shows a dialog or error on the view or goes on to
 * beforeStartMonitor. A start reply with code 0 records the start time and chains into
 * getStudentList, whose list is handed to the view. Each request touches the view only through
 * ifViewAttached and registers its observer with addDisposable, so the base presenter holds every
 * subscription.
 */
package com.cyvozo.children.parents.am.modules.testlesson.monitor

import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.ResponseObserver
import com.cyvozo.children.parents.aidl.api.bean.CourseInfo
import com.cyvozo.children.parents.aidl.api.bean.LessonStatus
import com.cyvozo.children.parents.am.api.body.BeforeStartMonitorBody
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent
import com.cyvozo.children.parents.am.util.AppConfigStore
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BasePresenter
import com.cyvozo.lib_common.util.SpHelper
import io.reactivex.observers.DisposableObserver
import okhttp3.ResponseBody
import org.json.JSONObject
import javax.inject.Inject

class MonitorPresenter @Inject constructor(val interactor: MonitorInteractor)
    : BasePresenter<MonitorContract.IView, MonitorInteractor>(interactor), MonitorContract.IPresenter {

    /**
     * lessonStatus picks the outcome. Every path that does not start monitoring hides the loader
     * itself, while the two monitoring paths leave it for beforeStartMonitor to handle.
     */
    override fun getLessonState(lessonId: String, lessonType : Int) {
        interactor.getLessonState(lessonId,lessonType)
                .doOnSubscribe {
                    ifViewAttached {
                        it.showActionLoading()
                    }
                }
                .subscribeWith(object : ResponseObserver<CourseInfo>() {
                    override fun onSuccess(courseInfo: CourseInfo) {
                        val context = ZmChildParentsApplication.getAppComponent().getContext()
                        val lessonStatus = courseInfo.lessonStatus
                        val courseLessonType = courseInfo.lessonType
                        // An in-progress lesson starts monitoring when the server's lessonType is
                        // 2, or when it is 1 and the app config's supervise flag is on; any other
                        // combination ends in the informational dialog. Both bodies carry the
                        // current user's mobile, id and account and differ only in the last field.
                        if (lessonStatus == LessonStatus.IN_LESSON) {
                            if (courseLessonType == 2) {
                                beforeStartMonitor(BeforeStartMonitorBody(
                                        courseInfo.lessonUid,
                                        UserInfoHelper.getCurrentUser().parentMobile,
                                        UserInfoHelper.getCurrentUser().parentUserId.toString(),
                                        UserInfoHelper.getCurrentUser().account,
                                        "1"))
                            } else if(courseLessonType == 1  && AppConfigStore.loadAppConfig().supervise){   //监课开关打开的情况下，才进行监课界面
                                beforeStartMonitor(BeforeStartMonitorBody(
                                        courseInfo.lessonUid,
                                        UserInfoHelper.getCurrentUser().parentMobile,
                                        UserInfoHelper.getCurrentUser().parentUserId.toString(),
                                        UserInfoHelper.getCurrentUser().account,
                                        "3"))
                            } else {
                                ifViewAttached {
                                    it.hideActionLoading()
                                    it.showDialog("知道了", context.getString(R.string.not_monitor_desc), true, 6)
                                }
                            }
                        } else if (lessonStatus == LessonStatus.WAIT_FOR_TEACHER) {
                            // This tests the lessonType argument from the caller, not
                            // courseInfo.lessonType, so the same server reply can lead to the call
                            // dialog or to the error callback depending on the caller.
                            if (lessonType == 1) {
                                ifViewAttached {
                                    it.hideActionLoading()
                                    it.showDialog("呼叫", context.getString(R.string.contact_teacher), false, 3)
                                }
                            } else {
                                ifViewAttached {
                                    it.hideActionLoading()
                                    it.onGetLessonStateError()
                                }
                            }
                        } else if (lessonStatus == LessonStatus.WAIT_FOR_STUDENT) {
                            ifViewAttached {
                                it.hideActionLoading()
                                it.showDialog("知道了", context.getString(R.string.wait_student), true, 5)
                            }
                        } else if (lessonStatus == LessonStatus.LESSON_END) {
                            ifViewAttached {
                                it.hideActionLoading()
                                it.showDialog("刷新", context.getString(R.string.lesson_end_refresh), true, 1)
                            }
                        } else {
                            ifViewAttached {
                                it.hideActionLoading()
                                it.onGetLessonStateError()
                            }
                        }
                    }

                    // isNetworkError is ignored; every failure becomes a toast of the exception
                    // message, which is nullable.
                    override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }
                }).let {
                    addDisposable(it)
                }
    }


    /**
     * Uses a plain DisposableObserver over the raw ResponseBody, so success is judged here by
     * parsing the JSON code field rather than by a typed bean.
     */
    override fun beforeStartMonitor(body: BeforeStartMonitorBody) {
        interactor.beforeStartMonitor(body)
                .doOnSubscribe {
                    ifViewAttached {
                        it.showActionLoading()
                    }
                }
                .subscribeWith(object : DisposableObserver<ResponseBody>() {

                    override fun onNext(t: ResponseBody) {
                        // The whole parse sits inside ifViewAttached, so when the view is detached
                        // the body is never read, no start time is saved and no student list is
                        // requested.
                        ifViewAttached {
                            // bytes() consumes the OkHttp body, which can be read only once.
                            // getInt throws a JSONException if "code" is missing or not numeric;
                            // it is handed to onError.
                            try {
                                val obj = JSONObject(String(t.bytes()))
                                // A non-zero code does nothing here; onComplete then hides the
                                // loader with no message to the user.
                                if (obj.getInt("code") == 0) {//发起监课成功
                                    // Stored as epoch milliseconds under startMonitorTime,
                                    // overwriting any earlier value.
                                    SpHelper.getInstance().put("startMonitorTime", System.currentTimeMillis())
                                    getStudentList(body.lessonUID)
                                }
                            } catch (e: Exception) {
                                // Sends parse failures to this observer's own onError, which hides
                                // the loader and shows the message; onComplete may still run
                                // afterwards and hide the loader again.
                                onError(e)
                            }
                        }
                    }

                    // Runs once onNext has only launched getStudentList, so the loader can
                    // disappear before the student list arrives.
                    override fun onComplete() {
                        ifViewAttached {
                            it.hideActionLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }
                }).let {
                    addDisposable(it)
                }

    }

    /**
     * Has no doOnSubscribe, so it shows no loader of its own; both outcomes hide the one
     * beforeStartMonitor started.
     */
    override fun getStudentList(lessonUid: String) {
        interactor.getStudentList(lessonUid)
                .subscribeWith(object : ResponseObserver<List<ClassStudent>>() {
                    override fun onFailure(e: Throwable, isNetworkError: Boolean) {
                        ifViewAttached {
                            it.hideActionLoading()
                            it.toast(e.message)
                        }
                    }

                    override fun onSuccess(t: List<ClassStudent>) {
                        ifViewAttached {
                            it.onGetStudentList(t)
                            it.hideActionLoading()
                        }
                    }
                }).let {
                    addDisposable(it)
                }
    }

}
