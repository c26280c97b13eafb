/*
 * Groups twenty-two values (thirteen Strings and nine Integers) into one mutable record that is
 * filled in a single constructor call. Each argument is copied into its own field. Values can then
 * be changed either through a setter or by writing the public field directly, since both act on
 * the same storage. The amounts here are Integers, but no method adds them up, checks their signs
 * or recomputes total when a part changes, so every figure stays exactly what the caller last
 * supplied.
 */
package com.obteza.goatransport.POJO;

/**
 * Declaring this constructor removes Java's implicit no-argument constructor, so each instance
 * needs all twenty-two values when it is created.
 */
public class Paymentinitiatecpp {
    /**
     * Seven Integer amounts sit next to each other in the parameter list, so passing fine and
     * offence_fine in the wrong order compiles and quietly swaps them. Any argument may be null.
     */
    public Paymentinitiatecpp(String vh_class, Integer permitq, Integer roadtaxq, Integer fine, Integer offence_fine, Integer passtaxm, Integer total, Integer onlinepayment_id, String op_date, String op_repdate, String state_cd, String cp_cd, Integer ofc_id, String flag, String active, Integer user_login_id, String updated_on, String loggedin_ip, String loggedin_mac, String cpVehicleDetails, String onlinePaymentDetails, String userslogin) {
        this.vh_class = vh_class;
        this.permitq = permitq;
        this.roadtaxq = roadtaxq;
        this.fine = fine;
        this.offence_fine = offence_fine;
        this.passtaxm = passtaxm;
        // total is stored, not derived. With permitq 100, roadtaxq 50, fine 0, offence_fine 0 and
        // passtaxm 25, this field holds whatever number the caller passed; nothing here adds the
        // five parts.
        this.total = total;
        // onlinepayment_id is an Integer and OnlinePaymentDetails is a String; the constructor
        // stores both as given and never checks one against the other.
        this.onlinepayment_id = onlinepayment_id;
        this.op_date = op_date;
        this.op_repdate = op_repdate;
        this.state_cd = state_cd;
        this.cp_cd = cp_cd;
        this.ofc_id = ofc_id;
        this.flag = flag;
        this.active = active;
        this.user_login_id = user_login_id;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
        // The parameter cpVehicleDetails and the field CpVehicleDetails differ only in the case of
        // the first letter. Java treats them as separate names, so this bare assignment writes the
        // field, and the same applies to OnlinePaymentDetails on the next line.
        CpVehicleDetails = cpVehicleDetails;
        OnlinePaymentDetails = onlinePaymentDetails;
        this.userslogin = userslogin;
    }

    public String vh_class;
    /**
     * Each amount is a boxed Integer, limited to 2,147,483,647 and possibly null; unboxing a null
     * one to int throws a NullPointerException.
     */
    public Integer permitq,roadtaxq,fine,offence_fine,passtaxm,total,onlinepayment_id;
    public String op_date,op_repdate,state_cd,cp_cd;
    public Integer ofc_id;
    public String flag,active;
    public Integer user_login_id;
    /**
     * These fields are public, so callers can bypass the accessors; a direct write is seen
     * immediately by the matching getter.
     */
    public String updated_on,loggedin_ip,loggedin_mac,CpVehicleDetails,OnlinePaymentDetails,userslogin;

    public String getActive() {
        return active;
    }

    public String getCpVehicleDetails() {
        return CpVehicleDetails;
    }

    public String getCp_cd() {
        return cp_cd;
    }

    public Integer getFine() {
        return fine;
    }

    public String getFlag() {
        return flag;
    }

    public String getLoggedin_ip() {
        return loggedin_ip;
    }

    public String getLoggedin_mac() {
        return loggedin_mac;
    }

    public Integer getOfc_id() {
        return ofc_id;
    }

    public Integer getOffence_fine() {
        return offence_fine;
    }

    public String getOnlinePaymentDetails() {
        return OnlinePaymentDetails;
    }

    public Integer getOnlinepayment_id() {
        return onlinepayment_id;
    }

    public String getOp_date() {
        return op_date;
    }

    public String getOp_repdate() {
        return op_repdate;
    }

    public Integer getPasstaxm() {
        return passtaxm;
    }

    public Integer getPermitq() {
        return permitq;
    }

    public Integer getRoadtaxq() {
        return roadtaxq;
    }

    public String getState_cd() {
        return state_cd;
    }

    public Integer getTotal() {
        return total;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public Integer getUser_login_id() {
        return user_login_id;
    }

    public String getUserslogin() {
        return userslogin;
    }

    public String getVh_class() {
        return vh_class;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCpVehicleDetails(String cpVehicleDetails) {
        CpVehicleDetails = cpVehicleDetails;
    }

    public void setCp_cd(String cp_cd) {
        this.cp_cd = cp_cd;
    }

    /**
     * Changing fine leaves total untouched, because no setter recalculates another field; the
     * caller has to update total separately if it is meant to follow.
     */
    public void setFine(Integer fine) {
        this.fine = fine;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLoggedin_ip(String loggedin_ip) {
        this.loggedin_ip = loggedin_ip;
    }

    public void setLoggedin_mac(String loggedin_mac) {
        this.loggedin_mac = loggedin_mac;
    }

    public void setOfc_id(Integer ofc_id) {
        this.ofc_id = ofc_id;
    }

    public void setOffence_fine(Integer offence_fine) {
        this.offence_fine = offence_fine;
    }

    public void setOnlinePaymentDetails(String onlinePaymentDetails) {
        OnlinePaymentDetails = onlinePaymentDetails;
    }

    public void setOnlinepayment_id(Integer onlinepayment_id) {
        this.onlinepayment_id = onlinepayment_id;
    }

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }

    public void setOp_repdate(String op_repdate) {
        this.op_repdate = op_repdate;
    }

    public void setPasstaxm(Integer passtaxm) {
        this.passtaxm = passtaxm;
    }

    public void setPermitq(Integer permitq) {
        this.permitq = permitq;
    }

    public void setRoadtaxq(Integer roadtaxq) {
        this.roadtaxq = roadtaxq;
    }

    public void setState_cd(String state_cd) {
        this.state_cd = state_cd;
    }

    /**
     * Any value is accepted here, including null, zero or a negative number, and the component
     * amounts are left as they are.
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    public void setUser_login_id(Integer user_login_id) {
        this.user_login_id = user_login_id;
    }

    public void setUserslogin(String userslogin) {
        this.userslogin = userslogin;
    }

    /**
     * vh_class is free text and is stored without any check.
     */
    public void setVh_class(String vh_class) {
        this.vh_class = vh_class;
    }
}
