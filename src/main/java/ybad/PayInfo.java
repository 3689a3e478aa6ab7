package ybad;

/**
 * One order: where it is paid, what is bought and for how much.
 */
public class PayInfo {
    public String channel;
    public String productName;
    public String productId;
    public double amount;
    public double price;
    public String message;
}
