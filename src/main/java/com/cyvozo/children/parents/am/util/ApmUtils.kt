/*
 * Forwards app performance monitoring calls unchanged to ApmAgent: init starts the job, enterScene
 * and exitScene bracket a scene given by a SCENE_ constant, and the track methods report WebSocket
 * events.
 */
package com.cyvozo.children.parents.am.util

import com.cyvozo.track.event.apm.ApmAgent

object ApmUtils {
    const val SCENE_CLASS = 0
    const val SCENE_HOME = 2
    const val SCENE_DEFAULT = 1
    fun init(){
        ApmAgent.startApmJob()
    }

    fun enterScene(scene:Int){
        ApmAgent.enterApmScene(scene)
    }

    fun exitScene(){
        ApmAgent.exitApmScene()
    }

    fun trackWebSocketEventError(errorCode:Int,errorMsg:String,codeType:Int){
        ApmAgent.trackWebSocketEventError(errorCode, errorMsg, codeType)
    }
    fun trackWebSocketEventName(eventName:String){
        ApmAgent.trackWebSocketEventName(eventName)
    }
}
