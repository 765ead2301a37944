/*
 * Request body that carries only the credential and device fields inherited from ReqBase.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqUpdateUser extends ReqBase {
}
