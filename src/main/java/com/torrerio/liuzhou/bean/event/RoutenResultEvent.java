/*
 * Bundles the results of a route plan (transit and driving route lists, start and end points, a
 * selected position and a planning flag) so they can travel inside an Android Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.torrerio.liuzhou.bean.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrerio.liuzhou.bean.route.DrivingRouteInfo;
import com.torrerio.liuzhou.bean.route.TransitRouteInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.ArrayList;

/**
 * 做路线菜那数据的事件传递
 */
public class RoutenResultEvent implements Parcelable {

    /**
     * 数据的集合
     */
    public ArrayList<TransitRouteInfo> transitRouteInfos ;
    public ArrayList<DrivingRouteInfo> drivingRouteInfos ;

    public PoiInfo startPoiInfo;
    public PoiInfo endPoiInfo;

    public int position;

    public boolean planningMode;

    public RoutenResultEvent() {
    }

    /**
     * Reads position, start point, end point, flag byte, transit list, then driving list,
     * mirroring writeToParcel; a change to one order without the other makes every later read take
     * the wrong value.
     */
    protected RoutenResultEvent(Parcel in) {
        position = in.readInt();
        startPoiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        endPoiInfo = in.readParcelable(PoiInfo.class.getClassLoader());
        planningMode = in.readByte() != 0;
        transitRouteInfos = in.createTypedArrayList(TransitRouteInfo.CREATOR);
        drivingRouteInfos = in.createTypedArrayList(DrivingRouteInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoutenResultEvent> CREATOR = new Creator<RoutenResultEvent>() {
        @Override
        public RoutenResultEvent createFromParcel(Parcel source) {
            return new RoutenResultEvent(source);
        }

        @Override
        public RoutenResultEvent[] newArray(int size) {
            return new RoutenResultEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeParcelable(this.startPoiInfo, flags);
        dest.writeParcelable(this.endPoiInfo, flags);
        // The boolean travels as one byte, 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.planningMode ? (byte) 1 : (byte) 0);
        // A null list is written as a -1 count and createTypedArrayList turns it back into null,
        // so both lists may be null after unparcelling.
        dest.writeTypedList(this.transitRouteInfos);
        dest.writeTypedList(this.drivingRouteInfos);
    }
}
