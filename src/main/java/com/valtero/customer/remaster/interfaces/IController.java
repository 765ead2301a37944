package com.valtero.customer.remaster.interfaces;

/**
 * presenter [MVP] response for repair data and calculate it. When the data is ready to show to user,
 * presenter observe the data using observable and morph it to the interface to view [IView].
 */
public interface IController {

}
