/*
 * Fixed build-time constants for a release build with debugging turned off, along with this
 * build's version number and version name.
 */
package cn.valrevan.config;

/**
 * APP编译时的配置信息
 *
 */
public final class AppConfig {

    /**
     * App正在调试
     */
    public static final boolean DEBUG = false;

    /**
     * 当前包名
     */
    public static final String LIBRARY_PACKAGE = "cn.valrevan.ebaolib";

    /**
     * build类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Empty
     */
    public static final String EMPTY_VALUE = "";

    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0.4";

}
