/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cyvozo.children.parents.aidl.api.bean;

public class EmptyBeanMarkerTwo {
}
