package pl.velrolor.seamansbook.events;

/**
 * Posted when a request to the server failed, so screens waiting on it close their progress.
 */
public class RequestFailedEvent {
}
