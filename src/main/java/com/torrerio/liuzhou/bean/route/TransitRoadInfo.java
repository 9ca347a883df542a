/*
 * Holds one step of a route plan: entrance, instruction and exit texts, a step type, a list of
 * points and, for a transit leg, a vehicle name and a stop count. The Parcel constructor and
 * writeToParcel flatten and rebuild it field by field, so it can travel between Android
 * components. Both must keep the same order, because a Parcel has no field names. Every getter
 * swaps a null field for "" or a new empty list, so callers never see null.
 */
package com.torrerio.liuzhou.bean.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrerio.liuzhou.bean.Point;

import java.util.ArrayList;

public class TransitRoadInfo implements Parcelable {
    private String entrance;//步行的描述
    private String instructions;//指示
    private String exit;//离开描述
    private String stepType;//步骤类型
    private ArrayList<Point> points;
    private String vehicleName;//公共交通部分, 车辆名称
    private String stationCount;//公共交通部分, 站点数

    /**
     * Reads four strings, the point list, then two strings, which is the order writeToParcel
     * writes them. Changing one method without the other shifts every later field into the wrong
     * slot.
     */
    protected TransitRoadInfo(Parcel in) {
        entrance = in.readString();
        instructions = in.readString();
        exit = in.readString();
        stepType = in.readString();
        // Each point is rebuilt through Point.CREATOR. A list written as null comes back null,
        // which getPoints hides.
        points = in.createTypedArrayList(Point.CREATOR);
        vehicleName = in.readString();
        stationCount = in.readString();
    }

    public TransitRoadInfo() {

    }

    /**
     * The Parcelable contract requires this static CREATOR. The framework uses it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<TransitRoadInfo> CREATOR = new Creator<TransitRoadInfo>() {
        @Override
        public TransitRoadInfo createFromParcel(Parcel in) {
            return new TransitRoadInfo(in);
        }

        @Override
        public TransitRoadInfo[] newArray(int size) {
            return new TransitRoadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entrance);
        dest.writeString(instructions);
        dest.writeString(exit);
        dest.writeString(stepType);
        dest.writeTypedList(points);
        dest.writeString(vehicleName);
        dest.writeString(stationCount);
    }

    public String getVehicleName() {
        return null == vehicleName ? "" : vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getStationCount() {
        return null == stationCount ? "" : stationCount;
    }

    public void setStationCount(String stationCount) {
        this.stationCount = stationCount;
    }

    public String getEntrance() {
        return null == entrance ? "" : entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getInstructions() {
        return null == instructions ? "" : instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getExit() {
        return null == exit ? "" : exit;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public String getStepType() {
        return null == stepType ? "" : stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    /**
     * When points is null, the empty list returned is new and is not stored. Adding to it changes
     * nothing, so setPoints must be used to keep points.
     */
    public ArrayList<Point> getPoints() {
        return null == points ? new ArrayList<Point>() : points;
    }

    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    /**
     * Leaves out vehicleName and stationCount, so logs of a transit leg do not show them.
     */
    @Override
    public String toString() {
        return "TransitRoadInfo{" +
                "entrance='" + entrance + '\'' +
                ", instructions='" + instructions + '\'' +
                ", exit='" + exit + '\'' +
                ", stepType='" + stepType + '\'' +
                ", points=" + points +
                '}';
    }
}
