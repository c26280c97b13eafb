/*
 * Holds one record of values as public fields that can also be read and replaced through a
 * matching getter and setter for each, with no logic between them. The constructor fills all
 * nineteen fields in a fixed order, and any later change through a setter or a direct field write
 * replaces the value as given. Amounts are boxed Integers, the range ends and update time are
 * plain Strings, and updated_by is a BigInteger. No method validates, converts or derives any
 * value, and equality is Java object identity because equals and hashCode are not overridden.
 */
package com.obteza.goatransport.POJO;

import java.math.BigInteger;

public class Paymentinitiatecs {

    /**
     * ttype_id and txn_id are boxed Integers and may be null, so unboxing them into an int where
     * they were never set throws a NullPointerException.
     */
    public Integer ttype_id;
    public Integer txn_id;
    public String regn_no;
    public String owner_name;
    public String cs_pay_mode;
    public String cs_pay_period;
    /**
     * cs_total_amt is kept exactly as passed and is not computed from cs_final_amt and
     * cs_final_fine; nothing here checks that, say, 100 and 20 give a total of 120, so callers
     * must keep the three consistent themselves.
     */
    public Integer cs_final_amt;
    public Integer cs_final_fine;
    public Integer cs_total_amt;

    /**
     * cs_from and cs_to are raw strings with no parsing or format check, so comparing them as
     * dates needs conversion by the caller.
     */
    public String cs_from;
    public String cs_to;

    public String rto_cd;
    public String state_cd;
    public String ofc_id;

    public String active;

    /**
     * updated_by is a BigInteger while the other identifiers in this class are Integers, so code
     * copying it into an int or long field must convert it explicitly.
     */
    public BigInteger updated_by;
    public String updated_on;
    public String loggedin_ip;
    public String loggedin_mac;

    /**
     * Arguments are positional, and many neighbouring parameters share the same type, so passing
     * two Strings or two Integers in swapped order compiles and silently stores each value in the
     * wrong field.
     */
    public Paymentinitiatecs(Integer ttype_id, Integer txn_id, String regn_no, String owner_name, String cs_pay_mode, String cs_pay_period, Integer cs_final_amt, Integer cs_final_fine, Integer cs_total_amt, String cs_from, String cs_to, String rto_cd, String state_cd, String ofc_id, String active, BigInteger updated_by, String updated_on, String loggedin_ip, String loggedin_mac) {
        this.ttype_id = ttype_id;
        this.txn_id = txn_id;
        this.regn_no = regn_no;
        this.owner_name = owner_name;
        this.cs_pay_mode = cs_pay_mode;
        this.cs_pay_period = cs_pay_period;
        this.cs_final_amt = cs_final_amt;
        this.cs_final_fine = cs_final_fine;
        this.cs_total_amt = cs_total_amt;
        this.cs_from = cs_from;
        this.cs_to = cs_to;
        this.rto_cd = rto_cd;
        this.state_cd = state_cd;
        this.ofc_id = ofc_id;
        this.active = active;
        this.updated_by = updated_by;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
    }

    public String getActive() {
        return active;
    }

    public Integer getCs_final_amt() {
        return cs_final_amt;
    }

    public Integer getCs_final_fine() {
        return cs_final_fine;
    }

    public String getCs_from() {
        return cs_from;
    }

    public String getCs_pay_mode() {
        return cs_pay_mode;
    }

    public String getCs_pay_period() {
        return cs_pay_period;
    }

    public String getCs_to() {
        return cs_to;
    }

    public Integer getCs_total_amt() {
        return cs_total_amt;
    }

    public String getLoggedin_ip() {
        return loggedin_ip;
    }

    public String getLoggedin_mac() {
        return loggedin_mac;
    }

    public String getOfc_id() {
        return ofc_id;
    }

    public String getOwner_name() {
        return owner_name;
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

    public Integer getTtype_id() {
        return ttype_id;
    }

    public Integer getTxn_id() {
        return txn_id;
    }

    public BigInteger getUpdated_by() {
        return updated_by;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    /**
     * Each setter is a bare assignment: null, empty or negative values are accepted and overwrite
     * the previous value with no check.
     */
    public void setActive(String active) {
        this.active = active;
    }

    public void setCs_final_amt(Integer cs_final_amt) {
        this.cs_final_amt = cs_final_amt;
    }

    public void setCs_final_fine(Integer cs_final_fine) {
        this.cs_final_fine = cs_final_fine;
    }

    public void setCs_from(String cs_from) {
        this.cs_from = cs_from;
    }

    public void setCs_pay_mode(String cs_pay_mode) {
        this.cs_pay_mode = cs_pay_mode;
    }

    public void setCs_pay_period(String cs_pay_period) {
        this.cs_pay_period = cs_pay_period;
    }

    public void setCs_to(String cs_to) {
        this.cs_to = cs_to;
    }

    public void setCs_total_amt(Integer cs_total_amt) {
        this.cs_total_amt = cs_total_amt;
    }

    public void setLoggedin_ip(String loggedin_ip) {
        this.loggedin_ip = loggedin_ip;
    }

    public void setLoggedin_mac(String loggedin_mac) {
        this.loggedin_mac = loggedin_mac;
    }

    public void setOfc_id(String ofc_id) {
        this.ofc_id = ofc_id;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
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

    public void setTtype_id(Integer ttype_id) {
        this.ttype_id = ttype_id;
    }

    public void setTxn_id(Integer txn_id) {
        this.txn_id = txn_id;
    }

    public void setUpdated_by(BigInteger updated_by) {
        this.updated_by = updated_by;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }
}
