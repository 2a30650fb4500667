package pl.velrolor.seamansbook.events;

/**
 * Posted by SyncService when a sync run ends, whether or not it succeeded.
 */
public class SyncFinishedEvent {
}
