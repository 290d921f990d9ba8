/*
 * Enum of two sending modes, SEND_DATA and SEND_LOCAL_DATA, with no extra fields.
 */
package com.cyvozo.children.parents.am.classroom;

public enum SendMode {
    SEND_DATA,
    SEND_LOCAL_DATA
}
