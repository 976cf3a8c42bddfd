/*
 * Contract for polling and cancelling an update download. Both the service and the binder it
 * returns to clients implement it.
 */
package com.ixlarix.newpatent.service;

import java.io.File;

public interface IVersionUpdateService {
    int getProgress();

    boolean hasDownload();

    File getDownloadFile();

    boolean createFileSuccess();

    boolean hasStartDownload();

    void stopUpdateService();
}
