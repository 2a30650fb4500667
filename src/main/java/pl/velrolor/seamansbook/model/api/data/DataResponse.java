package pl.velrolor.seamansbook.model.api.data;

/**
 * One uploaded row as the server acknowledges it: the app's id and when the server stored it
 * (epoch milliseconds). Filled by Gson; the app does not read it yet.
 */
public class DataResponse {
    private String appId;
    /**
     * The server's time in epoch milliseconds, not the device's.
     */
    private long updatedAt;
}
