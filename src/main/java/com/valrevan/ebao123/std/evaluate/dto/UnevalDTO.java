/*
 * Reply listing visits still awaiting evaluation; each Uneval supplies eval_id and treatment_id,
 * names that SaveEvalRequestDTO also has setters for.
 */
package com.valrevan.ebao123.std.evaluate.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 待评价列表应答
 */
public class UnevalDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<Uneval> unevallist;

    public List<Uneval> getUnevallist() {
        return unevallist;
    }

    /** 一条待评价记录 */
    public static class Uneval {
        /**
         * These ids are strings, so copying them into a save request needs no conversion.
         */
        private String eval_id;
        private String treatment_id;
        private String hosp_name;
        private String treat_date;

        public String getEval_id() {
            return eval_id;
        }

        public String getTreatment_id() {
            return treatment_id;
        }

        public String getHosp_name() {
            return hosp_name;
        }

        public String getTreat_date() {
            return treat_date;
        }
    }
}
