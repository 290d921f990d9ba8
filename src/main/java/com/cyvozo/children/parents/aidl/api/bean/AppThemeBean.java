/*
 * Holds a theme configuration as a tree of plain mutable objects: a root with an ad section and a
 * list of theme packs, each pack carrying an id, name, release version, start and end values and a
 * context of appearance strings with per-tab normal and selected icon pairs. Every method reads or
 * writes one field, so values enter only through the setters and nothing is validated or copied.
 * Ten of the fifteen string getters in the context turn null into an empty string; the rest, and
 * every getter outside the context, return the field as stored.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Root of the tree; both fields start null, so a fresh instance has no ad section and no pack list
 * until the setters run.
 */
public class AppThemeBean {

    private FlickerAdBean flickerAd;
    /**
     * The list is kept by reference: getThemePacks returns the very list setThemePacks received,
     * so a change made through one holder is seen by the other, and a null or empty list both mean
     * no packs to read.
     */
    private List<ThemePacksBean> themePacks;

    public FlickerAdBean getFlickerAd() {
        return flickerAd;
    }

    public void setFlickerAd(FlickerAdBean flickerAd) {
        this.flickerAd = flickerAd;
    }

    public List<ThemePacksBean> getThemePacks() {
        return themePacks;
    }

    public void setThemePacks(List<ThemePacksBean> themePacks) {
        this.themePacks = themePacks;
    }

    public static class FlickerAdBean {
    }

    /**
     * One theme pack; id defaults to 0 and startedAt and endedAt to 0L until set, so a zero read
     * back cannot be told apart from a value that was never set.
     */
    public static class ThemePacksBean {

        private ContextBean context;
        /**
         * endedAt and startedAt are independent longs; no setter compares them, so any order or
         * range between them is left to the code that reads this object.
         */
        private long endedAt;
        private int id;
        private String name;
        private String releaseVersion;
        private long startedAt;

        public ContextBean getContext() {
            return context;
        }

        public void setContext(ContextBean context) {
            this.context = context;
        }

        public long getEndedAt() {
            return endedAt;
        }

