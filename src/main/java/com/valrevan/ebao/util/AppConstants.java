package com.valrevan.ebao.util;

/**
 * 应用常量
 */
public class AppConstants {
    /** 列表每页条数 */
    public static final int PAGE_SIZE = 20;
    /** 目录搜索列表每页条数 */
    public static final int PAGE_SIZE_LIST = 20;
    /** 医保缴费：一年的记录一次取完 */
    public static final String MI_PAGE_SIZE = "100";
    /** 社保缴费总览：全部险种一年的记录（作为记录条数发送） */
    public static final String SI_TYPE_ALL = "100";
    /** 医保账户是否为单一账户（否则为分级账户） */
    public static boolean isSingleAccount = false;
}
