/*
 * Mutable holder that keeps an order's inputs together with its summary response. Every field
 * stays unset (null or false) until its setter runs. Getters and setters pass values straight
 * through, with no checks or copying.
 */
package com.valtero.customer.model;

import java.util.List;

public class OrderCache {
    private String remark;
    private String promoCode;
    /**
     * Holds the summary object itself, not a copy.
     */
    private ResponseOrderSummary orderSummary;
    /**
     * The list reference is kept as given, so later changes made by the caller or through
     * getLocations show up here as well.
     */
    private List<ContactPoint> locations;
    private boolean hasRoundTrip;
    private String vehicleType;
    private String deliveryTypeId;
    private String options;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public ResponseOrderSummary getOrderSummary() {
        return orderSummary;
    }

    public void setOrderSummary(ResponseOrderSummary orderSummary) {
        this.orderSummary = orderSummary;
    }

    public List<ContactPoint> getLocations() {
        return locations;
    }

    public void setLocations(List<ContactPoint> locations) {
        this.locations = locations;
    }

    /**
     * Named isHasRoundTrip, the bean getter form for a boolean field called hasRoundTrip.
     */
    public boolean isHasRoundTrip() {
        return hasRoundTrip;
    }

    public void setHasRoundTrip(boolean hasRoundTrip) {
        this.hasRoundTrip = hasRoundTrip;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public void setDeliveryTypeId(String deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
