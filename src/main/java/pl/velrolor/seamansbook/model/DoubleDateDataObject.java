/*
 * Extends the entity wrapper with two dates, either of which may be null; getFromEntity sets the
 * second to null for records that carry only an expiry date.
 */
package pl.velrolor.seamansbook.model;

import java.util.Date;

public class DoubleDateDataObject extends DataObject {

    private Date mFirstDate;
    private Date mSecondDate;

    /**
     * Leaves the title null, because the two-argument parent constructor does not set it.
     */
    public DoubleDateDataObject(long id, Object item, Date firstDate, Date secondDate) {
        super(id, item);

        this.mFirstDate = firstDate;
        this.mSecondDate = secondDate;
    }

    public DoubleDateDataObject(long id, String title, Object item, Date firstDate, Date secondDate) {
        super(id, title, item);

        this.mFirstDate = firstDate;
        this.mSecondDate = secondDate;
    }

    public Date getFirstDate() {
        return mFirstDate;
    }

    public Date getSecondDate() {
        return mSecondDate;
    }

    public void setFirstDate(Date date) {
        this.mFirstDate = date;
    }

    public void setSecondDate(Date date) {
        this.mSecondDate = date;
    }

}
