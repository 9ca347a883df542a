package com.torrerio.liuzhou.bean.db;

/**
 * Row of the CDZ table (charging stations). All values are kept as Strings; smID must not be null
 * when a Cdz is written.
 */
public class Cdz {
    private String smID;
    /**
     * smX and smY are text, so parse them before using them as numbers. Expect a parse failure on
     * a null or empty value.
     */
    private String smX;
    private String smY;
    private String name;
    private String address;
    private String amount;

    /**
     * Arguments follow the column order of CdzDao.Properties.
     */
    public Cdz(String smID, String smX, String smY, String name, String address, String amount) {
        // All six parameters are Strings, so swapped arguments still compile. Check the order
        // against CdzDao.Properties by hand.
        this.smID = smID;
        this.smX = smX;
        this.smY = smY;
        this.name = name;
        this.address = address;
        this.amount = amount;
    }

    /**
     * Leaves every field null, smID included, so set smID before the Cdz is written.
     */
    public Cdz() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
