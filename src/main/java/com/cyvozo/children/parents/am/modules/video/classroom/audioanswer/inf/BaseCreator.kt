/*
 * Generic factory contract: create() supplies an instance of type T.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface BaseCreator<T> {
    fun create() : T
}
