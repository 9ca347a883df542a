/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Workspace: an in-memory workspace of opened datasources. */
package com.torrerio.data;

public class Workspace extends InternalHandleDisposable {
    private final Datasources datasources = new Datasources(this);
    private final Maps maps = new Maps();

    public Workspace() {
        setHandle(NativeState.newHandle(this), true);
    }

    public Datasources getDatasources() {
        return datasources;
    }

    /** Map names stored in the workspace; this stand-in opens no workspace file, so there are none. */
    public Maps getMaps() {
        return maps;
    }

    public void close() {
        datasources.closeAll();
    }
}
