package com.cyvozo.children.parents.am.db.entity;

/**
 * The kinds of record an AI lesson plays, under the short names its players use: p a chapter, u a
 * guide, a an answer, and INTERACTION an interaction step. A class of constants rather than an
 * enum, so that callers can branch on some kinds only.
 */
public final class PlayType {

    /** 章节 */
    public static final PlayType p = new PlayType("chapter");
    /** 引导 */
    public static final PlayType u = new PlayType("guide");
    /** 答案 */
    public static final PlayType a = new PlayType("answer");
    /** 互动 */
    public static final PlayType INTERACTION = new PlayType("interaction");

    private final String name;

    private PlayType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
