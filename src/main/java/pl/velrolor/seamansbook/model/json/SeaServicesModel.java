package pl.velrolor.seamansbook.model.json;

/**
 * Sea service entry of a CV. The snake_case field names are the JSON keys; position, vessel type
 * and flag are dictionary ids, with free text in other_position and other when none matches.
 */
public class SeaServicesModel {
    private long id;
    /**
     * A dictionary id. If it is never set it stays 0, and the free text belongs in other_position.
     */
    private long position;
    private String vessel_name;
    private long vessel_type;
    private long vessel_flag;
    /**
     * Gross tonnage, engine type and engine power are free text, sent as entered, not as numbers.
     */
    private String gross_tonnage;
    private String engine_type;
    private String engine_power;
    /**
     * Sign-on and sign-off are date text that the caller has already formatted.
     */
    private String sign_on;
    private String sign_off;
    private String other_position;
    private String other;

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setVessel_name(String vessel_name) {
        this.vessel_name = vessel_name;
    }

    public void setVessel_type(long vessel_type) {
        this.vessel_type = vessel_type;
    }

    public void setVessel_flag(long vessel_flag) {
        this.vessel_flag = vessel_flag;
    }

    public void setGross_tonnage(String gross_tonnage) {
        this.gross_tonnage = gross_tonnage;
    }

    public void setEngine_type(String engine_type) {
        this.engine_type = engine_type;
    }

    public void setEngine_power(String engine_power) {
        this.engine_power = engine_power;
    }

    public void setSign_on(String sign_on) {
        this.sign_on = sign_on;
    }

    public void setSign_off(String sign_off) {
        this.sign_off = sign_off;
    }

    public void setOther_position(String other_position) {
        this.other_position = other_position;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
