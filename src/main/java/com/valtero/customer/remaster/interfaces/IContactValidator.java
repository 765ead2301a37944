/*
 * Contract of four boolean checks on a contact's address, phone and names.
 */
package com.valtero.customer.remaster.interfaces;

public interface IContactValidator {

    boolean validateAddress();

    boolean validateContactPhone();

    boolean validateAddressName();

    boolean validateContactName();
}
