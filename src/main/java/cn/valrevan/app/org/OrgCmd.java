/*
 * The three callback names OrgManager.findCmd chooses between: keyword search, filter search and
 * nearby search.
 */
package cn.valrevan.app.org;

/**
 * 机构查找的回调名：附近、按关键字、按筛选条件
 */
public class OrgCmd {
    public static final String FIND_NEARBY = "findNearby";
    public static final String FIND_BY_KEY = "findByKey";
    public static final String FIND_BY_FILTER = "findByFilter";
}
