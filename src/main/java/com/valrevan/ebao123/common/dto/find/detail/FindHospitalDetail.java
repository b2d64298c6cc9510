/*
 * Reply for one hospital's detail page: the inherited status code plus a nested DataMap that holds
 * the hospital record, score summaries, one count record and the evaluation entries. Callers reach
 * every part through getDataMap, which stays null until filled, so both it and each of its parts
 * need a null check.
 */
package com.valrevan.ebao123.common.dto.find.detail;

import com.valrevan.ebao123.common.dto.BaseDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntInfosCountDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvEntSumDTO;
import com.valrevan.ebao123.std.organization.dto.TmEvStarColDTO;
import java.util.List;

/**
 * 医院详情应答：dataMap 中有医院、评分、评价数与评价
 */
public class FindHospitalDetail extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private DataMap dataMap;

    public DataMap getDataMap() {
        return dataMap;
    }

    /** 医院详情数据 */
    public static class DataMap {
        private HospitalDTO hospdetail;
        /**
         * A list, unlike the single count record below, so several score summaries can arrive at
         * once.
         */
        private List<TmEvEntSumDTO> evaluatescore;
        private TmEvEntInfosCountDTO evaluateinfoscount;
        /**
         * The evaluation entries themselves; their count travels separately in the object above.
         */
        private List<TmEvStarColDTO> evaluateinfos;

        public HospitalDTO getHospdetail() {
            return hospdetail;
        }

        public List<TmEvEntSumDTO> getEvaluatescore() {
            return evaluatescore;
        }

        public TmEvEntInfosCountDTO getEvaluateinfoscount() {
            return evaluateinfoscount;
        }

        public List<TmEvStarColDTO> getEvaluateinfos() {
            return evaluateinfos;
        }
    }
}
