/*
 * Base for pages that report enter and exit through TrackAction. trackPageEnter builds a fresh
 * ZMTrackerPage from an id, a name and nameSpace. trackPageExit, getPageParam and setPageParam all
 * reuse that page object, so they need trackPageEnter to run first; until then mPage is null.
 */
package com.cyvozo.track.event;

import com.cyvozo.track.event.model.ZMTrackerPage;

public abstract class PageObserver {

    protected  boolean isAutoTrack=true;

    public String getPageParam() {
        return mPage.pageParam;
    }

    protected ZMTrackerPage mPage ;

    protected String pageName="";

    protected String nameSpace="";

    /**
     * Uses the pageName field, so a subclass should set it before automatic tracking runs.
     */
    protected  void  autoTrackPageEnter(String id) {
        trackPageEnter(id,pageName);
    }

    protected  void  autoTrackPageExit() {
        trackPageExit();
    }

    public void trackPage(ZMTrackerPage page) {
        TrackAction.trackPage(page);
    }

    /**
     * Each enter replaces mPage, so a page parameter set before this call is not carried over to
     * the new page.
     */
    public void trackPageEnter(String id,String name) {
        mPage= new ZMTrackerPage();
        mPage.id=id;
        mPage.name=name;
        mPage.nameSpace=nameSpace;
        TrackAction.trackPageEnter(mPage);
    }

    public void trackPageExit() {
        TrackAction.trackPageExit(mPage);
    }

    public void setPageParam(String param) {
        mPage.pageParam=param;
    }

    public  boolean isAutoTrack() {
        return isAutoTrack;
    }

    public void setAutoTrack(boolean autoTrack) {
        isAutoTrack=autoTrack;
    }

}
