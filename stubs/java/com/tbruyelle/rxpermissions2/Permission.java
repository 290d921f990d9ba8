// Stand-in for com.tbruyelle.rxpermissions2:rxpermissions (Permission), not served by Maven Central.
package com.tbruyelle.rxpermissions2;

/**
 * One permission and whether it is granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
