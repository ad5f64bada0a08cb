/*
 * Callback that receives one UploadResult through onResult.
 */
package com.fenvaza.mallcomm.Helpers;

public interface ResultCallback {
    void onResult(UploadResult result);
}
