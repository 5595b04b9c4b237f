package model;

/**
 * One product row of the payment list: its label, the button text and the price in won.
 */
public class PriceItem {
    public final String label;
    public final String button;
    public final String price;

    public PriceItem(String label, String button, String price) {
        this.label = label;
        this.button = button;
        this.price = price;
    }
}
