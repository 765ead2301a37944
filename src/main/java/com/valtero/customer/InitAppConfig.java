/*
 * Stores app settings in a private SharedPreferences file named APP_CONFIG and reads them back
 * with fixed fallbacks. Each setter opens an editor, writes one or more keys and calls apply. That
 * makes the values visible to later getters at once while the disk write finishes in the
 * background. Instances built from any Context in the process read the same file, so values
 * written through one instance show in another. When a key was never written, the getters give
 * defaults: the two limits give 10, the payment switches give false, the Facebook switch gives
 * true and the texts give null.
 */
package com.valtero.customer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtero.customer.model.InitReferral;

public class InitAppConfig {
    /**
     * These strings are the stored key names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    private static final String SP_KEY_MAX_DESTINATION = "maxDestination";
    private static final String SP_KEY_MINIMUM_WALLET = "minimumWallet";
    private static final String SP_KEY_COMPANYPREPAID = "openCompanyPrepaid";
    private static final String SP_KEY_COMPANYCASH = "openCompanyCash";
    private static final String SP_KEY_COMPANY_CREDITCARD = "openCompanyCreditCard";
    private static final String SP_KEY_COMPANY_PROMPTPAY = "openCompanyPromptpay";
    private static final String SP_KEY_PERSONALCASH = "openPersonalCash";
    private static final String SP_KEY_PERSONALPREPAID = "openPersonalPrepaid";
    private static final String SP_KEY_COMPANY_INVOICE = "openCompanyInvoice";
    private static final String SP_KEY_PERSONAL_PROMPTPAY = "openPersonalPromptpay";
    private static final String SP_KEY_PERSONAL_CREDITCARD = "openPersonalCreditCard";
    private static final String KEY_CHONBURI_PROMOTION_DATE_EXPIRED = "KEY_CHONBURI_PROMOTION_DATE_EXPIRED";
    private static final String KEY_CHONBURI_PROMOTION_DATE_TH = "KEY_CHONBURI_PROMOTION_DATE_TH";
    private static final String KEY_CHONBURI_PROMOTION_DATE_EN = "KEY_CHONBURI_PROMOTION_DATE_EN";
    private static final String SP_KEY_REFERRAL = "referral";
    private static final String SP_KEY_FACEBOOK = "facebook";
    private static final String SP_KEY_CUSTOMER_PHONE_NUMBER = "customerPhoneNumber";
    private static final String SP_KEY_FINANCE_PHONE_NUMBER = "financePhoneNumber";
    private static final String SP_KEY_WARNING_CLOSE_SERVER_TH = "SP_KEY_WARNING_CLOSE_SERVER_TH";
    private static final String SP_KEY_WARNING_CLOSE_SERVER_EN = "SP_KEY_WARNING_CLOSE_SERVER_EN";
    /**
     * The backing store for every getter and setter, set once in the constructor.
     */
    private SharedPreferences sp;

