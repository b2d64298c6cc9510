package com.valrevan.ebao.store;

import com.valrevan.ebao123.std.personal.dto.UserDTO;
import com.valrevan.ebao123.std.personalcCenter.dto.MyInfoDTO;

/**
 * 用户状态变化的监听，由 EventDispatcher 通知
 */
public interface ServiceCallbackListener {

    /**
     * 登录状态改变
     * @param state 1 普通登录，2 第三方登录，0 已退出（dto 为 null）
     */
    void onLoginStateChanged(int state, UserDTO dto);

    /** 个人信息改变 */
    void onMyInfoDTOChanged(MyInfoDTO dto);

    /** 消息列表改变 */
    void onMessageDTOChanged();
}
