/*
 * Hospital version of the nearby map: it supplies the title word, the hospital list type and
 * request, and marks each returned hospital by its coordinates and name.
 */
package com.valrevan.ebao.convenient.activity.map;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.request.RequestTypes;

import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.common.dto.find.HospitalBaseListDTO;
import com.valrevan.ebao123.std.organization.dto.HospitalDTO;

/**
 * 找医院的地图：当前位置附近的医院
 */
public class FindHospitalMapActivity extends BaseMapActivity {

	@Override
	protected String getPlaceName() {
		return "医院";
	}

	@Override
	protected String getListType() {
		return RequestTypes.HOSPITAL_LIST;
	}

	@Override
	protected AdRequest buildRequest() {
		// Reads the longitude and latitude fields that BaseMapActivity fills just before calling
		// this; the page argument is "0" and the size is AppConstants.PAGE_SIZE.
		return RequestFactory.createHospitalRequest("", longitude, latitude, "", "", "", "", "",
				"0", AppConstants.PAGE_SIZE + "");
	}

	@Override
	protected void showPlaces(Object result) {
		// The cast must match the HOSPITAL_LIST result type; addPlace takes latitude first, then
		// longitude.
		HospitalBaseListDTO dto = (HospitalBaseListDTO) result;
		if (dto.getList() != null) {
			for (HospitalDTO hospital : dto.getList()) {
				addPlace(hospital.getLatitude(), hospital.getLongitude(), hospital.getHosp_name());
			}
		}
	}
}
