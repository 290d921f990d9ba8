/*
 * Specializes BaseCreator so that create() returns an ICountDownUI implementation.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf

interface ICountDownUICreator : BaseCreator<ICountDownUI>
