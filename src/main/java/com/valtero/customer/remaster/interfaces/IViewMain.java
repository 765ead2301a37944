package com.valtero.customer.remaster.interfaces;

/**
 * view [MVP] response for UI component, which is actual view that the user see.
 * When an Activity or Fragment gets this interface we can force them to follow
 * homogeneous style. When they implement this, they must implement all of those
 * method.
 */
public interface IViewMain {

}
