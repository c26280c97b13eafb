/*
 * Groups thirty values (twenty-four Strings and six Integers) into one mutable record that is
 * filled in a single constructor call. Every argument is copied into its own field. Afterwards
 * each value can be read or replaced through its getter and setter, or directly through the public
 * field, since both reach the same storage. Several fields, such as CpMstPermitType, CpTaxDetails
 * and userslogin, are plain Strings rather than references to other objects, so the record holds
 * only text and numbers. No method validates or derives anything.
 */
package com.obteza.goatransport.POJO;

/**
 * Because a thirty-argument constructor is declared, Java generates no no-argument constructor for
 * this class.
 */
public class Paymentinitiatecp {
    /**
     * Arguments bind by position, so order matters. The many neighbouring Strings
     * (permit_validity, passtax_validity, fitness_validity, insurance_validity, for example) can
     * be swapped without a compile error and will land in each other's fields. Every argument,
     * including the Integers, may be null.
     */
    public Paymentinitiatecp(String regn_no, String owner_name, String owner_address, String vt_code, Integer owcode, Integer vc_code, String permit_id, Integer ld_wt, Integer seat_cap, String rdtax_validity, String op_date, String op_repdate, String state_cd, String cp_cd, Integer ofc_id, String flag, String permitfees_nq, String roadtax_nq, String permit_validity, String passtax_validity, String fitness_validity, String insurance_validity, String active, Integer user_login_id, String updated_on, String loggedin_ip, String loggedin_mac, String cpMstPermitType, String cpTaxDetails, String userslogin) {
        // Parameters share their field names, so the this. qualifier is what directs each value
        // into the field rather than back into the parameter.
        this.regn_no = regn_no;
        this.owner_name = owner_name;
        this.owner_address = owner_address;
        this.vt_code = vt_code;
        this.owcode = owcode;
        this.vc_code = vc_code;
        this.permit_id = permit_id;
        // ld_wt and seat_cap are stored without any range check, so zero, negative or null values
        // are kept as given.
        this.ld_wt = ld_wt;
        this.seat_cap = seat_cap;
        this.rdtax_validity = rdtax_validity;
        this.op_date = op_date;
        this.op_repdate = op_repdate;
        this.state_cd = state_cd;
        this.cp_cd = cp_cd;
        this.ofc_id = ofc_id;
        this.flag = flag;
        this.permitfees_nq = permitfees_nq;
        this.roadtax_nq = roadtax_nq;
        // The validity values are plain text; nothing here parses them or compares them with
        // op_date or op_repdate.
        this.permit_validity = permit_validity;
        this.passtax_validity = passtax_validity;
        this.fitness_validity = fitness_validity;
        this.insurance_validity = insurance_validity;
        this.active = active;
        this.user_login_id = user_login_id;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
        // No this. is needed here because the parameter cpMstPermitType starts with a lower-case
        // letter while the field CpMstPermitType does not. Java treats them as different names, so
        // the bare identifier refers to the field. The same holds for CpTaxDetails on the next
        // line.
        CpMstPermitType = cpMstPermitType;
        CpTaxDetails = cpTaxDetails;
        // userslogin is text and is stored independently of user_login_id; nothing checks that the
        // two agree.
        this.userslogin = userslogin;
    }

    /**
     * These fields are public, so outside code can change them without the setters, and the
     * getters will return whatever was last written by either route.
     */
    public String regn_no,owner_name,owner_address;
    public String vt_code;
    /**
     * owcode and vc_code are boxed Integers; if either is null, unboxing it to int throws a
     * NullPointerException.
     */
    public Integer owcode,vc_code;
    public String permit_id;
    public Integer ld_wt,seat_cap;
    public String rdtax_validity,op_date,op_repdate,state_cd,cp_cd;
    public Integer ofc_id;
    public String flag,permitfees_nq,roadtax_nq,permit_validity,passtax_validity,fitness_validity,insurance_validity,active;
    public Integer user_login_id;
    /**
     * Six Strings end the field list; the last three hold only text, whatever their capitalised
     * names might suggest.
     */
    public String updated_on,loggedin_ip,loggedin_mac,CpMstPermitType,CpTaxDetails,userslogin;

