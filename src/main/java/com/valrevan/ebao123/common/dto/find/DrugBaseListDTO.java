/*
 * Reply carrying a list of DrugstoreDTO entries beside the inherited status code.
 */
package com.valrevan.ebao123.common.dto.find;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;
import java.util.List;

/**
 * 药店列表应答
 */
public class DrugBaseListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless filled from the reply; check before iterating.
     */
    private List<DrugstoreDTO> list;

    public List<DrugstoreDTO> getList() {
        return list;
    }
}
