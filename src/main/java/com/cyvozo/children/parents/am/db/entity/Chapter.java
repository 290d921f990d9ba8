package com.cyvozo.children.parents.am.db.entity;

import java.util.List;

/**
 * 章节: a chapter of a recorded AI lesson with the guides and answers that follow it.
 */
public class Chapter extends BaseRecord {

    private List<Guide> guideList;
    private List<Answer> answerList;

    @Override
    public PlayType playType() {
        return PlayType.p;
    }

    public List<Guide> getGuideList() {
        return guideList;
    }

    public void setGuideList(List<Guide> guideList) {
        this.guideList = guideList;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }
}
