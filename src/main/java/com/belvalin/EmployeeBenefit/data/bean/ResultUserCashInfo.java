/*
 * Holds a user's spendable amounts and makes them Parcelable: balance and integral as doubles,
 * four policy values as strings, and a list of BdedListMode entries. writeToParcel and the Parcel
 * constructor must move the same seven values in the same order. CREATOR connects that constructor
 * to the Parcelable contract.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：该bean存储用户相关的可消费金额及其相关状态
 */
public class ResultUserCashInfo implements Parcelable
{
    public double balance;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double integral;
    /**
     * 单项扶贫总金额
     */
    public String policyTotal;

    /**
     * 单项扶贫金额可用
     */
    public String policyBalance;

    /**
     * 单项扶贫已消费
     */
    public String policyUsed;

    /** 单项扶贫状态 */
    public String policyStatus;

    public List<BdedListMode> bdedList;

    public List<BdedListMode> getBdedList() {
        return bdedList;
    }

    public void setBdedList(List<BdedListMode> bdedList) {
        this.bdedList = bdedList;
    }


    public String getPolicyTotal() {
        return policyTotal;
    }

    public void setPolicyTotal(String policyTotal) {
        this.policyTotal = policyTotal;
    }

    public String getPolicyBalance() {
        return policyBalance;
    }

    public void setPolicyBalance(String policyBalance) {
        this.policyBalance = policyBalance;
    }

    public String getPolicyUsed() {
        return policyUsed;
    }

    public void setPolicyUsed(String policyUsed) {
        this.policyUsed = policyUsed;
    }

    public String getPolicyStatus() {
        return policyStatus;
    }

    public void setPolicyStatus(String policyStatus) {
        this.policyStatus = policyStatus;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is balance, integral, the four strings, then the list. A new field must go at
        // the same position here and in the constructor, or every later value is read from the
        // wrong slot.
        dest.writeDouble(balance);
        dest.writeDouble(integral);
        dest.writeString(policyTotal);
        dest.writeString(policyBalance);
        dest.writeString(policyUsed);
        dest.writeString(policyStatus);
        // Every element must be of a type that Parcel.writeList can write.
        dest.writeList(bdedList);
    }

    public ResultUserCashInfo()
    {
    }

    protected ResultUserCashInfo(Parcel in)
    {
        // Reads in exactly the order writeToParcel wrote.
        balance = in.readDouble();
        integral =in.readDouble();
        policyTotal = in.readString();
        policyBalance = in.readString();
        policyUsed = in.readString();
        policyStatus = in.readString();

        // readList fills an existing list, so a fresh ArrayList is created first; bdedList is
        // therefore non-null after this constructor.
        bdedList = new ArrayList<>();
        // The class loader of BdedListMode is used to rebuild the elements.
        in.readList(bdedList, BdedListMode.class.getClassLoader());


    }

    public static final Creator<ResultUserCashInfo> CREATOR = new Creator<ResultUserCashInfo>()
    {
        @Override
        public ResultUserCashInfo createFromParcel(Parcel in)
        {
            return new ResultUserCashInfo(in);
        }

        @Override
        public ResultUserCashInfo[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new ResultUserCashInfo[size];
        }
    };
}
