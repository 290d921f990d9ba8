package com.cyvozo.children.parents.am.modules.video.signal.bean.channel;

/** The audio channel the classroom server chooses: the engine's name and the room. */
public class ChannelBean {
    private String name;
    private String roomId;

    public ChannelBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
