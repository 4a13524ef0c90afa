/*
 * Enum whose two constants each carry a lowercase string returned by getValue.
 */
package hk.com.evdavan.stock.data.model;

public enum   BRType {
    BR("br"), DEFAULT("default");
    private String value;

    BRType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
