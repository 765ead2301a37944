/*
 * Collects server endpoint addresses as string constants, built by appending a path to a base
 * prefix: most use API_PREFIX, URL_REFER_CODE uses API_PREFIX2, URL_ADD_CARD uses VALTERO_WEB_URL,
 * and a few are fixed absolute addresses. Because the fields are final and built at class load,
 * they do not follow later changes to demo mode; getRealUrl rewrites a finished URL at call time,
 * and getBaseUrl picks the base prefix afresh on each call.
 */
package com.valtero.customer.api;

import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.services.User;

import okhttp3.MediaType;

/**
 * Endpoint URLs are built once, when the class loads, from string resources. ValteroApp.getApp()
 * must be ready before any field here is first read.
 */
public class API {
    /**
     * Read from resources once; if the resource value does not contain API_PREFIX_PROD, getRealUrl
     * leaves URLs built on it untouched even in demo mode.
     */
    private static final String API_PREFIX = ValteroApp.getApp().getString(R.string.api_url_prefix);
    private static final String API_PREFIX2 = ValteroApp.getApp().getString(R.string.api_url_prefix2);
    /**
     * API_PREFIX_PROD begins with this same text, so any URL containing API_PREFIX_PROD also
     * contains this one; getRealUrl depends on that when it picks its branch.
     */
    private static final String API_PREFIX2_PROD = "https://www.app.example/";
    private static final String API_PREFIX_PROD = "https://www.app.example/app_api_prod/api/";
    private static final String VALTERO_WEB_URL = ValteroApp.getApp().getString(R.string.valtero_web_url);

    /**
     * OkHttp media type for JSON request bodies, declaring UTF-8 as the charset.
     */
    public static final MediaType M_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Paths are appended straight onto the prefix, so each trailing slash, or its absence, is part
     * of the address the server receives.
     */
    public static final String SIGN_UP = API_PREFIX + "v2/signup_mobile/";
    public static final String LOGIN = API_PREFIX + "v2/login/";
    public static final String PROMOTION = API_PREFIX + "promotion/";
    public static final String ESTIMATE_PRICE = API_PREFIX + "estimate_price/";
    public static final String CREATE_JOB = API_PREFIX + "create_job/";
    public static final String CREATED_JOB = API_PREFIX + "job/created";
    public static final String CHECK_PROMOTION = API_PREFIX + "check_promocode_v2/";
    public static final String LIST_LOCATION = API_PREFIX + "list_location/";
    public static final String LIST_LOCATION_V2 = API_PREFIX + "get_list_location/";
    public static final String API_ADD_FAVORITE_LOCATION = API_PREFIX + "location/favorite";
    public static final String OTP_SEND = API_PREFIX + "otp/send";
    public static final String OTP_VERIFY = API_PREFIX + "otp/verify";
    public static final String VERIFY_CODE = API_PREFIX + "verify_code";
    public static final String RESEND_VERIFY_CODE = API_PREFIX + "resend_verify_code";
    public static final String UPDATE_USER_PROFILES = API_PREFIX + "update_user/";

    public static final String INVOICE_NOT_PAY = API_PREFIX + "invoice_not_pay/";

    public static final String URL_API_INVOICE_PAID_V2 = API_PREFIX + "invoice_paid_v2/";
    public static final String URL_API_INVOICE_DETAIL = API_PREFIX + "invoice_detail/";
    public static final String JOB_RATING = API_PREFIX + "job_rating/";
    public static final String UPDATE_PASSWORD_V2 = API_PREFIX + "v2/updateNewPassword/";
    public static final String COMPLETE_JOB = API_PREFIX + "complete_job_v2";
    public static final String CURRENT_JOB = API_PREFIX + "current_job";


    // pay invoice
    public static final String API_PAY_WITH_CC              = API_PREFIX + "cc_pay_with_card";
    public static final String API_PAY_WITH_TOKEN           = API_PREFIX + "cc_pay_with_token";
    public static final String API_GET_TOKEN                = API_PREFIX + "cc_get_token";
    public static final String API_PAY_WITH_CS              = API_PREFIX + "cc_pay_with_cashall";
    public static final String API_PAY_WITH_OB              = API_PREFIX + "ob_pay_with_onlinebank";
    public static final String API_CHECK_PAY_STATUS_CC      = API_PREFIX + "cc_check_card_status";
    public static final String URL_SOLVILIX_GET_PUBLIC_KEY = API_PREFIX + "cc_solvilix_public_key";
    public static final String URL_SOLVILIX_CREATE_CUSTOMER = API_PREFIX + "cc_solvilix_create_customer";
    public static final String URL_SOLVILIX_ADD_CARD = API_PREFIX + "cc_solvilix_add_card_to_customer";
    public static final String URL_SOLVILIX_PAY_INVOICE_VIA_INTERNETBANKING = API_PREFIX + "cc_solvilix_pay_invoice_via_internetbanking";
    public static final String URL_SOLVILIX_LIST_INTERNETBANKING = API_PREFIX + "cc_solvilix_list_internetbanking";
    public static final String URL_SOLVILIX_LIST_BILL_PAYMENT = API_PREFIX + "cc_solvilix_list_bill_payment";
    public static final String URL_SOLVILIX_PAY_INVOICE_VIA_BILL_PAYMENT = API_PREFIX + "cc_solvilix_pay_invoice_via_bill_payment";
    public static final String URL_LIST_CARDS = API_PREFIX + "payment/customer/cards";
    public static final String URL_SET_DEFAULT_CARD = API_PREFIX + "payment/customer/cards/default";
    /**
     * ::card_id marks where the card id goes in the path; this string still holds the token
     * itself.
     */
    public static final String URL_DELETE_CARD = API_PREFIX + "payment/customer/card/::card_id/delete";
    public static final String URL_WALLET_CREDIT_CARD_CHARGE = API_PREFIX + "payment/wallet/credit_card/charge";
    public static final String URL_INVOICE_CREDIT_CARD_CHARGE = API_PREFIX + "payment/invoice/credit_card/charge";

