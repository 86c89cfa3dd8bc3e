package com.lorsavan.sync;

/**
 * The sync-file server's answer: updateFlag 1 when it holds a newer set than the one asked about,
 * to be downloaded from zipUrl; version is that set's number.
 */
public class SyncFilesConfig {

    int updateFlag;
    String zipUrl;
    int version;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getZipUrl() {
        return zipUrl;
    }
}
