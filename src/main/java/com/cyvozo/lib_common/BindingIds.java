package com.cyvozo.lib_common;

/**
* Data binding 变量的 id。
*/
public class BindingIds {
    /**
     * Matches the id that DataBinderMapperImpl names "_all".
     */
    public static final int ALL = 0;
    public static final int NAME = 1;
}
