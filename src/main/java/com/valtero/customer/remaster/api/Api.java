/*
 * Holds the relative endpoint paths that the Retrofit interfaces in this package place in their
 * GET and POST annotations. Each must stay a compile-time String constant, because annotation
 * values accept nothing else, and the class is package-private, so only code in this package can
 * reference them. None starts with a slash, so Retrofit resolves each against the base URL's path
 * rather than the host root: with a base URL ending in /api/, API_CREATE_JOB becomes
 * .../api/create_job.
 */
package com.valtero.customer.remaster.api;

class Api {

    // region initials data
    static final String API_INITIAL_APP_DATA = "init_data";
    static final String API_LIST_SAVED_LOCATION_V2 = "get_list_location";

    // region suggest search
    static final String API_GET_SUGGEST_PLACE = "get_suggest_place_list";
    static final String API_LOCATION_DRIVERS = "get_near_drivers";
    /**
     * Versioned endpoint under a v2 segment, still resolved below the base URL path like the
     * unversioned one above.
     */
    static final String API_LOCATION_DRIVERS_V2 = "v2/get_near_drivers";
    static final String API_ADD_FAVORITE_LOCATION = "location/favorite";
    static final String API_REMOVE_LOCATION = "remove_location";
    static final String API_TEXT_SEARCH = "text_search";

    // region check promotion
    static final String API_CHECK_PROMOTION = "check_promocode_v2";

    // region complete job
    static final String API_COMPLETE_JOB = "complete_job_v2";

    static final String API_CHECK_APP_VERSION = "check_support_app_version";
    static final String API_ESTIMATE_PRICE = "estimate_price";
    static final String API_CREATE_JOB = "create_job";
    static final String API_CANCEL_CREATED_JOB = "cancel_created_job";

    static final String API_INVOICE_UNPAID = "invoice_not_pay";
    static final String API_INVOICE_PAID = "invoice_paid_v2";

    static final String API_INVOICE_DETAIL = "invoice_detail";
    static final String API_CURRENT_JOB = "current_job";

    static final String API_VERIFY_CODE = "verify_code";
    static final String API_RESEND_VERIFY_CODE = "resend_verify_code";
    static final String API_JOB_RATING = "job_rating";

    // region job detail api
    static final String API_JOB_DETAIL = "job_detail";

    static final String API_PROMOTION = "promotion";
    static final String API_UPDATE_USER_PROFILES = "update_user";
    static final String API_CUSTOMER_NEED_HELP = "customer_need_help";
    static final String API_SAVE_LOCATION = "save_location";
}
