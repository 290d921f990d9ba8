/*
 * Holds one question-and-answer pair, filled by Gson from the keys question and answer or by the
 * two-argument constructor.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class FeedbackQuestionInfo implements Serializable {

    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;

    /**
     * The only constructor declared, so code that creates instances has to pass both strings. Null
     * is accepted here and comes back as "" from the getters.
     */
    public FeedbackQuestionInfo(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer == null ? "" : answer;
    }

    public String getQuestion() {
        return question == null ? "" : question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null question or answer shows here as null even though the
        // getters return "".
        return "FeedbackQuestionInfo{" +
                "question='" + question + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
