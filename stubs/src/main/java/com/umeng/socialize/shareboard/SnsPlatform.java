package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's SnsPlatform: one entry of the share board.
 */
public class SnsPlatform {

    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        switch (platform) {
            case SINA:
                mShowWord = "新浪微博";
                break;
            case QZONE:
                mShowWord = "QQ空间";
                break;
            case WEIXIN:
                mShowWord = "微信";
                break;
            case WEIXIN_CIRCLE:
                mShowWord = "微信朋友圈";
                break;
            case TENCENT:
                mShowWord = "腾讯微博";
                break;
            case QQ:
            default:
                mShowWord = "QQ";
                break;
        }
    }
}
