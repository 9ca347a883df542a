/*
 * A plain x/y pair that can be parceled, used as a route coordinate.
 */
package com.torrerio.liuzhou.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map coordinate of a planned route, carried in Parcelable route beans.
 */
public class Point implements Parcelable {
    private double x;
    private double y;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Reads x then y, the same order writeToParcel writes them; swapping either order would swap
     * the coordinates.
     */
    protected Point(Parcel in) {
        x = in.readDouble();
        y = in.readDouble();
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
    }

    @Override
    public int describeContents() {
        // 0: the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild a Point through the Parcel constructor when
     * it is unparceled.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
