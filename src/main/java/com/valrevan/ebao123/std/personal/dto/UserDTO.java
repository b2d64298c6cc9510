/*
 * Holds the logged-in user's six fields as read-only strings, on BaseDTO2 rather than BaseDTO.
 * AccountApiTest casts the login data to this type on code "0", but on code "25008" it reads only
 * BaseDTO2.getData(), a string such as "4".
 */
package com.valrevan.ebao123.std.personal.dto;

import com.valrevan.ebao123.common.dto.BaseDTO2;

/**
 * 登录应答：登录的用户；失败时 data 为剩余尝试次数
 * roleId、retire_flag、userName 供 UserManager.getCurrentUser()/getUserInfo() 的调用者读取
 */
public class UserDTO extends BaseDTO2 {
    private static final long serialVersionUID = 1L;

    private String id;
    private String miId;
    private String userName;
    private String phone;
    private String roleId;
    private String retire_flag;

    public String getId() {
        return id;
    }

    public String getMiId() {
        return miId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRetire_flag() {
        return retire_flag;
    }
}
