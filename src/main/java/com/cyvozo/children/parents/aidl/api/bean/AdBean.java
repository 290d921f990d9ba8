package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

/**
 * The splash ("flicker") ad: image, where a tap leads (link or mini-program) and its tracking id.
 */
public class AdBean implements Serializable {

    private String image;
    private String link;
    private String eventId;
    private String miniProgramId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }
}
