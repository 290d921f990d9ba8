package com.cyvozo.children.parents.aidl.api.bean;

public class NativeCode {
}
