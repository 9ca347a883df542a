package com.torrerio.liuzhou.bean.db;

/**
 * Row of the VEHICLE table. The app registers its DAO but never reads or writes it.
 */
public class Vehicle {
    /**
     * All four columns are stored as text, the coordinates included, and any of them may be null.
     */
    private String smID;
    private String smX;
    private String smY;
    private String name;

    /**
     * Arguments follow the column order of VehicleDao.Properties.
     */
    public Vehicle(String smID, String smX, String smY, String name) {
        this.smID = smID;
        this.smX = smX;
        this.smY = smY;
        this.name = name;
    }

    /**
     * No-argument constructor, for building an empty row and filling it with the setters.
     */
    public Vehicle() {
    }

    public String getSmID() {
        return smID;
    }

    public void setSmID(String smID) {
        this.smID = smID;
    }

    public String getSmX() {
        return smX;
    }

    public void setSmX(String smX) {
        this.smX = smX;
    }

    public String getSmY() {
        return smY;
    }

    public void setSmY(String smY) {
        this.smY = smY;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
