/*
 * Three public mutable fields are set by the constructor. totalAmount is a boxed Double, so it can
 * hold null.
 */
package com.obteza.goatransport;

/** One challan shown by PaymentItemAdapter: number, status and total amount. */
public class Payment {
    public String challanNo;
    public String status;
    public Double totalAmount;

    public Payment(String challanNo, String status, Double totalAmount) {
        this.challanNo = challanNo;
        this.status = status;
        this.totalAmount = totalAmount;
    }
}
