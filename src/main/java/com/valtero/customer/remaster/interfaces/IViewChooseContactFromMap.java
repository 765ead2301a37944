/*
 * View callbacks for a map contact screen. Saving a contact and removing a location by id each
 * report finish, an error string or a failure string, and a search reports start, a result list or
 * an error.
 */
package com.valtero.customer.remaster.interfaces;

import com.valtero.customer.remaster.models.ContactPoint;

import java.util.List;

public interface IViewChooseContactFromMap {

    void onUiSaveContactFinish(ContactPoint contactPoint);

    void onUiSaveContactError(String error);

    void onUiSaveContactFail(String fail);

    void onUiRemoveLocationFinish(int id);

    void onUiRemoveLocationError(String error);

    void onUiRemoveLocationFail(String fail);

    void onUiSearchResultStart();

    void onUiSearchResultFinish(List<ContactPoint> contactPointList);

    void onUiSearchResultListError(String error);

}
