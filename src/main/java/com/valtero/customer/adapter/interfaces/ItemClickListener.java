/*
 * Callback that receives the OtherPaymentChannel row a user tapped.
 */
package com.valtero.customer.adapter.interfaces;

import com.valtero.customer.model.OtherPaymentChannel;

public interface ItemClickListener {

    void onClickItem(OtherPaymentChannel otherPaymentChannel);
}
