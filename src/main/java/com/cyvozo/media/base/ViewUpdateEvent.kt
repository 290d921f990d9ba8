/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.cyvozo.media.base

class ViewUpdateEvent