    public String getActive() {
        return active;
    }

    /**
     * The getter keeps the field's capital C after "get", so its name matches the field as
     * spelled.
     */
    public String getCpMstPermitType() {
        return CpMstPermitType;
    }

    public String getCpTaxDetails() {
        return CpTaxDetails;
    }

    public String getCp_cd() {
        return cp_cd;
    }

    public String getFitness_validity() {
        return fitness_validity;
    }

    public String getFlag() {
        return flag;
    }

    public String getInsurance_validity() {
        return insurance_validity;
    }

    public Integer getLd_wt() {
        return ld_wt;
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

    public String getOp_date() {
        return op_date;
    }

    public String getOp_repdate() {
        return op_repdate;
    }

    public Integer getOwcode() {
        return owcode;
    }

    public String getOwner_address() {
        return owner_address;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getPasstax_validity() {
        return passtax_validity;
    }

    public String getPermit_id() {
        return permit_id;
    }

    public String getPermit_validity() {
        return permit_validity;
    }

    public String getPermitfees_nq() {
        return permitfees_nq;
    }

    public String getRdtax_validity() {
        return rdtax_validity;
    }

    public String getRegn_no() {
        return regn_no;
    }

    public String getRoadtax_nq() {
        return roadtax_nq;
    }

    public Integer getSeat_cap() {
        return seat_cap;
    }

    public String getState_cd() {
        return state_cd;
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

    public Integer getVc_code() {
        return vc_code;
    }

    public String getVt_code() {
        return vt_code;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * As in the constructor, the lower-case parameter is copied into the capitalised field without
     * a this. qualifier; renaming the parameter to CpMstPermitType would make this line assign the
     * parameter to itself.
     */
    public void setCpMstPermitType(String cpMstPermitType) {
        CpMstPermitType = cpMstPermitType;
    }

    public void setCpTaxDetails(String cpTaxDetails) {
        CpTaxDetails = cpTaxDetails;
    }

    public void setCp_cd(String cp_cd) {
        this.cp_cd = cp_cd;
    }

    public void setFitness_validity(String fitness_validity) {
        this.fitness_validity = fitness_validity;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setInsurance_validity(String insurance_validity) {
        this.insurance_validity = insurance_validity;
    }

    /**
     * There is no range check, so zero, negative and null loads are all stored.
     */
    public void setLd_wt(Integer ld_wt) {
        this.ld_wt = ld_wt;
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

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }

    public void setOp_repdate(String op_repdate) {
        this.op_repdate = op_repdate;
    }

    public void setOwcode(Integer owcode) {
        this.owcode = owcode;
    }

    public void setOwner_address(String owner_address) {
        this.owner_address = owner_address;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setPasstax_validity(String passtax_validity) {
        this.passtax_validity = passtax_validity;
    }

    public void setPermit_id(String permit_id) {
        this.permit_id = permit_id;
    }

    public void setPermit_validity(String permit_validity) {
        this.permit_validity = permit_validity;
    }

    public void setPermitfees_nq(String permitfees_nq) {
        this.permitfees_nq = permitfees_nq;
    }

    public void setRdtax_validity(String rdtax_validity) {
        this.rdtax_validity = rdtax_validity;
    }

    public void setRegn_no(String regn_no) {
        this.regn_no = regn_no;
    }

    public void setRoadtax_nq(String roadtax_nq) {
        this.roadtax_nq = roadtax_nq;
    }

    public void setSeat_cap(Integer seat_cap) {
        this.seat_cap = seat_cap;
    }

    public void setState_cd(String state_cd) {
        this.state_cd = state_cd;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

    /**
     * Changing user_login_id does not update userslogin or any other field.
     */
    public void setUser_login_id(Integer user_login_id) {
        this.user_login_id = user_login_id;
    }

    public void setUserslogin(String userslogin) {
        this.userslogin = userslogin;
    }

    public void setVc_code(Integer vc_code) {
        this.vc_code = vc_code;
    }

    /**
     * vt_code is a String while vc_code is an Integer; each setter changes only its own field.
     */
    public void setVt_code(String vt_code) {
        this.vt_code = vt_code;
    }
}