    public InitAppConfig(Context context) {
        sp = context.getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE);
    }

    public int getMaxDestination() {
        // Falls back to 10 until a value has been saved.
        return sp.getInt(SP_KEY_MAX_DESTINATION, 10);
    }

    public void setMaxDestination(int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_KEY_MAX_DESTINATION, value);
        editor.apply();
    }

    public int getMinumumWallet() {
        // Also defaults to 10 when unset.
        return sp.getInt(SP_KEY_MINIMUM_WALLET, 10);
    }

    public void setMinumumWallet(int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SP_KEY_MINIMUM_WALLET, value);
        editor.apply();
    }

    /**
     * Payment switches stay off until setPaymentCompany or setPaymentPersonal stores them.
     */
    public boolean isOpenCompanyPrepaid() {
        return sp.getBoolean(SP_KEY_COMPANYPREPAID, false);
    }

    public boolean isOpenPersonalPrepaid() {
        return sp.getBoolean(SP_KEY_PERSONALPREPAID, false);
    }

    public boolean isOpenPersonalPromptpay() {
        return sp.getBoolean(SP_KEY_PERSONAL_PROMPTPAY, false);
    }

    public boolean isOpenCompanyCash() {
        return sp.getBoolean(SP_KEY_COMPANYCASH, false);
    }

    public boolean isOpenCompanyInvoice() {
        return sp.getBoolean(SP_KEY_COMPANY_INVOICE, false);
    }

    public boolean isOpenCompanyCreditCard() {
        return sp.getBoolean(SP_KEY_COMPANY_CREDITCARD, false);
    }

    public boolean isOpenCompanyPromptpay() {
        return sp.getBoolean(SP_KEY_COMPANY_PROMPTPAY, false);
    }

    public void setPaymentCompany(boolean isOpenCompanyCash, boolean isOpenCompanyPrepaid, boolean isOpenCompanyInvoice,
                                  boolean isOpenCompanyCreditCard, boolean isOpenCompanyPromptPay) {
        // All five company flags go through one editor and one apply, so they are written as a
        // single batch.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_KEY_COMPANYCASH, isOpenCompanyCash);
        editor.putBoolean(SP_KEY_COMPANYPREPAID, isOpenCompanyPrepaid);
        editor.putBoolean(SP_KEY_COMPANY_INVOICE, isOpenCompanyInvoice);
        editor.putBoolean(SP_KEY_COMPANY_CREDITCARD, isOpenCompanyCreditCard);
        editor.putBoolean(SP_KEY_COMPANY_PROMPTPAY, isOpenCompanyPromptPay);
        editor.apply();
    }

    public void setPaymentPersonal(boolean isOpenPersonalCash, boolean isOpenPersonalPrepaid, boolean isOpenPersonalCC,boolean isOpenPersonalPromptPay) {
        // This is the same single-batch write as setPaymentCompany, used here for the four
        // personal flags.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_KEY_PERSONALCASH, isOpenPersonalCash);
        editor.putBoolean(SP_KEY_PERSONALPREPAID, isOpenPersonalPrepaid);
        editor.putBoolean(SP_KEY_PERSONAL_CREDITCARD, isOpenPersonalCC);
        editor.putBoolean(SP_KEY_PERSONAL_PROMPTPAY,isOpenPersonalPromptPay);
        editor.apply();
    }


    /**
     * The three promotion strings are stored as given, without parsing, and their getters return
     * null until this runs.
     */
    public void setChonburiPromotion(String expired, String chonburi_th, String chonburi_en) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_CHONBURI_PROMOTION_DATE_EXPIRED, expired);
        editor.putString(KEY_CHONBURI_PROMOTION_DATE_TH, chonburi_th);
        editor.putString(KEY_CHONBURI_PROMOTION_DATE_EN, chonburi_en);
        editor.apply();
    }
    /**
     * Expects a JSON string, which getReferral later maps onto InitReferral.
     */
    public void setReferral(String referral) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_REFERRAL, referral);
        editor.apply();
    }
    public InitReferral getReferral() {
        // Parses the stored JSON on each call and returns null for malformed text instead of
        // throwing.
        Gson gson = new Gson();
        String json = sp.getString(SP_KEY_REFERRAL, "");
        try {
            return gson.fromJson(json, InitReferral.class);
        } catch (JsonSyntaxException jse) {
            return null;
        }
    }

    public boolean isOpenPersonalCreditCard() {
        return sp.getBoolean(SP_KEY_PERSONAL_CREDITCARD, false);
    }

    public boolean isOpenPersonalCash() {
        return sp.getBoolean(SP_KEY_PERSONALCASH, false);
    }

    public void setCustomerPhoneNumber(String phone) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_CUSTOMER_PHONE_NUMBER, phone);
        editor.apply();
    }

    public String getCustomerPhoneNumber() {
        String phone = sp.getString(SP_KEY_CUSTOMER_PHONE_NUMBER, null);
        // A missing key and an empty stored string both fall back to the fixed number, so this
        // never returns null or empty.
        return TextUtils.isEmpty(phone) ? "02-555-0100" : phone;
    }

    /**
     * Takes the en text first and the th text second, the reverse of the order the keys are
     * written below. Swapping the arguments at a call site would store each text under the other
     * key.
     */
    public void setWarningCloseServer(String en, String th) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_WARNING_CLOSE_SERVER_TH, th);
        editor.putString(SP_KEY_WARNING_CLOSE_SERVER_EN, en);
        editor.apply();
    }

    public String getWarningCloseServerTh() {
        // Both close-server texts read null until setWarningCloseServer has run.
        return sp.getString(SP_KEY_WARNING_CLOSE_SERVER_TH, null);
    }

    public String getWarningCloseServerEn() {
        return sp.getString(SP_KEY_WARNING_CLOSE_SERVER_EN, null);
    }

    public String getChonburiPromotionDateExpired() {
        return sp.getString(KEY_CHONBURI_PROMOTION_DATE_EXPIRED, null);
    }

    public String getChonburiPromotionDateTh() {
        return sp.getString(KEY_CHONBURI_PROMOTION_DATE_TH, null);
    }

    public String getChonburiPromotionDateEn() {
        return sp.getString(KEY_CHONBURI_PROMOTION_DATE_EN, null);
    }

    public void setFinancePhoneNumber(String phone) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_FINANCE_PHONE_NUMBER, phone);
        editor.apply();
    }

    public String getFinancePhoneNumber() {
        // Unlike the customer number, there is no fallback here, so this returns null when unset.
        return sp.getString(SP_KEY_FINANCE_PHONE_NUMBER, null);
    }

    public void setOpenFacebook(boolean facebook) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SP_KEY_FACEBOOK, facebook);
        editor.apply();
    }

    public boolean isOpenFacebook() {
        // This is the only boolean here that defaults to true, so it counts as on until false is
        // saved.
        return sp.getBoolean(SP_KEY_FACEBOOK, true);
    }
}
