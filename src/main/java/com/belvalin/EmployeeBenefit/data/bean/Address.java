/*
 * Shipping address that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the five strings in the same order (id, consignee,
 * phoneNo, zipCode, detailAddress); changing one side without the other shifts every field after
 * that point.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class Address implements Parcelable {

    /**
     * The Parcelable contract requires CREATOR; instances are rebuilt from a Parcel through it.
     */
    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String id;
    //收货人
    public String consignee;
    public String phoneNo;
    //所在地区
    public String zipCode;
    //详细地址
    public String detailAddress;

    public Address() {
    }

    protected Address(Parcel in) {
        this.id = in.readString();
        this.consignee = in.readString();
        this.phoneNo = in.readString();
        this.zipCode = in.readString();
        this.detailAddress = in.readString();
    }

    /**
     * id is left unchanged, and the argument order here differs from the parcel order, so callers
     * must pass detailAddress before zipCode.
     */
    public void setValue(String consignee, String phoneNo, String detailAddress, String zipCode) {
        this.consignee = consignee;
        this.phoneNo = phoneNo;
        this.detailAddress = detailAddress;
        this.zipCode = zipCode;
    }

    public String getId() {
        return id;
    }

    public String getConsingee() {
        return consignee;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.consignee);
        dest.writeString(this.phoneNo);
        dest.writeString(this.zipCode);
        dest.writeString(this.detailAddress);
    }
}
