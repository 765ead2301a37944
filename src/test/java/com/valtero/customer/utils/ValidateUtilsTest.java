/*
 * JUnit checks of the phone rule in ValidateUtils. Ten-digit 08 mobiles and nine-digit 02 fixed
 * numbers pass, with dashes or with +66 in place of the leading 0. trimNumber turns Thai digits
 * into ASCII digits. Nine-digit mobiles, a +1 number, the 01 prefix and the empty string all fail.
 */
package com.valtero.customer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone rule that registration and the profile form apply before calling the server. */
public class ValidateUtilsTest {

    @Test
    public void acceptsDomesticMobileAndFixedNumbersInAnyNotation() {
        assertTrue(ValidateUtils.isValidatePhone("0812345678"));
        assertTrue(ValidateUtils.isValidatePhone("+66812345678"));
        assertTrue(ValidateUtils.isValidatePhone("081-234-5678"));
        assertTrue(ValidateUtils.isValidatePhone("021234567"));
        assertEquals("0812345678", ValidateUtils.trimNumber("๐๘๑๒๓๔๕๖๗๘"));
    }

    @Test
    public void rejectsShortForeignAndUnknownPrefixNumbers() {
        assertFalse(ValidateUtils.isValidatePhone("081234567"));
        assertFalse(ValidateUtils.isValidatePhone("+15551234567"));
        assertFalse(ValidateUtils.isValidatePhone("0112345678"));
        assertFalse(ValidateUtils.isValidatePhone(""));
    }
}
