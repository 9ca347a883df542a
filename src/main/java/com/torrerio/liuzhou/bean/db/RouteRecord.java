package com.torrerio.liuzhou.bean.db;

/**
 * A remembered route search text; id is assigned by the database on insert.
 */
public class RouteRecord {
    private Long id;
    private String record;

    public RouteRecord(Long id, String record) {
        this.id = id;
        this.record = record;
    }

    /**
     * No-argument constructor, for building an empty record and filling it through the setters.
     */
    public RouteRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
