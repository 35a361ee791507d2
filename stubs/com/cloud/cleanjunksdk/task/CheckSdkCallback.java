/*
 * Small working replacement for the junk-clean SDK com.cloud.cleanjunksdk (not served by any registry):
 * the answer of CleanSDK.init.
 */
package com.cloud.cleanjunksdk.task;

public interface CheckSdkCallback {

    void onSuccess(Clean clean);

    void onError(String err);
}
