/*
 * Request body adding invoice, card, contact, amount, language, token and bank fields to ReqBase.
 * With no constructor or accessors, these private fields are reachable only through reflection.
 */
package com.valtero.customer.remaster.api.request;

import com.valtero.customer.remaster.api.base.ReqBase;

public class ReqPaysbuy extends ReqBase {
    private String invoiceNo;
    private String invoiceId;
    private String cardNo;
    private String cardholdername;
    private String expMonth;
    private String expYear;
    private String email;
    private String mobile;
    private String totalAmount;
    private String language;
    private String tokenId;
    private String apCode;
    private String createToken;
    private String bank;
}
