/*
 * Request codes drawn from GenCode.ReqCode.add() when this class is first initialized.
 */
package com.valtero.customer.remaster.constants;

import com.valtero.customer.remaster.utils.GenCode;

public class ReqCode {
    public final static int REQ_LOCATION_UPDATER = GenCode.ReqCode.add();
}
