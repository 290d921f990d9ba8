/*
 * Reports whether either of two qemu device paths exists, stopping and logging at the first one
 * found.
 */
package com.cyvozo.children.parents.am.util;

import java.io.File;

/**
 * 通过 qemu 相关的设备文件判断是否运行在模拟器中
 */
public class EmulatorDetector {


    public static boolean isEmulator(){
        for (String p : emulatorPaths) {
            if (new File(p).exists()) {
                // 模拟器文件存在，存在模拟器路径
                com.orhanobut.logger.Logger.d("设备疑似模拟器");
                return true;
            }
        }
        return false;
    }

    private static String[] emulatorPaths = {"/dev/socket/qemud", "/dev/qemu_pipe"};

}
