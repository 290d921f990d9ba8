/*
 * Wraps a Gson-mapped reply that holds a list of question-and-answer entries under the key
 * faqConfigs and one contact record under sellerInfoVO.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class FeedbackBean implements Serializable {

    /**
     * The Java field names differ from the JSON keys, and Gson maps between them through the
     * SerializedName annotations.
     */
    @SerializedName("faqConfigs")
    private List<FeedbackQuestionInfo> questionInfos;
    @SerializedName("sellerInfoVO")
    private FeedbackInfo feedbackInfo;

    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    public List<FeedbackQuestionInfo> getQuestionInfos() {
        // Returns a new empty list when the field is null, so callers can always iterate. Anything
        // added to that fallback list is not stored in the bean.
        return questionInfos == null ? new ArrayList<FeedbackQuestionInfo>() : questionInfos;
    }

    public void setFeedbackInfo(FeedbackInfo feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setQuestionInfos(List<FeedbackQuestionInfo> questionInfos) {
        this.questionInfos = questionInfos;
    }

    @Override
    public String toString() {
        return "FeedbackBean{" +
                "questionInfos=" + questionInfos +
                ", feedbackInfo=" + feedbackInfo +
                '}';
    }
}
