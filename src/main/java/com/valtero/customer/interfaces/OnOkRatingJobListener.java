/*
 * Callback carrying an integer rating and a comment string through onOk.
 */
package com.valtero.customer.interfaces;

public interface OnOkRatingJobListener {
    void onOk(int rating, String comment);
}
