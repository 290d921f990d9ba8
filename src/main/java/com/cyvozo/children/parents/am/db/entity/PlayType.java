package com.cyvozo.children.parents.am.db.entity;

/**
 * The kinds of record an AI lesson plays, under the short names its players use: p a chapter, u a
 * guide, a an answer, and INTERACTION an interaction step. A PlayRecorder goes to the socket and
 * comes back from it with the kind under these names.
 */
public enum PlayType {
    /** 章节 */
    p,
    /** 引导 */
    u,
    /** 答案 */
    a,
    /** 互动 */
    INTERACTION
}
