/*
 * Open empty base class with no members, available for subclassing.
 */
package com.cyvozo.children.parents.am.db.entity

open class ZmModel
