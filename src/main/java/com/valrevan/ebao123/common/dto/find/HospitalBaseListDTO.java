/*
 * Reply carrying a list of HospitalDTO entries beside the inherited status code.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import java.util.List;

/**
 * 医院列表应答
 */
public class HospitalBaseListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless filled from the reply, so check it before iterating.
     */
    private List<HospitalDTO> list;

    public List<HospitalDTO> getList() {
        return list;
    }
}
