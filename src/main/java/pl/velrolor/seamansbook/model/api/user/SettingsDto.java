/*
 * Holds user settings: two Long filter values, a notification state stored as an int code and an
 * int count of plus days.
 */
package pl.velrolor.seamansbook.model.api.user;

public class SettingsDto {
    private Long filter1;
    private Long filter2;
    private int notificationEnable;
    private int plusDays;

    public int getNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(int notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public Long getFilter1() {
        return filter1;
    }

    public void setFilter1(Long filter1) {
        this.filter1 = filter1;
    }

    public Long getFilter2() {
        return filter2;
    }

    public void setFilter2(Long filter2) {
        this.filter2 = filter2;
    }

    public int getPlusDays() {
        return plusDays;
    }

    public void setPlusDays(int plusDays) {
        this.plusDays = plusDays;
    }

    /**
     * True only when the stored code equals the ordinal of ENABLED, which is 1; code 0
     * (NOT_ALLOWED) and code 2 (DISABLED) both give false.
     */
    public boolean isNotificationEnable() {
        return notificationEnable == NotificationState.ENABLED.ordinal();
    }

    /**
     * The int codes are the ordinals of these constants, so reordering them changes what every
     * stored value means.
     */
    public enum NotificationState {
        NOT_ALLOWED, ENABLED, DISABLED
    }
}
