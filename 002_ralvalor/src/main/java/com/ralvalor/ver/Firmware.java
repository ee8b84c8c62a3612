/*
 * Bridges to a native library that returns a file's mode flags and device version strings; access
 * tests a GetMode result against the flag constants.
 */
package com.ralvalor.ver;

public class Firmware {
    public static final int F_OK = 0x0001; //是否存在
    public static final int R_OK = 0x0002; //是否可读
    public static final int W_OK = 0x0004; //是否可写
    public static final int X_OK = 0x0008; //是否可执行

    static {
        System.loadLibrary("firmware-xdja");
    }

    public static final boolean access(int mode, int access) {
        // One shared bit is enough: mode 0x0003 with R_OK gives true, and so does mode 0x0002 with
        // R_OK|W_OK.
        return (mode & access) != 0;
    }

    public static native int GetMode(String lpszFileName);
    public static native String GetMmcblkVersion(String lpszDevName);
    public static native String GetSpiVersion(String lpszDevName);
}
