/*
 * Keeps the signed-in customer's profile, company and invoice details, payment choices, wallet
 * balance, cached locations and a few display flags in one private SharedPreferences file, behind
 * static getters and setters. Apart from getChannel, every method reads or writes that file, and
 * the listener set is the only mutable field. The two login overloads copy a server response into
 * the file, pass the consent answer to the analytics service, and then notify every registered
 * UserEventListener; register and updateProfile write without notifying. logout wipes the whole
 * file synchronously. Getters fall back to defaults when a key is absent, so before any login they
 * return empty strings, zeros, false or null depending on the key.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.analytics.AnalyticService;
import com.valtero.customer.model.ResLogin;
import com.valtero.customer.remaster.api.response.ResGetListLocation;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;

import timber.log.Timber;

public final class User {

    /**
     * Fixed platform name returned by getChannel; it is not stored in preferences.
     */
    private static final String CHANNEL = "android";

    /**
     * Name of the private preferences file that holds every value below; logout clears this whole
     * file.
     */
    private static final String SHARED_PREF_KEY = "valtero_user";
    /**
     * Each key string below names an entry in that file, so changing one leaves any value saved
     * under the old name unreadable rather than migrated.
     */
    private static final String PREF_EMAIL = "email";
    private static final String PREF_PASSWORD = "password";
    private static final String PREF_FIRSTNAME = "firstname";
    private static final String PREF_LASTNAME = "lastname";
    private static final String PREF_FACEBOOK_ID = "facebookId";
    private static final String PREF_FACEBOOK_TOKEN = "facebookTokenId";
    private static final String PREF_PHONE = "phone";
    private static final String PREF_CONFIRM_PHONE = "confirm_phone";
    private static final String PREF_LOGGED_IN = "logged_in";
    private static final String PREF_USER_TYPE = "user_type";
    private static final String PREF_USER_GROUP = "user_group";
    private static final String PREF_USER_ID = "userId";
    private static final String PREF_USER_STATUS = "user_status";
    private static final String PREF_USER_TIER = "user_tier";
    private static final String PREF_COMPANY_ID = "company_id";
    private static final String PREF_COMPANY_NAME = "company_name";
    private static final String PREF_COMPANY_NUMBER = "company_number";
    private static final String PREF_COMPANY_ADDRESS = "company_address";
    private static final String PREF_INVOICE_COMPANY_NAME = "invoice_company_name";
    private static final String PREF_INVOICE_COMPANY_ADDRESS = "invoice_company_address";
    private static final String PREF_INVOICE_COMPANY_TAX_ID = "invoice_company_tax_id";
    private static final String PREF_INVOICE_ENABLED = "invoiceEnabled";
    private static final String PREF_PAYMENT_TYPE = "payment_type";
    private static final String PREF_FULL_DAY_PAYMENT_TYPE = "PREF_FULL_DAY_PAYMENT_TYPE";
    private static final String PREF_REFER_CODE = "refer_code";
    private static final String PREF_COUNT_JOB = "count_job";
    private static final String PREF_PDPA_QUESTION2 = "PREF_PDPA_QUESTION2";
    private static final String PREF_TOKEN = "token";



    /**
     * Shared across the app and kept outside preferences, so logout does not drop registered
     * listeners; guarded by its own monitor because login iterates it.
     */
    private static final HashSet<UserEventListener> listeners = new HashSet<>();

    private static final String PREF_VALTERO_DEMO = "valtero_demo";
    private static final String PREF_SOLVILIX_CUSTOMER_ID = "solvilix _customer_id";
    private static final String PREF_VALTERO_WALLET = "valtero_wallet";
    private static final String PREF_USE_ANOTHER_RECEIPT = "PREF_USE_ANOTHER_RECEIPT";
    private static final String PREF_FULL_DAY_ANOTHER_RECEIPT = "PREF_FULL_DAY_ANOTHER_RECEIPT";
    private static final String PREF_WARNING_CREDIT_CARD = "PREF_WARNING_CREDIT_CARD";
    private static final String PREF_RECENT_LOCATION_V2 = "recent_location_v2";

    private User() {
        //hide constructor
    }

    /**
     * The static synchronized modifier locks the class, and the inner block locks the set itself,
     * which is the lock login holds while notifying. Adding the same listener twice keeps one
     * entry, since the set relies on equals and hashCode.
     */
    public static synchronized void addListener(UserEventListener listener){
        synchronized (listeners){
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing. A listener removed while a login is
     * notifying can still receive that one callback, because login iterates a copy.
     */
    public static synchronized void removeListener(UserEventListener listener){
        synchronized (listeners){
            listeners.remove(listener);
        }
    }

    /**
     * Returns a fresh editor on each call; its writes take effect only when the caller invokes
     * apply or commit on that same editor.
     */
    private static Editor getEditor() {
        return getShared().edit();
    }

    /**
     * Looked up each time through the application context rather than held in a field; Android
     * returns the same instance for the same file name within a process.
     */
    private static SharedPreferences getShared() {
        return ValteroApp.getApp().getApplicationContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
    }

    public static String getFirstName() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_FIRSTNAME, "");
    }
    public static String getLastName() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_LASTNAME, "");
    }
    public static String getEmail() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_EMAIL, "");
    }
    public static String getPassword() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_PASSWORD, "");
    }
    /**
     * The stored value can hold the literal text "null", which this getter turns into an empty
     * string, as getFacebookToken and getConfirmPhone also do.
     */
    public static String getFacebookId() {
        SharedPreferences shared = getShared();
        String str =  shared.getString(PREF_FACEBOOK_ID, "");
        if("null".equals(str)){
            return "";
        }
        return str;
    }
    public static String getFacebookToken() {
        SharedPreferences shared = getShared();
        String str = shared.getString(PREF_FACEBOOK_TOKEN, "");
        if("null".equals(str)){
            return "";
        }
        return str;
    }

    public static String getPhone() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_PHONE, "");
    }

    public static void setPhone(String phone) {
        Editor editor = getEditor();
        editor.putString(PREF_PHONE, phone);
        editor.apply();
    }



    public static String getConfirmPhone() {
        SharedPreferences shared = getShared();
        String str =  shared.getString(PREF_CONFIRM_PHONE, "");
        if("null".equals(str)){
            return "";
        }
        return str;
    }

    public static String getUserType() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_USER_TYPE, "");
    }

    /**
     * Unlike most getters here, returns null rather than an empty string when no tier was saved;
     * getCompanyId, getFullDayPaymentType and getSolvilixCustomerId do the same.
     */
    public static String getUserTier() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_USER_TIER, null);
    }

    public static String getCompanyId() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_COMPANY_ID, null);
    }

    public static String getCompanyName() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_COMPANY_NAME, "");
    }

    public static String getCompanyNumber() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_COMPANY_NUMBER, "");
    }

    public static String getCompanyAddress() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_COMPANY_ADDRESS, "");
    }

    public static boolean isInvoiceEnable() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_INVOICE_ENABLED, false);
    }

    public static String getPaymentType() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_PAYMENT_TYPE, "");
    }

    public static String getFullDayPaymentType() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_FULL_DAY_PAYMENT_TYPE, null);
    }

    /**
     * Falls back to the four-letter text "null", not a null reference, when no code was saved.
     */
    public static String getReferCode() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_REFER_CODE, "null");
    }

    /**
     * The id is stored as text and parsed here; with no saved id the default "0" yields 0. A saved
     * value that is not a whole number makes parseInt throw.
     */
    public static int getUserId() {
        SharedPreferences shared = getShared();
        return Integer.parseInt(shared.getString(PREF_USER_ID, "0"));
    }

    public static int getUserStatus() {
        SharedPreferences shared = getShared();
        return shared.getInt(PREF_USER_STATUS, 0);
    }

    public static void setReferCodeData(String referCode) {
        Editor editor = getEditor();
        editor.putString(PREF_REFER_CODE, referCode);
        editor.apply();
    }

    public static boolean isValteroDemo() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_VALTERO_DEMO, false);
    }

    public static void setValteroDemo(Boolean isDemo) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_VALTERO_DEMO, isDemo);
        editor.apply();
    }

    public static boolean isLoggedIn() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_LOGGED_IN, false);
    }

    /**
     * A missing key counts as consent, because the default 1 is above zero. After a login the
     * stored value decides, e.g. 0 gives false and 2 gives true.
     */
    public static boolean isConsentPdpaQuestion2() {
        SharedPreferences shared = getShared();
        return shared.getInt(PREF_PDPA_QUESTION2, 1) > 0;
    }


    /**
     * Marks the session logged in with only email and password; profile fields keep whatever was
     * stored before, and listeners are not notified.
     */
    public static void register(String email, String password){
        Editor editor = getEditor();
        editor.putBoolean(User.PREF_LOGGED_IN, true);
        editor.putString(User.PREF_EMAIL, email);
        editor.putString(User.PREF_PASSWORD, password);
        editor.apply();
    }
    /**
     * optString and optInt return "" and 0 for absent keys, so a response without pdpaQuestion2
     * stores 0 and turns analytics consent off; only userGroup has an explicit fallback,
     * "DEFAULT".
     */
    public static void login(JSONObject user, String password) {
        Editor editor = getEditor();
        final String userName = user.optString("userName");
        final String facebookId = user.optString("facebookId");
        final String facebookTokenId = user.optString("facebookTokenId");
        final String firstName = user.optString("firstName");
        final String lastName = user.optString("lastName");
        final String phone = user.optString("phoneNo");
        final String confirmPhone = user.optString("confirmPhone");
        final String userType = user.optString("userType");
        final String tier = user.optString("tier");
        String userId = user.optString("userId");
        final String userGroup = user.optString("userGroup", "DEFAULT");
        final int userStatus = user.optInt("userStatus");
        final int countJob = user.optInt("countJob");
        final int pdpaQuestion2 = user.optInt("pdpaQuestion2");
        // An empty userId in the response keeps the id already saved, e.g. a stored "42" is read
        // back and written again; with none saved it becomes "0".
        if (userId.isEmpty()) {
            userId = String.valueOf(getUserId());
        }
        editor.putBoolean(User.PREF_LOGGED_IN, true);
        editor.putString(User.PREF_EMAIL, userName);
        editor.putString(User.PREF_FACEBOOK_ID, facebookId);
        editor.putString(User.PREF_FACEBOOK_TOKEN, facebookTokenId);
        editor.putString(User.PREF_FIRSTNAME, firstName);
        editor.putString(User.PREF_LASTNAME, lastName);
        editor.putString(User.PREF_PASSWORD, password);
        editor.putString(User.PREF_PHONE, phone);
        editor.putString(User.PREF_CONFIRM_PHONE, confirmPhone);
        editor.putInt(User.PREF_USER_STATUS, userStatus);
        editor.putString(User.PREF_USER_TYPE, userType);
        editor.putString(User.PREF_USER_TIER, tier);
        editor.putString(User.PREF_USER_ID, userId);
        editor.putString(User.PREF_USER_GROUP, userGroup);
        editor.putInt(User.PREF_COUNT_JOB, countJob);
        editor.putInt(User.PREF_PDPA_QUESTION2, pdpaQuestion2);
        // Consent is pushed to analytics before apply, using the same value that is written to the
        // file.
        AnalyticService.INSTANCE.setConsent(pdpaQuestion2 > 0);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getters called from the listeners below already see the new values.
        editor.apply();

        synchronized (listeners){
            // Iterating a copy lets a listener add or remove listeners from inside onUserLoggedIn
            // without a ConcurrentModificationException on the shared set.
            for(UserEventListener listener : new HashSet<>(listeners)){
                listener.onUserLoggedIn();
            }
        }
    }

    /**
     * Writes the same keys and notifies listeners like the JSON overload, but takes values from
     * the parsed response object; here the user id is written as received, with no fallback to the
     * saved one.
     */
    public static void login(ResLogin user, String password) {
        final Editor editor = getEditor();
        editor.putBoolean(User.PREF_LOGGED_IN, true);
        editor.putString(User.PREF_EMAIL, user.getEmail());
        editor.putString(User.PREF_FACEBOOK_ID, user.getFacebookId());
        editor.putString(User.PREF_FACEBOOK_TOKEN, user.getFacebookTokenId());
        editor.putString(User.PREF_FIRSTNAME, user.getFirstName());
        editor.putString(User.PREF_LASTNAME, user.getLastName());
        editor.putString(User.PREF_PASSWORD, password);
        editor.putString(User.PREF_PHONE, user.getPhoneNo());
        editor.putString(User.PREF_CONFIRM_PHONE, user.getConfirmPhone());
        int userStatus;
        // The response carries status as text, e.g. "3" stores 3, while null or non-numeric text
        // such as "active" stores 0 because parseInt throws NumberFormatException for both.
        try {
            userStatus = Integer.parseInt(user.getUserStatus());
        } catch (NumberFormatException e) {
            userStatus = 0;
        }
        editor.putInt(User.PREF_USER_STATUS, userStatus);
        // Appending "" stores the type, and below the user id, as text; getUserType compares that
        // text with "2" and getUserId parses the id back, so the id must be numeric.
        editor.putString(User.PREF_USER_TYPE, user.getUserType() + "");
        editor.putString(User.PREF_USER_TIER, user.getTier());
        editor.putString(User.PREF_USER_ID, user.getUserId() + "");
        editor.putString(User.PREF_USER_GROUP, user.getUserGroup());
        editor.putInt(User.PREF_COUNT_JOB, user.getCountJob());
        editor.putInt(User.PREF_PDPA_QUESTION2, user.getPdpaQuestion2());
        AnalyticService.INSTANCE.setConsent(user.getPdpaQuestion2() > 0);
        editor.apply();

        synchronized (listeners){
            for(UserEventListener listener : new HashSet<>(listeners)){
                listener.onUserLoggedIn();
            }
        }
    }

    /**
     * Updates the editable profile fields and marks the session logged in again; email, password,
     * ids and company data are untouched and no listener is called.
     */
    public static void updateProfile(String firstName, String lastName, String phone, String userType,  int userStatus){
        Editor editor = getEditor();
        editor.putBoolean(User.PREF_LOGGED_IN, true);
        editor.putString(User.PREF_FIRSTNAME, firstName);
        editor.putString(User.PREF_LASTNAME, lastName);
        editor.putString(User.PREF_PHONE, phone);
        editor.putInt(User.PREF_USER_STATUS, userStatus);
        editor.putString(User.PREF_USER_TYPE, userType);
        editor.apply();

    }

    /**
     * invoiceEnable feeds isInvoiceEnable, which isValidPaymentType requires before it accepts the
     * "invoice" type.
     */
    public static void saveCompanyInfo(String companyName, String companyNumber, String companyAddress, boolean invoiceEnable){
        Editor editor = getEditor();
        editor.putString(PREF_COMPANY_NAME, companyName);
        editor.putString(PREF_COMPANY_NUMBER, companyNumber);
        editor.putString(PREF_COMPANY_ADDRESS, companyAddress);
        editor.putBoolean(PREF_INVOICE_ENABLED, invoiceEnable);
        editor.apply();
    }

    public static void saveCompanyId(String id) {
        Editor editor = getEditor();
        editor.putString(PREF_COMPANY_ID, id);
        editor.apply();
    }

    public static void updatePassword(String newPassword) {
        Editor editor = getEditor();
        editor.putString(PREF_PASSWORD, newPassword);
        editor.apply();
    }

    public static void savePaymentType(String type) {
        Editor editor = getEditor();
        editor.putString(PREF_PAYMENT_TYPE, type);
        editor.apply();
    }

    /**
     * Both types go through one editor and one apply, so readers never see one updated without the
     * other.
     */
    public static void savePaymentType(String scheduleType, String fullDayType) {
        Editor editor = getEditor();
        editor.putString(PREF_PAYMENT_TYPE, scheduleType);
        editor.putString(PREF_FULL_DAY_PAYMENT_TYPE, fullDayType);
        editor.apply();
    }

    public static void saveFullDayPaymentType(String type) {
        Editor editor = getEditor();
        editor.putString(PREF_FULL_DAY_PAYMENT_TYPE, type);
        editor.apply();
    }

    public static void saveInvoiceCompany(String name, String address, String taxId) {
        Editor editor = getEditor();
        editor.putString(PREF_INVOICE_COMPANY_NAME, name);
        editor.putString(PREF_INVOICE_COMPANY_ADDRESS, address);
        editor.putString(PREF_INVOICE_COMPANY_TAX_ID, taxId);
        editor.apply();
    }

    public static String getInvoiceCompanyName() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_INVOICE_COMPANY_NAME, "");
    }

    public static String getInvoiceCompanyAddress() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_INVOICE_COMPANY_ADDRESS, "");
    }

    public static String getInvoiceCompanyTaxId() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_INVOICE_COMPANY_TAX_ID, "");
    }

    public static String getChannel() {
        return CHANNEL;
    }

    /**
     * clear removes every key in the file, including the demo flag, wallet balance, receipt
     * choices, credit card warning flag and cached locations, so all return to their defaults.
     * commit writes synchronously, unlike apply elsewhere; registered listeners stay in place.
     */
    public static void logout(){
        Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public static String getSolvilixCustomerId() {
        SharedPreferences shared = getShared();
        return shared.getString(PREF_SOLVILIX_CUSTOMER_ID, null);
    }

    public static void saveSolvilixCustomerId(String id) {
        Editor editor = getEditor();
        editor.putString(PREF_SOLVILIX_CUSTOMER_ID, id);
        editor.apply();
    }

    /**
     * Checks a payment type against the app config for the customer's kind: user type "2" uses the
     * personal flags, any other value the company flags. Invoice is never valid for type "2" and
     * otherwise also needs isInvoiceEnable. Matching is exact and case-sensitive; null, empty or
     * any other string gives false. E.g. "cash" with user type "1" returns isOpenCompanyCash().
     */
    public static boolean isValidPaymentType(String type) {
        final boolean cashValid = getUserType().equals("2") ? ValteroApp.getAppConfig().isOpenPersonalCash() : ValteroApp.getAppConfig().isOpenCompanyCash();
        final boolean promptpayValid = getUserType().equals("2") ? ValteroApp.getAppConfig().isOpenPersonalPromptpay() : ValteroApp.getAppConfig().isOpenCompanyPromptpay();
        final boolean prepaidValid = getUserType().equals("2") ? ValteroApp.getAppConfig().isOpenPersonalPrepaid() : ValteroApp.getAppConfig().isOpenCompanyPrepaid();
        final boolean invoiceValid = !getUserType().equals("2") && ValteroApp.getAppConfig().isOpenCompanyInvoice() && isInvoiceEnable();
        final boolean creditCardValid = getUserType().equals("2") ? ValteroApp.getAppConfig().isOpenPersonalCreditCard() : ValteroApp.getAppConfig().isOpenCompanyCreditCard();
        return type != null && !type.isEmpty()
                && (type.equals("cash")       && cashValid
                || type.equals("promptpay")   && promptpayValid
                || type.equals("creditcard")  && creditCardValid
                || type.equals("invoice")     && invoiceValid
                || type.equals("prepaid")     && prepaidValid);
    }

    public static void savePrepaidCredit(int data) {
        Editor editor = getEditor();
        editor.putInt(PREF_VALTERO_WALLET, data);
        editor.apply();
    }

    /**
     * Wallet balance as last saved; 0 when never saved.
     */
    public static int getPrepaidCredit() {
        SharedPreferences shared = getShared();
        return shared.getInt(PREF_VALTERO_WALLET, 0);
    }

    /**
     * Expects the JSON form that getRecentLocationV2 parses back with Gson.
     */
    public static void saveRecentLocationV2(String data) {
        Editor editor = getEditor();
        editor.putString(PREF_RECENT_LOCATION_V2, data);
        editor.apply();
    }

    /**
     * Defaults to true when never set; the full-day variant below has the same default.
     */
    public static boolean isUseAnotherReceipt() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_USE_ANOTHER_RECEIPT, true);
    }

    public static void setUseAnotherReceipt(boolean isUseAnotherReceipt) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_USE_ANOTHER_RECEIPT, isUseAnotherReceipt);
        editor.apply();
    }

    public static boolean isFullDayAnotherReceipt() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_FULL_DAY_ANOTHER_RECEIPT, true);
    }

    public static void setFullDayAnotherReceipt(boolean isFullDayAnotherReceipt) {
        Editor editor = getEditor();
        editor.putBoolean(PREF_FULL_DAY_ANOTHER_RECEIPT, isFullDayAnotherReceipt);
        editor.apply();
    }

    public static boolean isShowCreditCardWarning() {
        SharedPreferences shared = getShared();
        return shared.getBoolean(PREF_WARNING_CREDIT_CARD, true);
    }

    /**
     * One-way switch to false; only logout restores the default true.
     */
    public static void updateShowCreditCardWarning() {
        Editor editor = getEditor();
        editor.putBoolean(PREF_WARNING_CREDIT_CARD, false);
        editor.apply();
    }

    /**
     * Returns an empty string when no token is stored under this key.
     */
    public static String getToken(){
        SharedPreferences shared = getShared();
        return shared.getString(PREF_TOKEN, "");
    }

    /**
     * Null, empty or the text "null" all map to "DEFAULT", the same fallback login uses when the
     * JSON response lacks userGroup.
     */
    public static String getUserGroup() {
        SharedPreferences shared = getShared();
        final String userGroup = shared.getString(PREF_USER_GROUP, null);
        if(!TextUtils.isEmpty(userGroup) && !"null".equals(userGroup)){
            return userGroup;
        }
        return "DEFAULT";
    }

    /**
     * Returns null when nothing is cached or the JSON does not parse; parse errors are logged, not
     * thrown. Each call builds a new object, so changes to the result do not touch the stored
     * cache.
     */
    public static ResGetListLocation getRecentLocationV2() {
        SharedPreferences shared = getShared();
        String json = shared.getString(PREF_RECENT_LOCATION_V2, null);
        if (json == null) {
            return null;
        }
        try {
            ResGetListLocation resGetListLocation = new Gson().fromJson(json, ResGetListLocation.class);
            // Every favourite is marked fav on each load, whatever its stored flag; peek changes
            // the elements in place and collect rebuilds the list from those same objects.
            if (resGetListLocation.getFavoriteLocations() != null) {
                resGetListLocation.setFavoriteLocations(
                        resGetListLocation.getFavoriteLocations().stream()
                                .peek(loc -> loc.setFav(true))
                                .collect(Collectors.toList())
                );
            }
            return resGetListLocation;
        } catch (JsonSyntaxException e) {
            Timber.e(e);
        }
        return null;
    }

    /**
     * Loads the cache, then drops from both the regular and favourite lists any location whose
     * address id is in addressIds, e.g. ids {"7"} removes every entry with address id "7" from
     * both. addressIds must be non-null whenever either list is present. Nothing is written back,
     * so the stored cache is unchanged.
     */
    public static ResGetListLocation getRecentLocationV2(Set<String> addressIds) {
        final ResGetListLocation resLocations =  getRecentLocationV2();
        if(resLocations == null){
            return null;
        }
        if(resLocations.getLocationList() != null){
            resLocations.setLocationList(
                    resLocations.getLocationList().stream()
                            .filter(location -> !addressIds.contains(location.getAddressId()))
                            .collect(Collectors.toList())
            );
        }
        if(resLocations.getFavoriteLocations() != null){
            resLocations.setFavoriteLocations(
                    resLocations.getFavoriteLocations().stream()
                            .filter(location -> !addressIds.contains(location.getAddressId()))
                            .collect(Collectors.toList())
            );
        }
        return resLocations;
    }

    public static int getCountJob() {
        SharedPreferences shared = getShared();
        return shared.getInt(PREF_COUNT_JOB, 0);
    }
    /**
     * Reads the current count and writes it plus one; with no saved count the first call stores 1.
     * A later login overwrites it with the server value.
     */
    public static void updateCountJob() {
        Editor editor = getShared().edit();
        final int currentJob = getCountJob() + 1;
        editor.putInt(PREF_COUNT_JOB, currentJob);
        editor.apply();
    }

}
