/*
 * Request names for the drugstore list and hospital detail; OrgManager compares its list type
 * against FIND_DRUGSTORE_LIST to choose DrugBaseListDTO.
 */
package cn.valrevan.app.http;

/**
 * 找药店、医院详情的请求名（即回调名）
 */
public class HttpUrls {
    public static final String FIND_DRUGSTORE_LIST = "findDrugstoreList";
    public static final String HOSPITAL_DETAIL = "getHospitalDetail";
}
