package pl.velrolor.seamansbook.values;

/**
 * Posted when local data changed; a true flag also asks the calendar to refresh.
 */
public class FlagHolder {
    private final boolean flag;

    public FlagHolder() {
        this(false);
    }

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
