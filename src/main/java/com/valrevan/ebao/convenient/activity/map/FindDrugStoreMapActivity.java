/*
 * Drugstore version of the nearby map: it supplies the title word, the drugstore list type and
 * request, and marks each returned store by its coordinates and name.
 */
package com.valrevan.ebao.convenient.activity.map;

import cn.valrevan.app.http.HttpUrls;
import cn.valrevan.app.params.AdRequest;
import cn.valrevan.app.request.RequestFactory;

import com.valrevan.ebao.util.AppConstants;
import com.valrevan.ebao123.common.dto.find.DrugBaseListDTO;
import com.valrevan.ebao123.std.organization.dto.DrugstoreDTO;

/**
 * 找药店的地图：当前位置附近的药店
 */
public class FindDrugStoreMapActivity extends BaseMapActivity {

	@Override
	protected String getPlaceName() {
		return "药店";
	}

	@Override
	protected String getListType() {
		return HttpUrls.FIND_DRUGSTORE_LIST;
	}

	@Override
	protected AdRequest buildRequest() {
		// Uses the longitude and latitude fields that the base class sets just before calling
		// this; the page argument is "0" and the size is AppConstants.PAGE_SIZE.
		return RequestFactory.createDrugstoreListRequest("", longitude, latitude, "", "", "",
				"0", AppConstants.PAGE_SIZE + "");
	}

	@Override
	protected void showPlaces(Object result) {
		// The cast relies on OrgManager returning a DrugBaseListDTO for FIND_DRUGSTORE_LIST; a
		// null list simply adds no markers.
		DrugBaseListDTO dto = (DrugBaseListDTO) result;
		if (dto.getList() != null) {
			for (DrugstoreDTO store : dto.getList()) {
				addPlace(store.getLatitude(), store.getLongitude(), store.getDrugstore_name());
			}
		}
	}
}
