/*
 * A plain bean for a transfer provider's name, minimum and maximum amount, and its display and
 * validation messages. Each is a String as read from the settings JSON, and each is null until
 * set.
 */
package yc;

/**
 * Name and amount limits of a money-transfer provider, from the settings JSON.
 */
public class IpayDmrModel {
    private String name;
    /**
     * The amounts stay as text, so a caller must parse them to a number before comparing an
     * entered amount.
     */
    private String minamt;
    private String maxamt;
    private String displaymessage;
    private String validationmessage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMinamt() {
        return minamt;
    }

    public void setMinamt(String minamt) {
        this.minamt = minamt;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }

    public void setDisplaymessage(String displaymessage) {
        this.displaymessage = displaymessage;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }
}
