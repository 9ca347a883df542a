package com.torrerio.liuzhou.bean.db;

/**
 * A remembered POI search keyword; id is assigned by the database on insert.
 */
public class SearchRecord {
    private Long id;
    private String record;

    /**
     * Pass a null id for a new record so that SQLite assigns one on insert.
     */
    public SearchRecord(Long id, String record) {
        this.id = id;
        this.record = record;
    }

    public SearchRecord() {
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
