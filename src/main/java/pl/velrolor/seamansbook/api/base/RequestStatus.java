package pl.velrolor.seamansbook.api.base;

/**
 * Why a request failed: OFFLINE, TIMEOUT and UNKNOWN when no answer came back, API_STATUS_* for
 * the server's own "status" values. getMessage() holds the server's text for the failure being
 * delivered; it is set on the main thread just before the callback runs.
 */
public enum RequestStatus {
    OFFLINE(null),
    TIMEOUT(null),
    UNKNOWN(null),
    API_STATUS_ERR("error"),
    API_STATUS_LOGGED("logged"),
    API_STATUS_BAD_CREDENTIALS("bad_credentials");

    /**
     * Null for the local failures, so no server status, not even a missing one, maps to them.
     */
    private final String apiStatus;
    /**
     * One message per constant, shared by every request that fails with it; each delivery
     * overwrites it.
     */
    private String message;

    RequestStatus(String apiStatus) {
        this.apiStatus = apiStatus;
    }

    public String getMessage() {
        return message;
    }

    RequestStatus withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The constant for a server status; any status the app does not know is API_STATUS_ERR.
     */
    static RequestStatus fromApiStatus(String status) {
        for (RequestStatus requestStatus : values()) {
            if (requestStatus.apiStatus != null && requestStatus.apiStatus.equals(status)) {
                return requestStatus;
            }
        }
        return API_STATUS_ERR;
    }
}
