// Stand-in for the AdGeneration ad SDK's constants (not served by the registry this project builds from):
// only the error codes and middleware kinds the app and the SDK's parts name.
package com.socdm.d.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    public enum ADGErrorCode {
        EXCEED_LIMIT, NEED_CONNECTION, NO_AD, COMMUNICATION_ERROR
    }

    public enum ADGMiddleware {
        NONE
    }
}