        public void setEndedAt(long endedAt) {
            this.endedAt = endedAt;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Unlike the context getters below, returns null rather than an empty string when no name
         * was set.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReleaseVersion() {
            return releaseVersion;
        }

        public void setReleaseVersion(String releaseVersion) {
            this.releaseVersion = releaseVersion;
        }

        public long getStartedAt() {
            return startedAt;
        }

        public void setStartedAt(long startedAt) {
            this.startedAt = startedAt;
        }

        /**
         * Appearance settings for one pack, each held as a String except tabsIcon; nothing here
         * parses any of them, so every value is passed on exactly as stored.
         */
        public static class ContextBean {

            private String appointmentIcon;
            private String bottomBackgroundColor;
            private String bottomBackgroundTab;
            private String homeBackgroundAvatar;
            private String homeBackgroundLayer;
            private String homeBackgroundNavigation;
            private String homeFeatureAiLessonIcon;
            private String homeFeatureOperationIcon;
            private String homeFeatureScheduleIcon;
            private String homeNameNormalFontColor;
            private String inviteFriendIcon;
            private String navigationBarMessageIcon;
            private String navigationBarTaskIcon;
            private TabsIconBean tabsIcon;
            private String tabsNormalFontColor;
            private String tabsSelectFontColor;

            /**
             * Returns null when unset, unlike getBottomBackgroundTab and most of the getters after
             * it, which fall back to an empty string.
             */
            public String getAppointmentIcon() {
                return appointmentIcon;
            }

            public void setAppointmentIcon(String appointmentIcon) {
                this.appointmentIcon = appointmentIcon;
            }

            public String getBottomBackgroundColor() {
                return bottomBackgroundColor;
            }

            public void setBottomBackgroundColor(String bottomBackgroundColor) {
                this.bottomBackgroundColor = bottomBackgroundColor;
            }

            /**
             * An unset field reads as an empty string, so callers can test isEmpty() without a
             * null check, but a stored empty string reads the same, so unset and empty cannot be
             * told apart through this getter.
             */
            public String getBottomBackgroundTab() {
                return bottomBackgroundTab == null ? "" : bottomBackgroundTab;
            }

            public void setBottomBackgroundTab(String bottomBackgroundTab) {
                this.bottomBackgroundTab = bottomBackgroundTab;
            }

            public String getHomeBackgroundAvatar() {
                return homeBackgroundAvatar == null ? "" : homeBackgroundAvatar;
            }

            public void setHomeBackgroundAvatar(String homeBackgroundAvatar) {
                this.homeBackgroundAvatar = homeBackgroundAvatar;
            }

            public String getHomeBackgroundLayer() {
                return homeBackgroundLayer == null ? "" : homeBackgroundLayer;
            }

            public void setHomeBackgroundLayer(String homeBackgroundLayer) {
                this.homeBackgroundLayer = homeBackgroundLayer;
            }

            public String getHomeBackgroundNavigation() {
                return homeBackgroundNavigation == null ? "" : homeBackgroundNavigation;
            }

            public void setHomeBackgroundNavigation(String homeBackgroundNavigation) {
                this.homeBackgroundNavigation = homeBackgroundNavigation;
            }

            public String getHomeFeatureAiLessonIcon() {
                return homeFeatureAiLessonIcon == null ? "" : homeFeatureAiLessonIcon;
            }

            public void setHomeFeatureAiLessonIcon(String homeFeatureAiLessonIcon) {
                this.homeFeatureAiLessonIcon = homeFeatureAiLessonIcon;
            }

            public String getHomeFeatureOperationIcon() {
                return homeFeatureOperationIcon == null ? "" : homeFeatureOperationIcon;
            }

            public void setHomeFeatureOperationIcon(String homeFeatureOperationIcon) {
                this.homeFeatureOperationIcon = homeFeatureOperationIcon;
            }

            public String getHomeFeatureScheduleIcon() {
                return homeFeatureScheduleIcon == null ? "" : homeFeatureScheduleIcon;
            }

            public void setHomeFeatureScheduleIcon(String homeFeatureScheduleIcon) {
                this.homeFeatureScheduleIcon = homeFeatureScheduleIcon;
            }

            public String getHomeNameNormalFontColor() {
                return homeNameNormalFontColor == null ? "" : homeNameNormalFontColor;
            }

            public void setHomeNameNormalFontColor(String homeNameNormalFontColor) {
                this.homeNameNormalFontColor = homeNameNormalFontColor;
            }

            /**
             * Breaks the fallback pattern of the getters around it: an unset inviteFriendIcon is
             * returned as null.
             */
            public String getInviteFriendIcon() {
                return inviteFriendIcon;
            }

            public void setInviteFriendIcon(String inviteFriendIcon) {
                this.inviteFriendIcon = inviteFriendIcon;
            }

            public String getNavigationBarMessageIcon() {
                return navigationBarMessageIcon == null ? "" : navigationBarMessageIcon;
            }

            public void setNavigationBarMessageIcon(String navigationBarMessageIcon) {
                this.navigationBarMessageIcon = navigationBarMessageIcon;
            }

            public String getNavigationBarTaskIcon() {
                return navigationBarTaskIcon == null ? "" : navigationBarTaskIcon;
            }

            public void setNavigationBarTaskIcon(String navigationBarTaskIcon) {
                this.navigationBarTaskIcon = navigationBarTaskIcon;
            }

            /**
             * Returns null when no tab icon set was stored, so callers must check it before
             * reaching any TabBean.
             */
            public TabsIconBean getTabsIcon() {
                return tabsIcon;
            }

            public void setTabsIcon(TabsIconBean tabsIcon) {
                this.tabsIcon = tabsIcon;
            }

            /**
             * Both tab font colour getters return null when unset, unlike
             * getHomeNameNormalFontColor, which returns an empty string.
             */
            public String getTabsNormalFontColor() {
                return tabsNormalFontColor;
            }

            public void setTabsNormalFontColor(String tabsNormalFontColor) {
                this.tabsNormalFontColor = tabsNormalFontColor;
            }

            public String getTabsSelectFontColor() {
                return tabsSelectFontColor;
            }

            public void setTabsSelectFontColor(String tabsSelectFontColor) {
                this.tabsSelectFontColor = tabsSelectFontColor;
            }

            /**
             * Seven tab slots, each an independent TabBean reference that stays null until its
             * setter runs; one slot being set says nothing about the others.
             */
            public static class TabsIconBean {

                private TabBean AIHome;
                private TabBean finishedCourse;
                private TabBean home;
                private TabBean mine;
                private TabBean studying;
                private TabBean testCourse;
                private TabBean zmKid;

                public TabBean getAIHome() {
                    return AIHome;
                }

                public void setAIHome(TabBean AIHome) {
                    this.AIHome = AIHome;
                }

                public TabBean getFinishedCourse() {
                    return finishedCourse;
                }

                public void setFinishedCourse(TabBean finishedCourse) {
                    this.finishedCourse = finishedCourse;
                }

                public TabBean getHome() {
                    return home;
                }

                public void setHome(TabBean home) {
                    this.home = home;
                }

                public TabBean getMine() {
                    return mine;
                }

                public void setMine(TabBean mine) {
                    this.mine = mine;
                }

                public TabBean getStudying() {
                    return studying;
                }

                public void setStudying(TabBean studying) {
                    this.studying = studying;
                }

                public TabBean getTestCourse() {
                    return testCourse;
                }

                public void setTestCourse(TabBean testCourse) {
                    this.testCourse = testCourse;
                }

                public TabBean getZmKid() {
                    return zmKid;
                }

                public void setZmKid(TabBean zmKid) {
                    this.zmKid = zmKid;
                }

                /**
                 * Pairs a normal and a selected string for one tab; either may be null on its own,
                 * and both getters return them as stored.
                 */
                public static class TabBean {

                    private String normal;
                    private String selected;

                    public String getNormal() {
                        return normal;
                    }

                    public void setNormal(String normal) {
                        this.normal = normal;
                    }

                    public String getSelected() {
                        return selected;
                    }

                    public void setSelected(String selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
