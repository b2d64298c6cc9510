/*
 * Reply carrying a list of HandleDTO entries beside the inherited status code.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;
import java.util.List;

/**
 * 经办机构列表应答
 */
public class AgencyBaseListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless filled from the reply; check before iterating.
     */
    private List<HandleDTO> list;

    public List<HandleDTO> getList() {
        return list;
    }
}
