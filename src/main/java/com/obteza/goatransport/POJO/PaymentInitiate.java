/*
 * Groups seventeen values (fifteen Strings, one Integer and one BigInteger) into a single mutable
 * record. The constructor fills every field in one call. After that, any value can be read or
 * replaced through the getter and setter pairs, or directly through the public fields, which are
 * the same storage. No method reads one field to compute another, so the record enforces nothing
 * about the values it carries and only hands them on as given.
 */
package com.obteza.goatransport.POJO;

import java.math.BigInteger;

/**
 * Declaring a constructor removes Java's implicit no-argument one, so every instance has to be
 * built through the seventeen-argument constructor below.
 */
public class PaymentInitiate {


    /**
     * Arguments bind by position and most are Strings, so swapping two neighbours such as
     * rdtax_final_amt and rdtax_final_fine still compiles and quietly stores each in the other's
     * field. Every argument may be null, and no text is trimmed, parsed or checked.
     */
    public PaymentInitiate(String regn_no, String owner_name, String rdtax_mode, Integer rdtax_period, String is_vechile_mining, String rdtax_final_amt, String rdtax_final_fine, String rdtax_total_amt, String rdtax_from, String rdtax_to, String rto_cd, String state_cd, String active, String updated_on, String loggedin_ip, String loggedin_mac, BigInteger updated_by) {
        // The this. qualifier is required because each parameter has exactly the same name as its
        // field; without it the parameter would be assigned to itself and the field would stay
        // null.
        this.regn_no = regn_no;
        this.owner_name = owner_name;
        this.rdtax_mode = rdtax_mode;
        this.rdtax_period = rdtax_period;
        this.is_vechile_mining = is_vechile_mining;
        this.rdtax_final_amt = rdtax_final_amt;
        this.rdtax_final_fine = rdtax_final_fine;
        // The total is stored as passed, not computed. With rdtax_final_amt "100" and
        // rdtax_final_fine "20", rdtax_total_amt keeps whatever text the caller gave, because
        // nothing here adds the other two.
        this.rdtax_total_amt = rdtax_total_amt;
        this.rdtax_from = rdtax_from;
        this.rdtax_to = rdtax_to;
        this.rto_cd = rto_cd;
        this.state_cd = state_cd;
        this.active = active;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
        this.updated_by = updated_by;
    }

    /**
     * These fields are public, so code can bypass the accessors entirely; a field write and a
     * setter call change the same value, and no method keeps a separate copy.
     */
    public String regn_no,owner_name,rdtax_mode;
    /**
     * rdtax_period is a boxed Integer and may be null; unboxing it to int in that case throws a
     * NullPointerException.
     */
    public Integer rdtax_period;
    public String is_vechile_mining,rdtax_final_amt,rdtax_final_fine,rdtax_total_amt,rdtax_from,rdtax_to,rto_cd,state_cd,active,updated_on,loggedin_ip,loggedin_mac;
    /**
     * BigInteger has no fixed width, so updated_by cannot overflow the way an int or long field
     * would.
     */
    public BigInteger updated_by;

    public String getActive() {
        return active;
    }

    public String getIs_vechile_mining() {
        return is_vechile_mining;
    }

    public String getLoggedin_ip() {
        return loggedin_ip;
    }

    public String getLoggedin_mac() {
        return loggedin_mac;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getRdtax_final_amt() {
        return rdtax_final_amt;
    }

    public String getRdtax_final_fine() {
        return rdtax_final_fine;
    }

    public String getRdtax_from() {
        return rdtax_from;
    }

    public String getRdtax_mode() {
        return rdtax_mode;
    }

    public Integer getRdtax_period() {
        return rdtax_period;
    }

    public String getRdtax_to() {
        return rdtax_to;
    }

    public String getRdtax_total_amt() {
        return rdtax_total_amt;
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

    public void setActive(String active) {
        this.active = active;
    }

    public void setIs_vechile_mining(String is_vechile_mining) {
        this.is_vechile_mining = is_vechile_mining;
    }

    public void setLoggedin_ip(String loggedin_ip) {
        this.loggedin_ip = loggedin_ip;
    }

    public void setLoggedin_mac(String loggedin_mac) {
        this.loggedin_mac = loggedin_mac;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setRdtax_final_amt(String rdtax_final_amt) {
        this.rdtax_final_amt = rdtax_final_amt;
    }

    public void setRdtax_final_fine(String rdtax_final_fine) {
        this.rdtax_final_fine = rdtax_final_fine;
    }

    public void setRdtax_from(String rdtax_from) {
        this.rdtax_from = rdtax_from;
    }

    public void setRdtax_mode(String rdtax_mode) {
        this.rdtax_mode = rdtax_mode;
    }

    /**
     * There is no range check here, so null, zero and negative periods are all stored unchanged.
     */
    public void setRdtax_period(Integer rdtax_period) {
        this.rdtax_period = rdtax_period;
    }

    public void setRdtax_to(String rdtax_to) {
        this.rdtax_to = rdtax_to;
    }

    public void setRdtax_total_amt(String rdtax_total_amt) {
        this.rdtax_total_amt = rdtax_total_amt;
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

    /**
     * BigInteger is immutable, so sharing this instance with the caller cannot let either side
     * change the other's number.
     */
    public void setUpdated_by(BigInteger updated_by) {
        this.updated_by = updated_by;
    }

    /**
     * Setting updated_on changes only this field; no setter here touches updated_on or updated_by
     * on its own.
     */
    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

}
