/*
 * Holds one record of twenty-nine values as public fields, each also exposed through its own
 * getter and setter with no logic between them. The constructor sets every field from its
 * parameter in declaration order, and setters or direct field writes replace single values
 * afterwards. The passtax amounts and every date are Strings, passtax_period is a boxed Integer
 * and updated_by is a BigInteger, so any arithmetic or date handling happens outside this class
 * after parsing. Three fields with capitalised names are assigned without this., which works only
 * because their parameter names differ in case.
 */
package com.obteza.goatransport.POJO;

import java.math.BigInteger;

public class Paymentinitiatep {
    public String regn_no;
    public String owner_name;
    public String passtax_mode;
    /**
     * passtax_period is the single Integer field, so it can be null, and unboxing an unset value
     * throws a NullPointerException.
     */
    public Integer passtax_period;
    public String permit_type;
    public String permit_case;
    public String permit_no;
    public String permit_valid_upto;
    /**
     * calculate_passtax_response is kept as one String exactly as supplied; this class does not
     * parse or read anything out of it.
     */
    public String calculate_passtax_response;
    /**
     * The three amount fields are Strings, unlike the Integer amounts elsewhere, so adding them
     * requires parsing first, and a non-numeric value only fails at that point. The total is
     * stored as given and is not computed from the amount and the fine.
     */
    public String passtax_final_amt;
    public String passtax_final_fine;
    public String passtax_total_amt;
    public String passtax_from;
    public String passtax_to;
    /**
     * onlinepayment_id, receipt_no and receipt_date are ordinary fields set by the constructor or
     * their setters; nothing here links them to each other or checks them against
     * OnlinePaymentDetails.
     */
    public String onlinepayment_id;
    public String receipt_no;
    public String receipt_date;
    public String rto_cd;
    public String state_cd;
    /**
     * Pmt_Type is a separate field from permit_type; the constructor fills each from its own
     * parameter, so setting one leaves the other unchanged.
     */
    public String Pmt_Type;
    public String active;
    public String ofc_id;
    public BigInteger updated_by;
    public String  updated_on;
    public String loggedin_ip;
    public String loggedin_mac;
    /**
     * MstOffices, OnlinePaymentDetails and userslogin are Strings, not nested objects, so whatever
     * they hold is stored as plain text.
     */
    public String MstOffices;
    public String OnlinePaymentDetails;
    public String userslogin;

    /**
     * All twenty-nine arguments are positional and many neighbouring ones are Strings, so swapping
     * two of them compiles and silently stores each value in the wrong field.
     */
    public Paymentinitiatep(String regn_no, String owner_name, String passtax_mode, Integer passtax_period, String permit_type, String permit_case, String permit_no, String permit_valid_upto, String calculate_passtax_response, String passtax_final_amt, String passtax_final_fine, String passtax_total_amt, String passtax_from, String passtax_to, String onlinepayment_id, String receipt_no, String receipt_date, String rto_cd, String state_cd, String pmt_Type, String active, String ofc_id, BigInteger updated_by, String updated_on, String loggedin_ip, String loggedin_mac, String mstOffices, String onlinePaymentDetails, String userslogin) {
        this.regn_no = regn_no;
        this.owner_name = owner_name;
        this.passtax_mode = passtax_mode;
        this.passtax_period = passtax_period;
        this.permit_type = permit_type;
        this.permit_case = permit_case;
        this.permit_no = permit_no;
        this.permit_valid_upto = permit_valid_upto;
        this.calculate_passtax_response = calculate_passtax_response;
        this.passtax_final_amt = passtax_final_amt;
        this.passtax_final_fine = passtax_final_fine;
        this.passtax_total_amt = passtax_total_amt;
        this.passtax_from = passtax_from;
        this.passtax_to = passtax_to;
        this.onlinepayment_id = onlinepayment_id;
        this.receipt_no = receipt_no;
        this.receipt_date = receipt_date;
        this.rto_cd = rto_cd;
        this.state_cd = state_cd;
        // The assignment omits this. because the parameter pmt_Type differs from the field
        // Pmt_Type only in case; renaming the parameter to match the field without adding this.
        // would turn the line into a self-assignment and leave the field null.
        Pmt_Type = pmt_Type;
        this.active = active;
        this.ofc_id = ofc_id;
        this.updated_by = updated_by;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
        // Both assignments rely on the parameter names starting in lower case; the same renaming
        // risk applies to MstOffices and OnlinePaymentDetails.
        MstOffices = mstOffices;
        OnlinePaymentDetails = onlinePaymentDetails;
        this.userslogin = userslogin;
    }

    public String getActive() {
        return active;
    }

    public String getCalculate_passtax_response() {
        return calculate_passtax_response;
    }

    public String getLoggedin_ip() {
        return loggedin_ip;
    }

    public String getLoggedin_mac() {
        return loggedin_mac;
    }

