/*
 * Parcelable carrier of price and promotion values, all held as strings, so they can be put into a
 * Bundle or Intent. writeToParcel and the Parcel constructor handle the six strings in one fixed
 * order, and CREATOR rebuilds objects through that constructor.
 */
package com.valtero.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoAndPrice implements Parcelable {
    /**
     * Required by Parcelable; Android calls createFromParcel when unpacking a single object and
     * newArray when it needs an array.
     */
    public static final Creator<PromoAndPrice> CREATOR = new Creator<PromoAndPrice>() {
        @Override
        public PromoAndPrice createFromParcel(Parcel in) {
            return new PromoAndPrice(in);
        }

        @Override
        public PromoAndPrice[] newArray(int size) {
            return new PromoAndPrice[size];
        }
    };
    private String netPrice;
    private String discount;
    private String promo;
    private String distance;
    private String freeCredit;
    private String normalPrice;

    /**
     * Reads in the order writeToParcel writes: net price, normal price, discount, free credit,
     * distance, then promo. This differs from the field declaration order, so both methods must
     * change together.
     */
    protected PromoAndPrice(Parcel in) {
        netPrice = in.readString();
        normalPrice = in.readString();
        discount = in.readString();
        freeCredit = in.readString();
        distance = in.readString();
        promo = in.readString();
    }

    public PromoAndPrice() {
    }

    public String getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(String netPrice) {
        this.netPrice = netPrice;
    }

    public String getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(String normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFreeCredit() {
        return freeCredit;
    }

    public void setFreeCredit(String freeCredit) {
        this.freeCredit = freeCredit;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reordering here needs the same change in the Parcel constructor, or the values land
        // in the wrong fields.
        dest.writeString(netPrice);
        dest.writeString(normalPrice);
        dest.writeString(discount);
        dest.writeString(freeCredit);
        dest.writeString(distance);
        dest.writeString(promo);
    }
}
