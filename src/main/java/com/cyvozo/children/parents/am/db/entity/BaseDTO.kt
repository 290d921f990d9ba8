/*
 * Declares an empty open class with no members, for other classes to extend.
 */
package com.cyvozo.children.parents.am.db.entity

open class BaseDTO
