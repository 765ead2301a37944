/*
 * Carries one job record as a flat mutable bean of strings, numbers, a boolean and a list of
 * LocationList entries, with plain getters and setters. It is Parcelable, so it can pass between
 * Android components. writeToParcel fixes the parcel layout, and the Parcel constructor reads the
 * same sequence back. paymentType is not in that layout, so a copy rebuilt from a parcel has
 * paymentType null. No getter or setter computes or checks anything; values are stored and
 * returned exactly as given.
 */
package com.valtero.customer.structure;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryDto implements Parcelable {

    private String lastName;
    private int raiting;
    private String apiKey;
    /**
     * jobDate, startTime, finishTime and jobTime are kept as strings. This class never parses
     * them, so their format is whatever the setter received.
     */
    private String jobDate;
    private String channel;
    private double netPrice;
    private String remark;
    private String valteroPhone;
    private String deviceId;
    private String phoneNo;
    private String raitingComment;
    private String password;
    private String jobStatusTh;
    private String valteroName;
    private String promoCode;
    private String startTime;
    private double totalDistance;
    private String jobType;
    private String finishTime;
    private String jobStatusEn;
    private String userName;
    private String jobDesc;
    /**
     * Parceled as a single byte: 1 for true and 0 for false.
     */
    private boolean haveReturn;
    private String firstName;
    private String jobId;
    private int totalSize;
    private double normalPrice;
    private int totalWeight;
    private int userType;
    private String option;
    private String jobTime;
    private String valteroPromptpay;
    /**
     * Starts as an empty list, so a default-constructed object returns a non-null list until
     * setLocationList is given null.
     */
    private List<LocationList> locationList = new ArrayList<>();
    private String valteroImageUrl;
    /**
     * paymentType is neither written nor read in the parcel methods; it survives only on the
     * original object.
     */
    private String paymentType;
    private String valteroId;

    /**
     * Reads in the exact order writeToParcel writes, which is not the declaration order.
     * valteroPromptpay follows valteroName, and jobTime follows startTime. Each read must match
     * its write in both position and type, or every later field is misread.
     */
    protected HistoryDto(Parcel in) {
        lastName = in.readString();
        raiting = in.readInt();
        apiKey = in.readString();
        jobDate = in.readString();
        channel = in.readString();
        netPrice = in.readDouble();
        remark = in.readString();
        valteroPhone = in.readString();
        deviceId = in.readString();
        phoneNo = in.readString();
        raitingComment = in.readString();
        password = in.readString();
        jobStatusTh = in.readString();
        valteroName = in.readString();
        valteroPromptpay = in.readString();
        promoCode = in.readString();
        startTime = in.readString();
        jobTime = in.readString();
        totalDistance = in.readDouble();
        jobType = in.readString();
        finishTime = in.readString();
        jobStatusEn = in.readString();
        userName = in.readString();
        jobDesc = in.readString();
        // Any non-zero byte reads as true, which matches the 1/0 that writeToParcel writes.
        haveReturn = in.readByte() != 0;
        firstName = in.readString();
        jobId = in.readString();
        totalSize = in.readInt();
        normalPrice = in.readDouble();
        totalWeight = in.readInt();
        userType = in.readInt();
        option = in.readString();
        // A fresh list is created before readList because readList adds into an existing list.
        // Reusing the field's initial list would work too, but a new one guarantees no leftover
        // entries. Elements are resolved with LocationList's class loader.
        locationList = new ArrayList<LocationList>();
        in.readList(locationList, LocationList.class.getClassLoader());
        valteroImageUrl = in.readString();
        // This is the final read and pairs with the final write in writeToParcel. A field added
        // anywhere must be added at the same position in both methods.
        valteroId = in.readString();
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }



    /**
     * Android finds this static field by name when unparceling. newArray is used when an array of
     * this type is unparceled.
     */
    public static final Creator<HistoryDto> CREATOR = new Creator<HistoryDto>() {
        @Override
        public HistoryDto createFromParcel(Parcel in) {
            return new HistoryDto(in);
        }

        @Override
        public HistoryDto[] newArray(int size) {
            return new HistoryDto[size];
        }
    };

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRaiting(int raiting) {
        this.raiting = raiting;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setValteroPhone(String valteroPhone) {
        this.valteroPhone = valteroPhone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRaitingComment(String raitingComment) {
        this.raitingComment = raitingComment;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setJobStatusTh(String jobStatusTh) {
        this.jobStatusTh = jobStatusTh;
    }

    public void setValteroName(String valteroName) {
        this.valteroName = valteroName;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setJobStatusEn(String jobStatusEn) {
        this.jobStatusEn = jobStatusEn;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public void setHaveReturn(boolean haveReturn) {
        this.haveReturn = haveReturn;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setNormalPrice(double normalPrice) {
        this.normalPrice = normalPrice;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getLastName() {
        return lastName;
    }

    public int getRaiting() {
        return raiting;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getJobDate() {
        return jobDate;
    }

    public String getChannel() {
        return channel;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getValteroPhone() {
        return valteroPhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRaitingComment() {
        return raitingComment;
    }

    public String getPassword() {
        return password;
    }

    public String getJobStatusTh() {
        return jobStatusTh;
    }

    public String getValteroName() {
        return valteroName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getJobType() {
        return jobType;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getJobStatusEn() {
        return jobStatusEn;
    }

    public String getUserName() {
        return userName;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public boolean isHaveReturn() {
        return haveReturn;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getJobId() {
        return jobId;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public double getNormalPrice() {
        return normalPrice;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public int getUserType() {
        return userType;
    }

    public String getOption() {
        return option;
    }

    /**
     * Strings are null, numbers are zero, haveReturn is false and locationList is empty until the
     * setters run.
     */
    public HistoryDto() {

    }

    /**
     * Zero means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove entries change
     * this object's list.
     */
    public List<LocationList> getLocationList() {
        return locationList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * here, and null is accepted.
     */
    public void setLocationList(List<LocationList> locationList) {
        this.locationList = locationList;
    }

    public String getValteroImageUrl() {
        return valteroImageUrl;
    }

    public void setValteroImageUrl(String valteroImageUrl) {
        this.valteroImageUrl = valteroImageUrl;
    }

    public String getValteroId() {
        return valteroId;
    }

    public void setValteroId(String valteroId) {
        this.valteroId = valteroId;
    }

    public String getValteroPromptpay() {
        return valteroPromptpay;
    }

    public void setValteroPromptpay(String valteroPromptpay) {
        this.valteroPromptpay = valteroPromptpay;
    }

    /**
     * flags is ignored. The order of these writes is the contract the Parcel constructor follows:
     * strings, ints and doubles must be read back with the same read method, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastName);
        dest.writeInt(raiting);
        dest.writeString(apiKey);
        dest.writeString(jobDate);
        dest.writeString(channel);
        dest.writeDouble(netPrice);
        dest.writeString(remark);
        dest.writeString(valteroPhone);
        dest.writeString(deviceId);
        dest.writeString(phoneNo);
        dest.writeString(raitingComment);
        dest.writeString(password);
        dest.writeString(jobStatusTh);
        dest.writeString(valteroName);
        dest.writeString(valteroPromptpay);
        dest.writeString(promoCode);
        dest.writeString(startTime);
        dest.writeString(jobTime);
        dest.writeDouble(totalDistance);
        dest.writeString(jobType);
        dest.writeString(finishTime);
        dest.writeString(jobStatusEn);
        dest.writeString(userName);
        dest.writeString(jobDesc);
        // The boolean is written as one byte because the parcel calls here only take numbers,
        // strings and lists. The constructor's != 0 test restores it.
        dest.writeByte((byte) (haveReturn ? 1 : 0));
        dest.writeString(firstName);
        dest.writeString(jobId);
        dest.writeInt(totalSize);
        dest.writeDouble(normalPrice);
        dest.writeInt(totalWeight);
        dest.writeInt(userType);
        dest.writeString(option);
        // writeList writes each element through Parcel's generic value writer, so each
        // LocationList entry must be of a type that writer supports.
        dest.writeList(locationList);
        dest.writeString(valteroImageUrl);
        dest.writeString(valteroId);
    }

}
