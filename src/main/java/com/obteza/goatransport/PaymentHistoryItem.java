/*
 * Holds nine public String fields copied straight from the constructor arguments without any
 * checks, so any of them may be null or empty.
 */
package com.obteza.goatransport;

/** One row of the payment history list (PaymentHistoryAdapter), built from a GetMyPaymentHistory record. */
public class PaymentHistoryItem {
    public String receipt;
    public String rate;
    public String regNo;
    public String type;
    public String date;
    public String status;
    public String recordId;
    public String paymentReqId;
    public String channel;

    /**
     * Every parameter is a String, so swapped arguments still compile and fill the wrong fields.
     * Keep the call order matching this parameter list.
     */
    public PaymentHistoryItem(String receipt, String rate, String regNo, String type, String date, String status,
                              String recordId, String paymentReqId, String channel) {
        this.receipt = receipt;
        this.rate = rate;
        this.regNo = regNo;
        this.type = type;
        this.date = date;
        this.status = status;
        this.recordId = recordId;
        this.paymentReqId = paymentReqId;
        this.channel = channel;
    }
}
