package pl.velrolor.seamansbook.values;

/**
 * Posted when a sync starts.
 */
public class SyncStartedEvent {
    /**
     * Fixed at construction, so subscribers can tell user-started syncs apart.
     */
    public final boolean invokedByUser;

    public SyncStartedEvent(boolean invokedByUser) {
        this.invokedByUser = invokedByUser;
    }
}
