/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasourceConnectionInfo: the recorded connection settings. */
package com.torrerio.data;

public class DatasourceConnectionInfo {
    String server;
    String alias;
    String driver;
    /** A file (UDB) datasource unless set: MapEditHistory creates its ":memory:" table store without naming an engine. */
    EngineType engineType = EngineType.UDB;

    public DatasourceConnectionInfo() {
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public EngineType getEngineType() {
        return engineType;
    }

    public void dispose() {
    }
}