    public static final String URL_CHECK_APP_VERSION             = API_PREFIX + "check_support_app_version";
    public static final String URL_INITIAL_DATA_V2             = API_PREFIX + "init_data_v2";

    public static final String URL_REMOVE_LOCATION             = API_PREFIX + "remove_location/";
    // LINE PAY
    public static final String URL_LINE_PAY_CHECK_ACCOUNT             = API_PREFIX + "linepay_check_account";
    // refer code
    public static final String URL_REFER_CODE = API_PREFIX2 + "signupRefer/";

    // URL FREE CREDIT MORE DETAIL
    public static final String URL_FREE_CREDIT_MORE_DETAIL_EN   = "https://www.app.example/terms_referral_en.jsp";
    public static final String URL_FREE_CREDIT_MORE_DETAIL_TH    = "https://www.app.example/terms_referral_th.jsp";

    // URL FAVORITE DRIVER
    public static final String URL_ADD_BLOCK_DRIVER                 = API_PREFIX + "add_block_driver";
    public static final String URL_ADD_FAVORITE_DRIVER              = API_PREFIX + "add_favorite_driver";
    public static final String URL_GET_FAVORITE_DRIVER              = API_PREFIX + "get_list_favorite_driver";
    public static final String URL_REMOVE_FAVORITE_DRIVER           = API_PREFIX + "remove_favorite_driver";
    public static final String URL_UPDATE_FIX_DRIVER                = API_PREFIX + "update_fix_driver";

    public static final String URL_CHANGE_PASSWORD  = API_PREFIX + "change_password";
    /**
     * Ends with the user_id query key and an equals sign, so the caller appends only the id value.
     */
    public static final String URL_GET_INVOICE_OVERDUE             = API_PREFIX + "v2/invoice/overdue?user_id=";

    public static final String URL_FEEDBACK_US    = "https://form.jotform.me/73508813025453?platform=android";
    public static final String URL_FORM_ENABLE_INVOICE = "https://form.jotform.co/73322080925856";
    public static final String URL_VALTERO_LINE    = "https://line.me/R/ti/p/%40VALTERO";
    public static final String API_NEWS    = API_PREFIX + "v2/news";
    public static final String API_UNREAD_NEWS    = API_PREFIX + "v2/news/unread/count";
    public static final String API_JOB_RATING    = API_PREFIX + "job_waiting_for_rating";
    public static final String URL_DOWNLOAD_INVOICE    = API_PREFIX + "invoice/";
    public static final String API_OPTIMIZE = API_PREFIX + "optimize/";
    /**
     * Unlike its neighbours, this holds only a path with no prefix, so it is not a complete
     * address on its own.
     */
    public static final String API_SEARCH_ADDRESS_BY_LOCATION = "search_address_by_location";

    public static final String URL_ADD_CARD = VALTERO_WEB_URL + "add-card";

    public static final String URL_CHONBURI_BETA = "https://customer.app.example/chonburi";

    // In demo mode, production URLs are redirected to the demo server
    public static String getRealUrl(String url) {
        if (User.isValteroDemo()) {
            // The API_PREFIX_PROD test must come first: such a URL also contains API_PREFIX2_PROD,
            // so testing the shorter prefix first would swap in the image prefix instead. Example:
            // a login URL under API_PREFIX_PROD takes this branch and gets api_demo_url_prefix in
            // place of that prefix.
            if (url.contains(API_PREFIX_PROD)) {
                String urlMock = ValteroApp.getApp().getString(R.string.api_demo_url_prefix);
                // String.replace swaps every occurrence, and only one branch runs, so a URL gets
                // at most one kind of rewrite; a null url throws in demo mode but is returned
                // unchanged otherwise.
                url = url.replace(API_PREFIX_PROD, urlMock);
            } else if (url.contains(API_PREFIX2_PROD)) {
                String urlMock = ValteroApp.getApp().getString(R.string.api_demo_url_image);
                url = url.replace(API_PREFIX2_PROD, urlMock);
            }
        }

        return url;
    }

    public static String getBaseUrl(){
        // Reads the resource on each call instead of using API_PREFIX, so the result follows the
        // current demo flag.
        String url = ValteroApp.getApp().getString(R.string.api_url_prefix);
        if(User.isValteroDemo()){
            url = ValteroApp.getApp().getString(R.string.api_demo_url_prefix);
        }
        return url;
    }
}
