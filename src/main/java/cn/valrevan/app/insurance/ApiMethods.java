/*
 * Holds the string service names that InsuranceService passes as the first argument of
 * RequestDispatcher.sendRequest. Wherever BaseInsuranceService declares a matching method, the
 * string is exactly that method's name, including case.
 */
package cn.valrevan.app.insurance;

/**
 * 医保接口服务名
 */
public class ApiMethods {
	/* 获取用户基本信息 */
	public static final String userBasicInfo = "getUserBasicInfo";
	/*获取首页简单信息*/
	public static final String userBriefInfo = "getUserBriefInfo";
	/* 获取用户详细信息 */
	public static final String userDetailInfo = "getUserDetailInfo";
	/* 获取保险参保信息 */
	public static final String joinInsuranceInfo = "getJoinInsuranceInfo";
	/* 获取就业信息 */
	public static final String employmentInfo = "getEmploymentInfo";
	/* 获取社保缴费状态 */
	public static final String siStateList = "getSiStateList";
	/* 获取社保缴费状态详情 */
	public static final String siStateListDetail = "getSiStateListDetail";
	/* 获取医疗保险缴费状态 */
	public static final String miStateList = "getMiStateList";
	/* 获取医疗保险缴费状态详情 */
	public static final String miStateListDetail = "getMiStateListDetail";
	/* 获取统筹账户信息 */
	public static final String gradeMiAccount = "getGradeMiAccount";
	/* 获取个人账户信息 */
	public static final String singleMiAccount = "getSingleMiAccount";
	/* 查询个人账户变动记录 */
	public static final String miAccountChangeList = "getMiAccountChangeList";
	/* getMiBXList 查询个人对账单 */
	public static final String miBxList = "getMiBXList";
	/* getMiBXDetail 查询个人对账单详细信息 */
	public static final String miBxDetail = "getMiBXDetail";
	/**
	 * InsuranceService.getOldPensionList and getOldPensionDetail send these names and expect
	 * PensionListDTO and PensionDetDTO back.
	 */
	public static final String oldPensionList = "getOldPensionList";
	public static final String oldPensionDetail = "getOldPensionDetail";
	
	/**
	 * This is the one value without a get prefix, and it still equals the name of the method that
	 * sends it.
	 */
	public static final String saveRegister="saveRegister";
}
