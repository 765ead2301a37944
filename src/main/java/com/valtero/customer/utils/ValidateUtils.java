/*
 * Checks and normalises Thai phone numbers along with a few other inputs. checkInCountry accepts
 * strings starting with 0 or +66; trimNumber then turns the input into a local digit string,
 * converting Thai digits and replacing a leading country code with 0; the mobile and fixed-line
 * checks compare its first two digits and its length against the prefix sets. A payment-type
 * lookup, a network check and a plain 10-digit match sit alongside.
 */
package com.valtero.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.valtero.customer.services.PaymentSettingPref;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

    private static final String regularPhonePattern = "(0|\\+66)\\d{8,9}";

    private static final String regularVerifyPattern = "\\d{6}";

    private static final Set<String> mobilePrefix = Set.of("06", "08", "09");
    private static final Set<String> phonePrefix = Set.of("02", "03", "07", "04", "05");
    private static final Set<String> countryPrefix = Set.of("+66");

    public static boolean checkInCountry(String s) {

        // At least three characters are needed so the +66 check below has a full prefix to read.
        if (s == null ||
                s.isEmpty() ||
                s.length() < 3)
            return false;

        String firstLetter = s.substring(0, 1);
        // Any string starting with 0 counts as local without further checks.
        if (firstLetter.equals("0"))
            return true;

        if (!firstLetter.equals("+"))
            return false;

        String prefix = s.substring(0, 3);
        return countryPrefix.contains(prefix);
    }

    public static boolean isMobilePrefixNumber(String s) {

        if (!checkInCountry(s))
            return false;

        String trimmed = trimNumber(s);
        // trimNumber gives null for empty input or input with no digits.
        if (trimmed == null ||
                trimmed.isEmpty() ||
                trimmed.length() < 2)
            return false;

        String prefix = trimmed.substring(0, 2);
        return mobilePrefix.contains(prefix);
    }

    public static boolean isMobileNumber(String s) {

        if (!checkInCountry(s))
            return false;

        String trimmed = trimNumber(s);
        if (trimmed == null ||
                trimmed.isEmpty() ||
                trimmed.length() < 2)
            return false;

        String prefix = trimmed.substring(0, 2);
        boolean isMobileNumber = mobilePrefix.contains(prefix);

        // A mobile number needs at least 10 digits after trimming; e.g. "+66812345678" trims to
        // "0812345678", 10 digits with prefix 08, so true.
        return (trimmed.length() >= 10 && isMobileNumber);
    }

    public static boolean isFixedNumber(String s) {

        if (!checkInCountry(s))
            return false;

        String trimmed = trimNumber(s);
        if (trimmed == null ||
                trimmed.isEmpty() ||
                trimmed.length() < 2)
            return false;

        String prefix = trimmed.substring(0, 2);
        boolean isPhoneNumber = phonePrefix.contains(prefix);

        // A fixed line needs at least 9 digits; e.g. "021234567" keeps its 9 digits and prefix 02,
        // so true.
        return (trimmed.length() >= 9 && isPhoneNumber);
    }

    public static String trimNumber(String s) {
        if (s == null || s.isEmpty())
            return null;

        String trimmed;
        // Thai digits are converted first, otherwise \D would strip them
        trimmed = thaiToEngNum(s).replaceAll("\\D", "");

        if (trimmed.isEmpty())
            return null;

        String s0 = thaiToEngNum(trimmed);

        // Numbers already in local 10-digit mobile or 9-digit fixed form are returned unchanged.
        if (s0.length() >= 2) {
            boolean isMobileNumber = mobilePrefix.contains(s0.substring(0, 2));
            if (s0.length() == 10 && isMobileNumber)
                return s0;

            boolean isPhoneNumber = phonePrefix.contains(s0.substring(0, 2));
            if (s0.length() == 9 && isPhoneNumber)
                return s0;
        } else {
            // A single digit is returned as is.
            return s0;
        }

        // Otherwise a number not starting with 0 gets "+" prepended, and that "+" with up to two
        // following digits becomes 0, treating them as a country code; e.g. "66812345678" becomes
        // "0812345678". A number already starting with 0 passes through.
        String s1 = s0.charAt(0) != '0' ?
                ("+" + s0).replaceAll("[+]\\d{0,2}", "0") : s0;
        return s1.replaceAll("\\D", "");
    }

    public static String thaiToEngNum(String s){
        return s.replace('๐', '0')
                .replace('๑', '1')
                .replace('๒', '2')
                .replace('๓', '3')
                .replace('๔', '4')
                .replace('๕', '5')
                .replace('๖', '6')
                .replace('๗', '7')
                .replace('๘', '8')
                .replace('๙', '9');
    }

    public static boolean isValidatePhone(String s) {
        return isFixedNumber(s) || isMobileNumber(s);
    }

    public static String validatePaymentType(String s) {
        PaymentSettingPref.PaymentChoice choice =
                PaymentSettingPref.PaymentChoice.fromString(s);
        // Gives the matched choice's own string form, or null when fromString yields null.
        return (choice == null) ? null : choice.getString();
    }

    public static boolean isNetworkConnected(Activity mActivity) {
        ConnectivityManager cm = (ConnectivityManager) mActivity.
                getSystemService (Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network is reported.
        return cm.getActiveNetworkInfo () != null;
    }

    public static boolean isValidateMobile(String s){
        if (s == null){
            // Null becomes empty so the matcher gets a string; the empty check then fails it.
            s = "";
        }
        // matches needs the whole string to be exactly ten ASCII digits, so "081-234-5678" or Thai
        // digits fail.
        Pattern pattern = Pattern.compile("\\d{10}");
        Matcher matcher = pattern.matcher(s);
        return (!s.isEmpty() && matcher.matches());
    }
}
