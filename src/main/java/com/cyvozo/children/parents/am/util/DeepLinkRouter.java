package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.api.bean.NativeCode;
import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.app.modules.game.GameFragment;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MessageActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeManagerActivity;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.login.action.LoginJudgeAction;
import com.cyvozo.children.parents.routing.RoutingMather;
import com.cyvozo.children.parents.routing.UrlAction;
import com.cyvozo.children.parents.am.wxapi.WXMiniProgramHelper;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

/**
 * deep link 路由跳转类,辅助 PushHelper 进行界面跳转,{@link PushHelper}
 */
public class DeepLinkRouter {
    public static final String FROM_MESSAGE_PUSH = "isFromMessagePush";

    private static UrlAction resolveUrlAction(String url) {
        return RoutingMather.match(url);
    }

    public static void startPage(Context context, Class cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static void route(Context context, String link, String linkTitle, Bundle extras) {
        if (TextUtils.isEmpty(link)) return;

        switch (link) {
            case "zmkp://tokenCourse": {
                //选课直播
                MainSelectTabEvent arg = new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON);
                EventBusUtils.postStickyEvent(arg);
            }
            break;
            case "zmkp://mine": {
                //我的
                MainSelectTabEvent arg = new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE);
                EventBusUtils.postStickyEvent(arg);
            }
            break;
            case "zmkp://studyCompany": {
                //陪学
                MainSelectTabEvent arg = new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY);
                EventBusUtils.postStickyEvent(arg);
            }
            break;

            case "zmkp://preTest": {
                //测评中心
                DeepLinkRouter.startPage(context, TestCenterActivity.class, extras);
            }
            break;

            case "zmkp://tab/evaluation": {
                //测评课
                MainSelectTabEvent arg = new MainSelectTabEvent(MainSelectTabEvent.Tab.TEST_COURSE);
                EventBusUtils.postStickyEvent(arg);
            }
            break;
            case "zmkp://parentInformation": {
                //个人信息
                DeepLinkRouter.startPage(context, ParentActivity.class, extras);
            }
            break;
            case "zmkp://addressManager": {
                //地址管理
                DeepLinkRouter.startPage(context, AddressManagerListActivity.class, extras);
            }
            break;
            case "zmkp://exchangeManage": {
                //兑换管理
                DeepLinkRouter.startPage(context, ExchangeManagerActivity.class, extras);
            }
            break;
            case "zmkp://messageCenter": {
                //消息中心-首页
                DeepLinkRouter.startPage(context, MessageActivity.class, extras);
            }
            break;
            case "zmkp://parentsVideos": {
                //家长说-列表
                DeepLinkRouter.startPage(context, ParentClassListActivity.class, extras);
            }
            break;
            case "zmkp://appoint": {
                //预约-随堂小测
                FreeCourseActivity.Companion.routing(context, extras);
            }
            break;
            case "zmkp://courseMessage": {
                //消息中心-排课消息
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putBoolean(FROM_MESSAGE_PUSH, true);
                DeepLinkRouter.startPage(context, MessageDetailActivity.class, bundle);
                break;
            }
            case "zmkp://otherMessage": {
                //消息中心-其他消息
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putBoolean(FROM_MESSAGE_PUSH, true);
                DeepLinkRouter.startPage(context, MessageDetailActivity.class, bundle);
                break;
            }
            case "zmkp://myVideos": {
                //我参与的拍照-列表
                DeepLinkRouter.startPage(context, VideoSquareShotStatusActivity.class, extras);
            }
            break;
            case "zmkp://gamePatner": {
                //游戏大厅
                ActionDispatcher.getInstance().addAction(() -> GameFragment.Companion.start(context, NativeCode.GAME_ZM_HALL.getCode())).addValid(new LoginJudgeAction(context)).doCall();
            }
            break;
            case "zmkp://invite": {
                String invite = UrlConfig.getPeilianIntroUrl() + "clientKid" + "?mobile=" + UserInfoHelper.getAccount();
                route(context, invite, "邀请好友", extras);
            }
            break;
            case "zmkp://selectClass": {
                //选班中心
                DeepLinkRouter.startPage(context, ClassCenterActivity.class, extras);
                AnalyticsUtils.onEvent(context, "accoppany_xuanbanzhongxin");
            }
            break;
            case "": {
                //首页
            }
            break;
            default: {
                UrlAction urlAction = resolveUrlAction(link);
                if (urlAction != null) {
                    urlAction.execute(context, extras);
                    return;
                }

                if(WXMiniProgramHelper.isMiniProgramUrl(link)&&extras!=null){
                    if(context!=null) {
                        String miniProgramId = extras.getString("mini_program_id");
                        boolean needLogin = extras.getBoolean("mini_program_login",true);
                        String path = link.substring(14);
                        if(needLogin){
                            ActionDispatcher.getInstance().addAction(()->{
                                WXMiniProgramHelper.launchMiniProgram(BaseApplication.getAppContext(),miniProgramId,path);
                            }).addValid(new LoginJudgeAction(context)).doCall();
                        }else{
                            WXMiniProgramHelper.launchMiniProgram(BaseApplication.getAppContext(),miniProgramId,path);
                        }
                    }
                    break;
                }

                if (!TextUtils.isEmpty(link) && link.startsWith("http://")
                        || link.startsWith("https://")
                        || link.startsWith("file://")) {

                    Bundle bundle;
                    if (extras == null) {
                        bundle = new Bundle();
                    } else {
                        bundle = extras;
                    }
                    bundle.putString("linkUrl", link);
                    bundle.putString("linkTitle", linkTitle);
                    DeepLinkRouter.startPage(context, WebPageActivity.class, bundle);
                }
            }
        }
    }
}
