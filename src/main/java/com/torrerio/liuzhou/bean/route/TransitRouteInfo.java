/*
 * Holds a whole route plan: start, end, duration, train number, distance, stop count, price, a
 * car-start text, a list of points and an ordered list of TransitRoadInfo steps. It is parceled
 * like its steps: writeToParcel and the Parcel constructor share one field order, and each nested
 * step is written and read with its own order. Some getters swap null for "" or an empty list.
 * Duration, distance, stationCount and price return the raw field and can return null.
 */
package com.torrerio.liuzhou.bean.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrerio.liuzhou.bean.Point;

import java.util.ArrayList;

public class TransitRouteInfo implements Parcelable {

    private String start;               //起点
    private String end;                 //终点
    private String duration;            //耗时
    private String trainNumber;         //车次
    private String distance;           //总距离
    private String stationCount;        //公共交通, 总共站数
    private String price;               //公共交通, 票价
    private String carStart;            //开车, 起步
    private ArrayList<Point> points;
    private ArrayList<TransitRoadInfo> roadInfos;   //路线计划步骤的集合

    /**
     * Eight strings are read first, then the points, then the steps. This mirrors writeToParcel
     * exactly.
     */
    protected TransitRouteInfo(Parcel in) {
        start = in.readString();
        end = in.readString();
        duration = in.readString();
        trainNumber = in.readString();
        distance = in.readString();
        stationCount = in.readString();
        price = in.readString();
        carStart = in.readString();
        points = in.createTypedArrayList(Point.CREATOR);
        // Each step is rebuilt through TransitRoadInfo's Parcel constructor, so a change to that
        // class's field order applies here too.
        roadInfos = in.createTypedArrayList(TransitRoadInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(duration);
        dest.writeString(trainNumber);
        dest.writeString(distance);
        dest.writeString(stationCount);
        dest.writeString(price);
        dest.writeString(carStart);
        dest.writeTypedList(points);
        // Each step's own writeToParcel is called for its element, in list order, so the steps
        // come back in the same sequence.
        dest.writeTypedList(roadInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransitRouteInfo> CREATOR = new Creator<TransitRouteInfo>() {
        @Override
        public TransitRouteInfo createFromParcel(Parcel in) {
            return new TransitRouteInfo(in);
        }

        @Override
        public TransitRouteInfo[] newArray(int size) {
            return new TransitRouteInfo[size];
        }
    };

    /**
     * A null list yields a new empty list that is not kept. Use setPoints to attach points.
     */
    public ArrayList<Point> getPoints() {
        return null == points ? new ArrayList<Point>() : points;
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    public TransitRouteInfo() {
    }

    public String getStart() {
        return null == start ? "" : start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return null == end ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Unlike getStart and getEnd, this returns null when unset, as do getDistance, getStationCount
     * and getPrice.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTrainNumber() {
        return null == trainNumber ? "" : trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStationCount() {
        return stationCount;
    }

    public void setStationCount(String stationCount) {
        this.stationCount = stationCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCarStart() {
        return null == carStart ? "" : carStart;
    }

    public void setCarStart(String carStart) {
        this.carStart = carStart;
    }

    /**
     * A null list yields a new empty list that is not stored. Additions made to it are lost unless
     * passed to setRoadInfos.
     */
    public ArrayList<TransitRoadInfo> getRoadInfos() {
        return null == roadInfos ? new ArrayList<TransitRoadInfo>() : roadInfos;
    }

    public void setRoadInfos(ArrayList<TransitRoadInfo> roadInfos) {
        this.roadInfos = roadInfos;
    }

    /**
     * Leaves out start, end and roadInfos. stationCount and price print without quotes, so a null
     * shows as the bare word null.
     */
    @Override
    public String toString() {
        return "TransitRouteInfo{" +
                "duration='" + duration + '\'' +
                ", trainNumber='" + trainNumber + '\'' +
                ", distance='" + distance + '\'' +
                ", stationCount=" + stationCount +
                ", price=" + price +
                ", carStart='" + carStart + '\'' +
                ", points=" + points +
                '}';
    }


}
