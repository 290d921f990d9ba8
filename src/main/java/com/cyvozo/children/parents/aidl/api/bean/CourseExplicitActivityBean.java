package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

/**
 * Course-hour balance: four remaining-hours figures and whether live or AI orders have statements.
 */
public class CourseExplicitActivityBean {

    private List<CourseExplicitActivityBeanItem> classHourDetails;
    private boolean hasO2mOrdersDetails;
    private boolean hasAiOrdersDetails;

    public List<CourseExplicitActivityBeanItem> getClassHourDetails() {
        return classHourDetails;
    }

    public void setClassHourDetails(List<CourseExplicitActivityBeanItem> classHourDetails) {
        this.classHourDetails = classHourDetails;
    }

    public boolean getHasO2mOrdersDetails() {
        return hasO2mOrdersDetails;
    }

    public void setHasO2mOrdersDetails(boolean hasO2mOrdersDetails) {
        this.hasO2mOrdersDetails = hasO2mOrdersDetails;
    }

    public boolean getHasAiOrdersDetails() {
        return hasAiOrdersDetails;
    }

    public void setHasAiOrdersDetails(boolean hasAiOrdersDetails) {
        this.hasAiOrdersDetails = hasAiOrdersDetails;
    }
}
