/*
 * Holds one invoice: customer and creditor details, amounts and sums, status values and a list of
 * AddressInvoice lines, with plain getters and setters. It is Parcelable. writeToParcel and the
 * Parcel constructor move the same sequence of values, with the address list nested in the middle
 * as a typed list. The three Date fields are not in that sequence, so a copy rebuilt from a parcel
 * has them null. No method derives one amount from another; every value is stored and returned as
 * given.
 */
package com.valtero.customer.structure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class Invoice implements Parcelable {

    private String invoiceID;
    /**
     * invoiceDate, paymentDueDate and paymentSuccDate stay only on the original object and are
     * never parceled.
     */
    private Date invoiceDate;
    private Date paymentDueDate;
    private Date paymentSuccDate;
    private String betweenDate;
    private int customerID;
    private String customerAddress;
    private String customerTaxId;
    private double creditNet;
    private double prepaidNet;
    private double broughtForward;
    /**
     * vat is an int, while the VAT sum below is a double. They are parceled as writeInt and
     * writeDouble respectively.
     */
    private int vat;
    private String creditorName;
    private String creditorAddress;
    private String creditorTaxID;
    /**
     * sumAmount, sumVat, sumNetAmount and sumNetAmountWHT are independent values. Nothing here
     * keeps them consistent with each other or with listAddress.
     */
    private double sumAmount;
    private double sumVat;
    private double sumNetAmount;
    private double sumNetAmountWHT;
    private int invoiceStatus;
    private String customerName;
    private String customerPhone;
    private double paysbuyFee;
    private String paysbuyMethod;
    private String genTokenID;
    private String customerEmail;
    private int customerType;
    private int customerUserID;
    private double receiptAmount;
    private String receiptRemark;
    private String invoiceStatusEN;
    private String invoiceStatusTH;
    private String botCodePrefix;
    /**
     * No initializer, so this is null on a default-constructed Invoice. Both parcel methods handle
     * null: writeTypedList writes a -1 count and createTypedArrayList returns null for it.
     */
    private List<AddressInvoice> listAddress;

    /**
     * The reads mirror writeToParcel, not the field declarations. The status strings come back as
     * TH before EN, and the address list is read between receiptRemark and invoiceStatusTH.
     */
    protected Invoice(Parcel in) {
        invoiceID = in.readString();
        betweenDate = in.readString();
        customerID = in.readInt();
        customerAddress = in.readString();
        customerTaxId = in.readString();
        creditNet = in.readDouble();
        prepaidNet = in.readDouble();
        broughtForward = in.readDouble();
        vat = in.readInt();
        creditorName = in.readString();
        creditorAddress = in.readString();
        creditorTaxID = in.readString();
        sumAmount = in.readDouble();
        sumVat = in.readDouble();
        sumNetAmount = in.readDouble();
        sumNetAmountWHT = in.readDouble();
        invoiceStatus = in.readInt();
        customerName = in.readString();
        customerPhone = in.readString();
        paysbuyFee = in.readDouble();
        paysbuyMethod = in.readString();
        genTokenID = in.readString();
        customerEmail = in.readString();
        customerType = in.readInt();
        customerUserID = in.readInt();
        receiptAmount = in.readDouble();
        receiptRemark = in.readString();
        // Reads a count, then builds each element through AddressInvoice.CREATOR into a new
        // ArrayList. A -1 count gives null.
        listAddress = in.createTypedArrayList(AddressInvoice.CREATOR);
        invoiceStatusTH = in.readString();
        invoiceStatusEN = in.readString();
        botCodePrefix = in.readString();
    }

    /**
     * The write order is the layout the constructor relies on. Inserting a field means inserting
     * its write and its read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceID);
        dest.writeString(betweenDate);
        dest.writeInt(customerID);
        dest.writeString(customerAddress);
        dest.writeString(customerTaxId);
        dest.writeDouble(creditNet);
        dest.writeDouble(prepaidNet);
        dest.writeDouble(broughtForward);
        dest.writeInt(vat);
        dest.writeString(creditorName);
        dest.writeString(creditorAddress);
        dest.writeString(creditorTaxID);
        dest.writeDouble(sumAmount);
        dest.writeDouble(sumVat);
        dest.writeDouble(sumNetAmount);
        dest.writeDouble(sumNetAmountWHT);
        dest.writeInt(invoiceStatus);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeDouble(paysbuyFee);
        dest.writeString(paysbuyMethod);
        dest.writeString(genTokenID);
        dest.writeString(customerEmail);
        dest.writeInt(customerType);
        dest.writeInt(customerUserID);
        dest.writeDouble(receiptAmount);
        dest.writeString(receiptRemark);
        // Writes the count, then each element through AddressInvoice.writeToParcel. Each element
        // therefore needs a non-null addressDate, or this call throws.
        dest.writeTypedList(listAddress);
        // TH is written before EN. The constructor reads them in that order, the reverse of how
        // the fields are declared.
        dest.writeString(invoiceStatusTH);
        dest.writeString(invoiceStatusEN);
        // botCodePrefix is the last value in the parcel.
        dest.writeString(botCodePrefix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when an Invoice is unparceled, for example from an
     * Intent extra or a Bundle.
     */
    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Date getPaymentSuccDate() {
        return paymentSuccDate;
    }

    public void setPaymentSuccDate(Date paymentSuccDate) {
        this.paymentSuccDate = paymentSuccDate;
    }

    public String getBetweenDate() {
        return betweenDate;
    }

    public void setBetweenDate(String betweenDate) {
        this.betweenDate = betweenDate;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerTaxId() {
        return customerTaxId;
    }

    public void setCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
    }

    public double getCreditNet() {
        return creditNet;
    }

    public void setCreditNet(double creditNet) {
        this.creditNet = creditNet;
    }

    public double getPrepaidNet() {
        return prepaidNet;
    }

    public void setPrepaidNet(double prepaidNet) {
        this.prepaidNet = prepaidNet;
    }

    public double getBroughtForward() {
        return broughtForward;
    }

    public void setBroughtForward(double broughtForward) {
        this.broughtForward = broughtForward;
    }

    public int getVat() {
        return vat;
    }

    public void setVat(int vat) {
        this.vat = vat;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getCreditorAddress() {
        return creditorAddress;
    }

    public void setCreditorAddress(String creditorAddress) {
        this.creditorAddress = creditorAddress;
    }

    public String getCreditorTaxID() {
        return creditorTaxID;
    }

    public void setCreditorTaxID(String creditorTaxID) {
        this.creditorTaxID = creditorTaxID;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public double getSumVat() {
        return sumVat;
    }

    public void setSumVat(double sumVat) {
        this.sumVat = sumVat;
    }

    public double getSumNetAmount() {
        return sumNetAmount;
    }

    public void setSumNetAmount(double sumNetAmount) {
        this.sumNetAmount = sumNetAmount;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public double getPaysbuyFee() {
        return paysbuyFee;
    }

    public void setPaysbuyFee(double paysbuyFee) {
        this.paysbuyFee = paysbuyFee;
    }

    public String getPaysbuyMethod() {
        return paysbuyMethod;
    }

    public void setPaysbuyMethod(String paysbuyMethod) {
        this.paysbuyMethod = paysbuyMethod;
    }

    public String getGenTokenID() {
        return genTokenID;
    }

    public void setGenTokenID(String genTokenID) {
        this.genTokenID = genTokenID;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public int getCustomerUserID() {
        return customerUserID;
    }

    public void setCustomerUserID(int customerUserID) {
        this.customerUserID = customerUserID;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getReceiptRemark() {
        return receiptRemark;
    }

    public void setReceiptRemark(String receiptRemark) {
        this.receiptRemark = receiptRemark;
    }

    /**
     * Returns the stored list itself, which may be null when nothing set or unparceled a list.
     */
    public List<AddressInvoice> getListAddress() {
        return listAddress;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list are visible here
     * and are parceled by writeToParcel.
     */
    public void setListAddress(List<AddressInvoice> listAddress) {
        this.listAddress = listAddress;
    }

    public String getInvoiceStatusEN() {
        return invoiceStatusEN;
    }

    public void setInvoiceStatusEN(String invoiceStatusEN) {
        this.invoiceStatusEN = invoiceStatusEN;
    }

    public String getInvoiceStatusTH() {
        return invoiceStatusTH;
    }

    public void setInvoiceStatusTH(String invoiceStatusTH) {
        this.invoiceStatusTH = invoiceStatusTH;
    }

    /**
     * All fields keep their Java defaults: null references, numbers zero. listAddress and the
     * dates are null until set.
     */
    public Invoice() {
        super();
    }

    /**
     * sumNetAmountWHT is parceled as a double, directly after sumNetAmount.
     */
    public double getSumNetAmountWHT() {
        return sumNetAmountWHT;
    }

    public void setSumNetAmountWHT(double sumNetAmountWHT) {
        this.sumNetAmountWHT = sumNetAmountWHT;
    }

    /**
     * Not validated; the stored value is written to the parcel as is, including null.
     */
    public void setBotCodePrefix(String botCodePrefix) {
        this.botCodePrefix = botCodePrefix;
    }

    public String getBotCodePrefix() {
        return botCodePrefix;
    }

}
