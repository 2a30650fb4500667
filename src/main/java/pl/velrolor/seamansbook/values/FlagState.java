package pl.velrolor.seamansbook.values;

/**
 * Posted when a sync starts.
 */
public class FlagState {
    public final boolean invokedByUser;

    public FlagState(boolean invokedByUser) {
        this.invokedByUser = invokedByUser;
    }
}
