package com.cyvozo.track.event.model;

/**
 * One page visit: entered at createAt, left after duration seconds; refer* name the page shown
 * before it, kept in lastId/lastName.
 */
public class ZMTrackerPage {
    public static String lastId;
    public static String lastName;

    public String id;
    public String name;
    public String nameSpace;
    public String uuid;
    public String referId;
    public String referName;
    public String pageParam;
    public long createAt;
    public long duration;

    public ZMTrackerPage copy() {
        ZMTrackerPage page = new ZMTrackerPage();
        page.id = id;
        page.name = name;
        page.nameSpace = nameSpace;
        page.uuid = uuid;
        page.referId = referId;
        page.referName = referName;
        page.pageParam = pageParam;
        page.createAt = createAt;
        page.duration = duration;
        return page;
    }

    @Override
    public String toString() {
        return "ZMTrackerPage{id=" + id + ", name=" + name + ", uuid=" + uuid + ", referId=" + referId
                + ", duration=" + duration + "}";
    }
}
