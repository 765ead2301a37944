/*
 * Holds one address line of an invoice (a detail number, an address, a date, a net amount and a
 * discount) as a mutable bean. It can be passed between Android components as a Parcel or through
 * Java serialization. The CREATOR rebuilds an instance through the private Parcel constructor,
 * which must read the values in the order writeToParcel writes them. Invoice carries a list of
 * these, and the payment-detail adapter shows them as list rows.
 */
package com.valtero.customer.structure;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class AddressInvoice implements Parcelable , Serializable{

	int invoiceDetail;
	String address;
	Date addressDate;
	double netAmount;
	double discount;
	
	/**
	 * Used by Parcel when it unparcels this type, including Invoice's createTypedArrayList call,
	 * which builds each list element through this creator.
	 */
	public static final Parcelable.Creator<AddressInvoice> CREATOR = new Creator<AddressInvoice>() {
		public AddressInvoice createFromParcel(Parcel in) {
			return new AddressInvoice(in);
		}

		public AddressInvoice[] newArray(int size) {
			return new AddressInvoice[size];
		}
	};

	/**
	 * The read order (address, date, net amount, discount, detail number) differs from the field
	 * declaration order but matches writeToParcel. Any mismatch in position or type shifts every
	 * later read.
	 */
	private AddressInvoice(Parcel in) {
		address = in.readString();
		addressDate = new Date(in.readLong());
		netAmount = in.readDouble();
		discount = in.readDouble();
		invoiceDetail = in.readInt();
	}

	/**
	 * Leaves the address and the date null and all numbers zero, so addressDate must be set before
	 * this object is parceled.
	 */
	public AddressInvoice() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(address);
		// The date travels as epoch milliseconds. Calling getTime() on a null addressDate throws
		// NullPointerException here.
		dest.writeLong(addressDate.getTime());
		dest.writeDouble(netAmount);
		dest.writeDouble(discount);
		dest.writeInt(invoiceDetail);
		
	}

	public int getInvoiceDetail() {
		return invoiceDetail;
	}

	public void setInvoiceDetail(int invoiceDetail) {
		this.invoiceDetail = invoiceDetail;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getAddressDate() {
		return addressDate;
	}

	public void setAddressDate(Date addressDate) {
		this.addressDate = addressDate;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

}
