package com.norvedor.service.upload.listener;

/**
 * Receives an upload's outcome: 1 with the server's reply when it took the records, 0 with the
 * error otherwise.
 */
public interface UploadResultListener {
    void onClientResult(int resultCode, Throwable error, Object result);
}
