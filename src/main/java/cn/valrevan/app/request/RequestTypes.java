/*
 * Constant keys naming the hospital-list and agency-list requests.
 */
package cn.valrevan.app.request;

/**
 * 找医院、找经办机构的列表类型（OrgManager 据此选应答类型）
 */
public class RequestTypes {
    public static final String HOSPITAL_LIST = "findHospitalList";
    public static final String AGENCY_LIST = "findAgencyList";
}
