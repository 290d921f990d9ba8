package com.cyvozo.children.parents.am.event;

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;
import com.cyvozo.lib_common.event.BaseEvent;

/**
 * An AI lesson step ended; carries the next step's bean. The first subscriber that handles it sets
 * hasReceive; routingAiDirect says whether to open the next step directly.
 */
public class AiClassRoomEvent extends BaseEvent {

    private final AiClassRoomBean bean;
    private boolean hasReceive;

    public AiClassRoomEvent(AiClassRoomBean bean) {
        this.bean = bean;
    }

    public AiClassRoomBean getBean() {
        return bean;
    }

    public boolean getHasReceive() {
        return hasReceive;
    }

    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }

    public boolean getRoutingAiDirect() {
        return bean != null && bean.getRoutingAiDirect();
    }
}
