/*
 * Wraps TmEvStarColDTO reviews together with the BaseDTO fields; the list is assigned by no Java
 * code, is returned as stored, and may be null.
 */
package com.valrevan.ebao123.std.organization.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 评价列表应答
 */
public class TmEvStarColListDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<TmEvStarColDTO> list;

    public List<TmEvStarColDTO> getList() {
        return list;
    }
}
