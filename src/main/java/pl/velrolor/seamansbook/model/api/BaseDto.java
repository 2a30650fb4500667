package pl.velrolor.seamansbook.model.api;

/**
 * Envelope of every server answer: "status" is "ok" on success, otherwise it names the failure,
 * and "message" holds the server's text for the user.
 */
public class BaseDto {
    /**
     * Gson fills both fields from the JSON keys of the same name; subclasses add the payload.
     */
    protected String status;
    protected String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
