/*
 * A singleton that maps each BaseInsuranceService method to one RequestDispatcher.sendRequest
 * call. Each call passes the matching ApiMethods name, the caller's AdRequest, the service itself
 * as handler, and the DTO class to read the response into. Callers obtain the object through
 * getInstance, which also fills the inherited dispatcher field from CallbackRegistry, then build
 * the AdRequest, for example with InsuranceRequestBuilder. No method returns data to its caller.
 */
package cn.valrevan.app.insurance;

import cn.valrevan.app.request.callback.CallbackRegistry;
import cn.valrevan.app.network.RequestDispatcher;
import cn.valrevan.app.params.AdRequest;

import com.valrevan.ebao.model.InsuranceEntity;
import com.valrevan.ebao123.std.medacc.dto.GradeAccInfoDTO;
import com.valrevan.ebao123.std.medacc.dto.SingleAccInfoDTO;
import com.valrevan.ebao123.std.medbx.dto.MedBxListDTO;
import com.valrevan.ebao123.std.pay.dto.MedInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.MedInsStatDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsDetDTO;
import com.valrevan.ebao123.std.pay.dto.SocInsStatDTO;
import com.valrevan.ebao123.std.pbase.dto.UserBriefDTO;
import com.valrevan.ebao123.std.pbase.dto.UserInfoAllDTO;
import com.valrevan.ebao123.std.pension.dto.PensionDetDTO;
import com.valrevan.ebao123.std.pension.dto.PensionListDTO;

public class InsuranceService extends BaseInsuranceService {
	/**
	 * The one instance, shared by every caller and created lazily. Because the constructor is
	 * private, no other class can make another.
	 */
	private static InsuranceService instance;

	private InsuranceService() {
	}

	public static InsuranceService getInstance() {
		// Both checks run on every call, so a dispatcher cleared after creation is restored from
		// CallbackRegistry the next time getInstance is used.
		if (instance == null) {
			instance = new InsuranceService();
		}
		if (instance.dispatcher == null) {
			instance.dispatcher = CallbackRegistry.getInstance();
		}
		return instance;
	}

	/**
	 * 获取用户基本信息
	 */
	@Override
	public void getUserBasicInfo(AdRequest request) {
		// The response type is UserInfoAllDTO.
		RequestDispatcher.sendRequest(ApiMethods.userBasicInfo, request,
				InsuranceService.this, UserInfoAllDTO.class);
	}

	@Override
	public void getUserBriefInfo(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.userBriefInfo, request, InsuranceService.this,
				UserBriefDTO.class);
	}

	@Override
	public void getSiStateList(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.siStateList, request, InsuranceService.this,
				SocInsStatDTO.class);
	}

	@Override
	public void getSiStateListDetail(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.siStateListDetail, request,
				InsuranceService.this, SocInsDetDTO.class);
	}

	@Override
	public void getMiStateList(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.miStateList, request, InsuranceService.this,
				MedInsStatDTO.class);
	}

	@Override
	public void getMiStateListDetail(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.miStateListDetail, request,
				InsuranceService.this, MedInsDetDTO.class);
	}

	@Override
	public void getGradeMiAccount(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.gradeMiAccount, request, InsuranceService.this,
				GradeAccInfoDTO.class);

	}

	@Override
	public void getSingleMiAccount(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.singleMiAccount, request, InsuranceService.this,
				SingleAccInfoDTO.class);
	}

	@Override
	public void getMiAccountChangeList(AdRequest request) {

	}

	@Override
	public void getMiBXList(AdRequest request) {
		// ApiMethods.miBxList holds "getMiBXList", which matches this method's name exactly,
		// including the upper-case BX.
		RequestDispatcher.sendRequest(ApiMethods.miBxList, request,
				InsuranceService.this, MedBxListDTO.class);

	}

	@Override
	public void getOldPensionList(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.oldPensionList, request,
				InsuranceService.this, PensionListDTO.class);
	}

	@Override
	public void getOldPensionDetail(AdRequest request) {
		RequestDispatcher.sendRequest(ApiMethods.oldPensionDetail, request,
				InsuranceService.this, PensionDetDTO.class);
	}

	@Override
	public void saveRegister(AdRequest request) {
        // Here this is the same object as the InsuranceService.this passed elsewhere. The response
        // class InsuranceEntity comes from a different package than the DTOs the other methods
        // use.
        RequestDispatcher.sendRequest(ApiMethods.saveRegister, request, this, InsuranceEntity.class);

    }

}
