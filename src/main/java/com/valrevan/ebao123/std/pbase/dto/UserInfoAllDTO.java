/*
 * Groups the UserBriefDTO, UserDetailDTO and InsuranceDTO parts into one reply. Each part is its
 * own BaseDTO, so a reader must check each part separately, and any part may be null.
 */
package com.valrevan.ebao123.std.pbase.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;

/**
 * 用户基本信息应答：基本信息、详情、参保信息（各带自己的 code）
 */
public class UserInfoAllDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private UserBriefDTO userBrief;
    private UserDetailDTO userDetail;
    private InsuranceDTO insurance;

    public UserBriefDTO getUserBrief() {
        return userBrief;
    }

    public UserDetailDTO getUserDetail() {
        return userDetail;
    }

    public InsuranceDTO getInsurance() {
        return insurance;
    }
}
