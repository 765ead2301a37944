/*
 * Remembers the user's chosen payment method in a private SharedPreferences file named after this
 * class. The choice is a PaymentChoice constant stored as its ordinal and turned back into a
 * constant with fromOrdinal, while fromString and getString convert between constants and their
 * string names. Because the stored number is the ordinal, the declaration order of the constants
 * and the cases in fromOrdinal must stay in step, or saved choices will read back as a different
 * method.
 */
package com.valtero.customer.services;

import android.content.Context;
import android.content.SharedPreferences;

public class PaymentSettingPref {
    public static final String TAG = PaymentSettingPref.class.getSimpleName();
    public static final String PREF_SAVE_PAYMENT = "save_payment";


    private static final String STR_CREDIT_CARD = "creditcard";
    private static final String STR_LINE_PAY = "linepay";
    private static final String STR_CASH = "cash";
    private static final String STR_INVOICE = "invoice";
    private static final String STR_PREPAID = "prepaid";
    private static final String STR_PROMPTPAY = "promptpay";
    private static final String STR_OTHER = "other";
    private static final String STR_UNKNOWN = "";


    /**
     * Order matters: each constant's position is the number that setSelectedPaymentChoice saves.
     */
    public enum PaymentChoice {
        SAVE_CREDIT_CARD,
        SAVE_LINE_PAY,
        SAVE_CASH,
        SAVE_INVOICE,
        SAVE_PREPAID,
        SAVE_PROMPTPAY,
        SAVE_OTHER;

        /**
         * Maps 0 to 6 onto the constants in declaration order, so 2 gives SAVE_CASH; any other
         * number, including the -1 fallback from getSelectedPaymentChoice, gives null.
         */
        public static PaymentChoice fromOrdinal(int sel) {
            switch (sel) {
                case 0:
                    return PaymentChoice.SAVE_CREDIT_CARD;
                case 1:
                    return PaymentChoice.SAVE_LINE_PAY;
                case 2:
                    return PaymentChoice.SAVE_CASH;
                case 3:
                    return PaymentChoice.SAVE_INVOICE;
                case 4:
                    return SAVE_PREPAID;
                case 5:
                    return SAVE_PROMPTPAY;
                case 6:
                    return PaymentChoice.SAVE_OTHER;
                default:
                    return null;
            }
        }

        /**
         * Exact, case-sensitive match on the string names above, so "linepay" gives SAVE_LINE_PAY,
         * while null or any other string, such as "LinePay", gives null.
         */
        public static PaymentChoice fromString(String payment) {
            if (payment == null) {
                return null;
            }
            switch (payment) {
                case STR_CREDIT_CARD:
                    return PaymentChoice.SAVE_CREDIT_CARD;
                case STR_LINE_PAY:
                    return PaymentChoice.SAVE_LINE_PAY;
                case STR_CASH:
                    return PaymentChoice.SAVE_CASH;
                case STR_INVOICE:
                    return PaymentChoice.SAVE_INVOICE;
                case STR_OTHER:
                    return PaymentChoice.SAVE_OTHER;
                case PaymentSettingPref.STR_PREPAID:
                    return SAVE_PREPAID;
                case PaymentSettingPref.STR_PROMPTPAY:
                    return SAVE_PROMPTPAY;
                default:
                    return null;
            }
        }

        /**
         * The inverse of fromString for every constant, so fromString(c.getString()) returns c.
         */
        public String getString() {
            switch (this) {
                case SAVE_CREDIT_CARD:
                    return STR_CREDIT_CARD;
                case SAVE_LINE_PAY:
                    return STR_LINE_PAY;
                case SAVE_CASH:
                    return STR_CASH;
                case SAVE_INVOICE:
                    return STR_INVOICE;
                case SAVE_PREPAID:
                    return STR_PREPAID;
                case SAVE_PROMPTPAY:
                    return STR_PROMPTPAY;
                case SAVE_OTHER:
                    return STR_OTHER;
                // Reached only by a constant that has no case above.
                default:
                    throw new IncompatibleClassChangeError();
            }
        }
    }

    private final Context mContext;

    private PaymentSettingPref(Context context) {
        this.mContext = context;
    }

    public static PaymentSettingPref from(Context context) {
        return new PaymentSettingPref(context);
    }

    /**
     * paymentSelected must not be null, since its ordinal is read. commit writes to disk before
     * returning, unlike the apply used by the other preference classes.
     */
    public synchronized void setSelectedPaymentChoice(PaymentChoice paymentSelected) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(PREF_SAVE_PAYMENT, paymentSelected.ordinal());
        editor.commit();
    }

    public PaymentChoice getSelectedPaymentChoice() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        // Returns null both when nothing was saved and, through fromOrdinal, when the saved number
        // is out of range.
        if (!sharedPreferences.contains(PREF_SAVE_PAYMENT)) {
            return null;
        }

        int selected = sharedPreferences.getInt(PREF_SAVE_PAYMENT, -1);
        return PaymentChoice.fromOrdinal(selected);
    }
}
