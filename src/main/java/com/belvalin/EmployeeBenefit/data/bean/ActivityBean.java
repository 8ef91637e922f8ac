/*
 * Holds one activity record as public fields and lets it be carried inside an Android Parcel.
 * writeToParcel writes all seventeen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so any field that is added or moved must
 * change in both places.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {


    /**
     * Rebuilds instances from a Parcel for the Android framework; newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<ActivityBean> CREATOR = new Parcelable.Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel source) {
            return new ActivityBean(source);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    public String id;
    public int activityType;
    public String title;
    public Integer status;
    public String smallIconPath;
    public Integer isJoin;
    public String bigIconPath;
    public long releaseTime;
    public String applyNum;
    public String allCount;
    public String integral;
    public String describe;
    public String isNew;
    public long reStartTime;
    public long reEndTime;
    public long acStartTime;
    public long acEndTime;

    public ActivityBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel stores no field names, so a
     * mismatch shifts every later value.
     */
    protected ActivityBean(Parcel in) {
        this.id = in.readString();
        this.activityType = in.readInt();
        this.title = in.readString();
        // readValue pairs with writeValue, so a null status or isJoin survives the round trip,
        // which writeInt could not carry.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.smallIconPath = in.readString();
        this.isJoin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bigIconPath = in.readString();
        this.releaseTime = in.readLong();
        this.applyNum = in.readString();
        this.allCount = in.readString();
        this.integral = in.readString();
        this.describe = in.readString();
        this.isNew = in.readString();
        this.reStartTime = in.readLong();
        this.reEndTime = in.readLong();
        this.acStartTime = in.readLong();
        this.acEndTime = in.readLong();
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.activityType);
        dest.writeString(this.title);
        dest.writeValue(this.status);
        dest.writeString(this.smallIconPath);
        dest.writeValue(this.isJoin);
        dest.writeString(this.bigIconPath);
        dest.writeLong(this.releaseTime);
        dest.writeString(this.applyNum);
        dest.writeString(this.allCount);
        dest.writeString(this.integral);
        dest.writeString(this.describe);
        dest.writeString(this.isNew);
        dest.writeLong(this.reStartTime);
        dest.writeLong(this.reEndTime);
        dest.writeLong(this.acStartTime);
        dest.writeLong(this.acEndTime);
    }
}
