// Stand-in for the AdGeneration ad SDK's task listener (not served by the registry this project builds from).
package com.socdm.d.adgeneration.utils;

public interface AsyncTaskListener {
    void onSuccess(Object data);

    void onError(Exception e);
}
