/*
 * Request body that adds nothing to ReqBase and sends only inherited fields.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqNews extends ReqBase {
}
