package com.torrerio.liuzhou.bean.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrerio.liuzhou.bean.Point;

import java.util.ArrayList;

/**
 * One planned driving route: summary texts, the step descriptions and the route's points in map
 * coordinates.
 */
public class DrivingRouteInfo implements Parcelable {

    /**
     * Kept as display strings, not numbers, so no unit conversion happens here.
     */
    private String duration;            //耗时
    private String distance;            //总距离
    private String lightNum;            //红绿灯数目
    private ArrayList<String> roadInfo; //每一步的说明
    private ArrayList<Point> points;

    public DrivingRouteInfo() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected DrivingRouteInfo(Parcel in) {
        duration = in.readString();
        distance = in.readString();
        lightNum = in.readString();
        // A null list survives the round trip: writeStringList writes null as -1, and
        // createStringArrayList then returns null.
        roadInfo = in.createStringArrayList();
        // Relies on Point.CREATOR reading back what Point's writeToParcel wrote.
        points = in.createTypedArrayList(Point.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. A new field goes at the end of both.
        dest.writeString(duration);
        dest.writeString(distance);
        dest.writeString(lightNum);
        dest.writeStringList(roadInfo);
        dest.writeTypedList(points);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    public static final Creator<DrivingRouteInfo> CREATOR = new Creator<DrivingRouteInfo>() {
        @Override
        public DrivingRouteInfo createFromParcel(Parcel in) {
            return new DrivingRouteInfo(in);
        }

        @Override
        public DrivingRouteInfo[] newArray(int size) {
            return new DrivingRouteInfo[size];
        }
    };

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLightNum() {
        return lightNum;
    }

    public void setLightNum(String lightNum) {
        this.lightNum = lightNum;
    }

    /**
     * The stored list itself: callers add the start and end lines to it.
     */
    public ArrayList<String> getRoadInfo() {
        return roadInfo;
    }

    public void setRoadInfo(ArrayList<String> roadInfo) {
        this.roadInfo = roadInfo;
    }

    /**
     * The stored list itself: callers add the start and end points to it.
     */
    public ArrayList<Point> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }
}
