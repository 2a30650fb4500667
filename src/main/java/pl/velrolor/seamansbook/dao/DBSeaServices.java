/*
 * Holds one sea service record as nullable fields: vessel name and position, sign-on and sign-off
 * dates, and vessel and engine details. Unlike DBJobsOffer, which keeps vessel type and flag as
 * Long ids, this record keeps them, along with gross tonnage and engine power, as free text.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBSEA_SERVICES".
 */
public class DBSeaServices {

    private Long id;
    private String vesselName;
    private String position;
    /**
     * Both dates are independent and either may be null; the class stores them exactly as given.
     */
    private java.util.Date signOn;
    private java.util.Date signOff;
    private String grossTonnage;
    private String vesselType;
    private String engineType;
    /**
     * Kept as text like grossTonnage, so it is never parsed into a number by this class.
     */
    private String enginePower;
    private String vesselFlag;

    public DBSeaServices() {
    }

    /**
     * Arguments follow field order; seven of them are Strings, so swapping neighbours such as
     * vesselType and engineType still compiles and stores each in the other's field.
     */
    public DBSeaServices(Long id, String vesselName, String position, java.util.Date signOn, java.util.Date signOff, String grossTonnage, String vesselType, String engineType, String enginePower, String vesselFlag) {
        this.id = id;
        this.vesselName = vesselName;
        this.position = position;
        this.signOn = signOn;
        this.signOff = signOff;
        this.grossTonnage = grossTonnage;
        this.vesselType = vesselType;
        this.engineType = engineType;
        this.enginePower = enginePower;
        this.vesselFlag = vesselFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVesselName() {
        return vesselName;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public java.util.Date getSignOn() {
        return signOn;
    }

    public void setSignOn(java.util.Date signOn) {
        this.signOn = signOn;
    }

    public java.util.Date getSignOff() {
        return signOff;
    }

    public void setSignOff(java.util.Date signOff) {
        this.signOff = signOff;
    }

    public String getGrossTonnage() {
        return grossTonnage;
    }

    public void setGrossTonnage(String grossTonnage) {
        this.grossTonnage = grossTonnage;
    }

    public String getVesselType() {
        return vesselType;
    }

    public void setVesselType(String vesselType) {
        this.vesselType = vesselType;
    }

    public String getEngineType() {
        return engineType;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public String getVesselFlag() {
        return vesselFlag;
    }

    public void setVesselFlag(String vesselFlag) {
        this.vesselFlag = vesselFlag;
    }
}
