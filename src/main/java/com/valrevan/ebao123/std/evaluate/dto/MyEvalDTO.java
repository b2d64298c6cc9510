/*
 * Reply listing evaluations already made; each MyEval gives a hospital name, time, grade and
 * content, all as text.
 */
package com.valrevan.ebao123.std.evaluate.dto;

import com.valrevan.ebao123.common.dto.BaseDTO;
import java.util.List;

/**
 * 已评价列表应答
 */
public class MyEvalDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private List<MyEval> myeval;

    public List<MyEval> getMyeval() {
        return myeval;
    }

    /** 一条已评价记录 */
    public static class MyEval {
        private String hosp_name;
        private String eval_time;
        /**
         * The grade arrives as a string, as SaveEvalRequestDTO sends it; any numeric use needs a
         * parse.
         */
        private String grade;
        private String content;

        public String getHosp_name() {
            return hosp_name;
        }

        public String getEval_time() {
            return eval_time;
        }

        public String getGrade() {
            return grade;
        }

        public String getContent() {
            return content;
        }
    }
}
