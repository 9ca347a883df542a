/*
 * Lazily creates one Workspace shared across the process on the first getWorkspace call, using
 * double-checked locking.
 */
package com.torrerio.liuzhou.utils;

import com.torrerio.data.Workspace;

public class WorkspaceHolder {

    private WorkspaceHolder() {

    }

    /**
     * Declared volatile so a thread reading outside the lock sees a fully constructed instance
     * once the reference is non-null.
     */
    private static volatile Workspace workspace;

    public static Workspace getWorkspace() {
        if (workspace == null) {
            synchronized (WorkspaceHolder.class) {
                if (workspace == null) {
                    workspace = new Workspace();
                }
            }
        }
        return workspace;
    }
}
