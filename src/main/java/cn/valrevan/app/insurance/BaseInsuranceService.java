/*
 * Declares the contract for the insurance calls: each method takes a prebuilt AdRequest and
 * returns void, so no method hands a result back to its caller. InsuranceService is the concrete
 * singleton behind it.
 */
package cn.valrevan.app.insurance;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestHandler;

public abstract class BaseInsuranceService extends RequestHandler {
	public abstract void getUserBasicInfo(AdRequest request);

	public abstract void getUserBriefInfo(AdRequest request);

	public abstract void getSiStateList(AdRequest request);

	public abstract void getSiStateListDetail(AdRequest request);

	public abstract void getMiStateList(AdRequest request);

	public abstract void getMiStateListDetail(AdRequest request);

	public abstract void getGradeMiAccount(AdRequest request);

	public abstract void getSingleMiAccount(AdRequest request);

	public abstract void getMiAccountChangeList(AdRequest request);

	public abstract void getMiBXList(AdRequest request);

	public abstract void getOldPensionList(AdRequest request);

	public abstract void getOldPensionDetail(AdRequest request);
	
	/**
	 * Takes the AdRequest made by InsuranceRequestBuilder.buildSaveRegisterRequest, which
	 * InsuranceService sends with code 17100.
	 */
	public  abstract void saveRegister(AdRequest request);
}
