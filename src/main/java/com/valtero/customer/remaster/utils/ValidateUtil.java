/*
 * Checks and normalises phone numbers against fixed two-digit prefixes, plus small payment and
 * network checks. isMobileNumber and isFixedNumber strip parentheses and require a leading 0 or
 * +66. They then normalise through trimNumber to a digit string starting with 0 and test the
 * prefix and minimum length. validatePhone accepts either kind.
 */
package com.valtero.customer.remaster.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.valtero.customer.services.PaymentSettingPref;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class ValidateUtil {

    private static final String[] mobilePrefix = {"06", "08", "09"};
    private static final String[] phonePrefix = {"02", "03", "07", "04", "05"};
    private static final String[] countryPrefix = {"+66"};

    /**
     * Looks only at the first characters. "0..." passes, "+..." passes only when the first three
     * characters are +66, and anything shorter than three characters fails.
     */
    private static boolean checkInCountry(String number) {
        if (number == null || number.isEmpty() || number.length() < 3) {
            return false;
        }

        String conditionNumber = number.substring(0, 1);

        if (conditionNumber.equals("0")) {
            return true;
        } else if (conditionNumber.equals("+")) {
            List<String> list = Arrays.asList(countryPrefix);
            conditionNumber = number.substring(0, 3);
            return list.contains(conditionNumber);
        } else {
            return false;
        }
    }

    public static boolean isMobileNumber(String number) {
        if (number == null) return false;
        number = number.replaceAll("[()]", "");
        if (!checkInCountry(number)) return false;
        // Example: "+66812345678" becomes "0812345678", with prefix 08 and length 10, so it counts
        // as mobile. "(02)123-4567" becomes "021234567", which isFixedNumber accepts at length 9.
        number = trimNumber(number);

        if (number == null || number.isEmpty() || number.length() < 2) {
            return false;
        } else {
            String first = number.substring(0, 2);
            List<String> list = Arrays.asList(mobilePrefix);
            return number.length() >= 10 && list.contains(first);
        }
    }

    public static boolean isFixedNumber(String number) {
        if (number == null) return false;
        number = number.replaceAll("[()]", "");
        if (!checkInCountry(number)) return false;
        number = trimNumber(number);

        if (number == null || number.isEmpty() || number.length() < 2) {
            return false;
        } else {
            String first = number.substring(0, 2);
            List<String> list = Arrays.asList(phonePrefix);
            return number.length() >= 9 && list.contains(first);
        }
    }

    /**
     * Returns null for null, empty or digit-free input. Ten digits with a mobile prefix, or nine
     * with a fixed prefix, are returned as they are. Otherwise a number not starting with 0 has
     * "+" plus up to two leading digits replaced by 0, so "66812345678" becomes "0812345678".
     */
    public static String trimNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.isEmpty()) return null;
        phoneNumber = phoneNumber.replaceAll("\\D", "");
        if (phoneNumber.isEmpty()) return null;
        phoneNumber = thaiToEngNum(phoneNumber);

        if (phoneNumber.length() >= 2) {
            String first = phoneNumber.substring(0, 2);
            if (phoneNumber.length() == 10 && Arrays.asList(mobilePrefix).contains(first)) {
                return phoneNumber;
            } else if (phoneNumber.length() == 9 && Arrays.asList(phonePrefix).contains(first)) {
                return phoneNumber;
            } else if (phoneNumber.charAt(0) != '0') {
                phoneNumber = ("+" + phoneNumber).replaceAll("[+]\\d{0,2}", "0");
            }
        }

        return phoneNumber.replaceAll("\\D", "");
    }

    public static String reformMobileNumber(String mobile) {
        mobile = trimNumber(mobile);
        if (mobile == null || mobile.isEmpty() || mobile.length() < 2) return mobile;
        // This local shadows the static prefix array, which is why the array is reached through
        // the class name.
        String mobilePrefix = mobile.substring(0, 2);
        List<String> listMobile = Arrays.asList(ValidateUtil.mobilePrefix);

        // Cuts the trimmed number to 10 digits when it has a mobile prefix and at least 10 digits,
        // and otherwise to 9 once it has 9 or more. For example, "0812345678999" gives
        // "0812345678".
        if (mobile.length() >= 9) {
            if (listMobile.contains(mobilePrefix) && mobile.length() >= 10) {
                return mobile.substring(0, 10);
            } else {
                return mobile.substring(0, 9);
            }
        } else {
            return mobile;
        }
    }

    /**
     * Maps code points U+0E50 through U+0E59, in order, to ASCII 0 through 9; all other characters
     * pass through unchanged.
     */
    public static String thaiToEngNum(String phoneNumber) {
        return phoneNumber
                .replace('\u0E50', '0')
                .replace('\u0E51', '1')
                .replace('\u0E52', '2')
                .replace('\u0E53', '3')
                .replace('\u0E54', '4')
                .replace('\u0E55', '5')
                .replace('\u0E56', '6')
                .replace('\u0E57', '7')
                .replace('\u0E58', '8')
                .replace('\u0E59', '9');
    }

    public static boolean validatePhone(String phone) {
        return isFixedNumber(phone) || isMobileNumber(phone);
    }

    public static String validatePaymentType(String type) {
        PaymentSettingPref.PaymentChoice paymentChoice = PaymentSettingPref.PaymentChoice.fromString(type);
        // Returns the canonical string of the parsed choice, or null when fromString gives null.
        return paymentChoice == null ? null : paymentChoice.getString();
    }

    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports true whenever getActiveNetworkInfo returns any object.
        return cm.getActiveNetworkInfo() != null;
    }

    public static boolean validateMobile(String mobile) {
        if (mobile == null) mobile = "";
        // Requires exactly ten digits with no separators; null is treated as empty and fails.
        Pattern pattern = Pattern.compile("\\d{10}");
        return !mobile.isEmpty() && pattern.matcher(mobile).matches();

    }
}
