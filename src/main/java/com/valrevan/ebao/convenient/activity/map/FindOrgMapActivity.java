/*
 * Agency version of the nearby map: it supplies the title word, the agency list type and request,
 * and marks each returned agency by its coordinates and name.
 */
package com.valrevan.ebao.convenient.activity.map;

import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestFactory;
import cn.valrevan.app.request.RequestTypes;

import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.common.dto.find.AgencyBaseListDTO;
import com.valrevan.ebao123.std.organization.dto.HandleDTO;

/**
 * 找经办机构的地图：当前位置附近的经办机构
 */
public class FindOrgMapActivity extends BaseMapActivity {

	@Override
	protected String getPlaceName() {
		return "经办机构";
	}

	@Override
	protected String getListType() {
		return RequestTypes.AGENCY_LIST;
	}

	@Override
	protected AdRequest buildRequest() {
		// Reads the longitude and latitude fields that BaseMapActivity sets just before calling
		// this; the page argument is "0" and the size is AppConstants.PAGE_SIZE.
		return RequestFactory.createAgencyRequest("", longitude, latitude, "", "", "",
				"0", AppConstants.PAGE_SIZE + "");
	}

	@Override
	protected void showPlaces(Object result) {
		// The cast must match the AGENCY_LIST result; a null list adds no markers and leaves the
		// count at 0.
		AgencyBaseListDTO dto = (AgencyBaseListDTO) result;
		if (dto.getList() != null) {
			for (HandleDTO agency : dto.getList()) {
				addPlace(agency.getLatitude(), agency.getLongitude(), agency.getAgency_name());
			}
		}
	}
}