    /**
     * Getter names start with an upper-case letter after get, while the public fields they return
     * start with upper case as well, so the field and getter names differ only in the case of one
     * letter.
     */
    public String getMstOffices() {
        return MstOffices;
    }

    public String getOfc_id() {
        return ofc_id;
    }

    public String getOnlinePaymentDetails() {
        return OnlinePaymentDetails;
    }

    public String getOnlinepayment_id() {
        return onlinepayment_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getPasstax_final_amt() {
        return passtax_final_amt;
    }

    public String getPasstax_final_fine() {
        return passtax_final_fine;
    }

    public String getPasstax_from() {
        return passtax_from;
    }

    public String getPasstax_mode() {
        return passtax_mode;
    }

    public Integer getPasstax_period() {
        return passtax_period;
    }

    public String getPasstax_to() {
        return passtax_to;
    }

    public String getPasstax_total_amt() {
        return passtax_total_amt;
    }

    public String getPermit_case() {
        return permit_case;
    }

    public String getPermit_no() {
        return permit_no;
    }

    public String getPermit_type() {
        return permit_type;
    }

    public String getPermit_valid_upto() {
        return permit_valid_upto;
    }

    public String getPmt_Type() {
        return Pmt_Type;
    }

    public String getReceipt_date() {
        return receipt_date;
    }

    public String getReceipt_no() {
        return receipt_no;
    }

    public String getRegn_no() {
        return regn_no;
    }

    public String getRto_cd() {
        return rto_cd;
    }

    public String getState_cd() {
        return state_cd;
    }

    public BigInteger getUpdated_by() {
        return updated_by;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public String getUserslogin() {
        return userslogin;
    }

    /**
     * Each setter is a bare assignment: null, empty or malformed values are accepted and replace
     * the previous value with no check.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setCalculate_passtax_response(String calculate_passtax_response) {
        this.calculate_passtax_response = calculate_passtax_response;
    }

    public void setLoggedin_ip(String loggedin_ip) {
        this.loggedin_ip = loggedin_ip;
    }

    public void setLoggedin_mac(String loggedin_mac) {
        this.loggedin_mac = loggedin_mac;
    }

    /**
     * Like the constructor, this setter assigns the field without this. and depends on the
     * parameter name mstOffices differing in case from the field.
     */
    public void setMstOffices(String mstOffices) {
        MstOffices = mstOffices;
    }

    public void setOfc_id(String ofc_id) {
        this.ofc_id = ofc_id;
    }

    public void setOnlinePaymentDetails(String onlinePaymentDetails) {
        OnlinePaymentDetails = onlinePaymentDetails;
    }

    public void setOnlinepayment_id(String onlinepayment_id) {
        this.onlinepayment_id = onlinepayment_id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setPasstax_final_amt(String passtax_final_amt) {
        this.passtax_final_amt = passtax_final_amt;
    }

    public void setPasstax_final_fine(String passtax_final_fine) {
        this.passtax_final_fine = passtax_final_fine;
    }

    public void setPasstax_from(String passtax_from) {
        this.passtax_from = passtax_from;
    }

    public void setPasstax_mode(String passtax_mode) {
        this.passtax_mode = passtax_mode;
    }

    public void setPasstax_period(Integer passtax_period) {
        this.passtax_period = passtax_period;
    }

    public void setPasstax_to(String passtax_to) {
        this.passtax_to = passtax_to;
    }

    public void setPasstax_total_amt(String passtax_total_amt) {
        this.passtax_total_amt = passtax_total_amt;
    }

    public void setPermit_case(String permit_case) {
        this.permit_case = permit_case;
    }

    public void setPermit_no(String permit_no) {
        this.permit_no = permit_no;
    }

    public void setPermit_type(String permit_type) {
        this.permit_type = permit_type;
    }

    public void setPermit_valid_upto(String permit_valid_upto) {
        this.permit_valid_upto = permit_valid_upto;
    }

    /**
     * Assigns Pmt_Type directly and leaves permit_type untouched, so the two fields can hold
     * different values.
     */
    public void setPmt_Type(String pmt_Type) {
        Pmt_Type = pmt_Type;
    }

    public void setReceipt_date(String receipt_date) {
        this.receipt_date = receipt_date;
    }

    public void setReceipt_no(String receipt_no) {
        this.receipt_no = receipt_no;
    }

    public void setRegn_no(String regn_no) {
        this.regn_no = regn_no;
    }

    public void setRto_cd(String rto_cd) {
        this.rto_cd = rto_cd;
    }

    public void setState_cd(String state_cd) {
        this.state_cd = state_cd;
    }

    public void setUpdated_by(BigInteger updated_by) {
        this.updated_by = updated_by;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    /**
     * userslogin is replaced as given; no other field is updated alongside it.
     */
    public void setUserslogin(String userslogin) {
        this.userslogin = userslogin;
    }
}
