/*
 * Maps three string keys to enum constants and back: getType looks a key up and getValue returns
 * the key for a constant, so getType(SELLER.getValue()) yields SELLER.
 */
package com.cyvozo.children.parents.aidl.api.bean;

public enum BodIndexStatus {

    COURSE_CARDS, SELLER, BODYBANNER;

    /**
     * Public and not final, so the fallback getType uses for unrecognised keys is whatever was
     * last assigned here.
     */
    public static BodIndexStatus defaultType = COURSE_CARDS;

    public static BodIndexStatus getType(String value) {
        BodIndexStatus type = defaultType;
        // Matching is exact and case-sensitive, so "Seller" gets defaultType; a null value throws
        // NullPointerException from the switch.
        switch (value) {
            case "courseCards":
                type = COURSE_CARDS;
                break;
            case "seller":
                type = SELLER;
                break;
            case "bodyBanner":
                type = BODYBANNER;
                break;
        }
        return type;
    }

    public String getValue() {
        String value = "courseCards";
        switch (this) {
            case COURSE_CARDS:
                value = "courseCards";
                break;
            case SELLER:
                value = "seller";
                break;
            case BODYBANNER:
                value = "bodyBanner";
                break;
        }
        return value;
    }
}
