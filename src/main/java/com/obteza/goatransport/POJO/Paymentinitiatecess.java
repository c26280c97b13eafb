/*
 * Groups twenty-five values (twenty-one Strings, three Integers and one BigInteger) into one
 * mutable record that is filled in a single constructor call. Each argument is copied into its
 * field. Values can then be read or replaced through the getter and setter pairs, or through the
 * public fields, which share the same storage. Quantities, amounts, rates and the from/to values
 * are all kept as text, and no method parses, combines or checks them, so the record simply
 * carries values from whoever builds it to whoever reads it.
 */
package com.obteza.goatransport.POJO;

import java.math.BigInteger;

/**
 * Because a constructor is declared, Java supplies no no-argument constructor, so all twenty-five
 * values must be given when the object is created.
 */
public class Paymentinitiatecess {
    /**
     * With twenty-five positional arguments, mostly Strings, swapping two adjacent text values
     * such as TRANS_FRM_PLACE and TRANS_TO_PLACE, or CONSIGNER and CONSIGNEE, compiles without
     * complaint and stores each in the wrong field. Any argument may be null.
     */
    public Paymentinitiatecess(String NAME, String ADDRESS, String REGN_NO, Integer MATERIAL_TYPE, String MATERIAL_QTY, String AMT, String UNIT, String CESS_RATE, String TRANS_FRM_DATE, String TRANS_TO_DATE, String TRANS_FRM_PLACE, String TRANS_TO_PLACE, String CONSIGNER, String CONSIGNEE, Integer USER_ID, String STATE_CD, String CP_CD, String RECPT_DT, Integer ofc_Id, String FLAG, String active, BigInteger updated_by, String updated_on, String loggedin_ip, String loggedin_mac) {
        this.NAME = NAME;
        this.ADDRESS = ADDRESS;
        this.REGN_NO = REGN_NO;
        this.MATERIAL_TYPE = MATERIAL_TYPE;
        this.MATERIAL_QTY = MATERIAL_QTY;
        // AMT is stored exactly as passed. No code here relates it to MATERIAL_QTY or CESS_RATE,
        // so the values "10", "5" and "70" are kept as three independent strings.
        this.AMT = AMT;
        this.UNIT = UNIT;
        this.CESS_RATE = CESS_RATE;
        this.TRANS_FRM_DATE = TRANS_FRM_DATE;
        this.TRANS_TO_DATE = TRANS_TO_DATE;
        this.TRANS_FRM_PLACE = TRANS_FRM_PLACE;
        this.TRANS_TO_PLACE = TRANS_TO_PLACE;
        this.CONSIGNER = CONSIGNER;
        this.CONSIGNEE = CONSIGNEE;
        this.USER_ID = USER_ID;
        this.STATE_CD = STATE_CD;
        this.CP_CD = CP_CD;
        this.RECPT_DT = RECPT_DT;
        // This line has no this. qualifier because the parameter is ofc_Id and the field is
        // Ofc_Id. Java identifiers are case-sensitive, so the bare field name resolves to the
        // field. If the parameter were renamed to match the field exactly, this line would become
        // a self-assignment and the field would stay null.
        Ofc_Id = ofc_Id;
        this.FLAG = FLAG;
        this.active = active;
        this.updated_by = updated_by;
        this.updated_on = updated_on;
        this.loggedin_ip = loggedin_ip;
        this.loggedin_mac = loggedin_mac;
    }

    /**
     * These fields are public, so any code can read or overwrite them without the accessors, and a
     * direct write is immediately visible through the getters.
     */
    public String NAME,ADDRESS,REGN_NO;
    /**
     * MATERIAL_TYPE, USER_ID and Ofc_Id are boxed Integers that may hold null; unboxing one to int
     * then throws a NullPointerException.
     */
    public Integer MATERIAL_TYPE;
    /**
     * These ten are free text. A numeric-looking value such as MATERIAL_QTY keeps any leading
     * zeros, spaces or decimal formatting exactly as received, and an empty string is stored as
     * readily as null.
     */
    public String MATERIAL_QTY,AMT,UNIT,CESS_RATE,TRANS_FRM_DATE,TRANS_TO_DATE,TRANS_FRM_PLACE,TRANS_TO_PLACE,
            CONSIGNER,CONSIGNEE;
    public Integer USER_ID;
    public String STATE_CD,CP_CD,RECPT_DT;
    /**
     * Ofc_Id does not follow the all-capitals style of its neighbours; its accessors are getOfc_Id
     * and setOfc_Id, and its constructor parameter is ofc_Id.
     */
    public Integer Ofc_Id;
    public String FLAG;
    public String active;
    /**
     * updated_by is a BigInteger, which has no fixed width, while USER_ID is an Integer limited to
     * 2,147,483,647.
     */
    public BigInteger updated_by;
    public String updated_on,loggedin_ip,loggedin_mac;

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getAMT() {
        return AMT;
    }

    public String getActive() {
        return active;
    }

    public String getCESS_RATE() {
        return CESS_RATE;
    }

    public String getCONSIGNEE() {
        return CONSIGNEE;
    }

    public String getCONSIGNER() {
        return CONSIGNER;
    }

    public String getCP_CD() {
        return CP_CD;
    }

    public String getFLAG() {
        return FLAG;
    }

    public String getLoggedin_ip() {
        return loggedin_ip;
    }

    public String getLoggedin_mac() {
        return loggedin_mac;
    }

    public String getMATERIAL_QTY() {
        return MATERIAL_QTY;
    }

    public Integer getMATERIAL_TYPE() {
        return MATERIAL_TYPE;
    }

    public String getNAME() {
        return NAME;
    }

    public Integer getOfc_Id() {
        return Ofc_Id;
    }

    public String getRECPT_DT() {
        return RECPT_DT;
    }

    public String getREGN_NO() {
        return REGN_NO;
    }

    public String getSTATE_CD() {
        return STATE_CD;
    }

    public String getTRANS_FRM_DATE() {
        return TRANS_FRM_DATE;
    }

    public String getTRANS_FRM_PLACE() {
        return TRANS_FRM_PLACE;
    }

    public String getTRANS_TO_DATE() {
        return TRANS_TO_DATE;
    }

    public String getTRANS_TO_PLACE() {
        return TRANS_TO_PLACE;
    }

    public String getUNIT() {
        return UNIT;
    }

    public Integer getUSER_ID() {
        return USER_ID;
    }

    public BigInteger getUpdated_by() {
        return updated_by;
    }

    public String getUpdated_on() {
        return updated_on;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCESS_RATE(String CESS_RATE) {
        this.CESS_RATE = CESS_RATE;
    }

    public void setCONSIGNEE(String CONSIGNEE) {
        this.CONSIGNEE = CONSIGNEE;
    }

    public void setCONSIGNER(String CONSIGNER) {
        this.CONSIGNER = CONSIGNER;
    }

    public void setCP_CD(String CP_CD) {
        this.CP_CD = CP_CD;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public void setLoggedin_ip(String loggedin_ip) {
        this.loggedin_ip = loggedin_ip;
    }

    public void setLoggedin_mac(String loggedin_mac) {
        this.loggedin_mac = loggedin_mac;
    }

    public void setMATERIAL_QTY(String MATERIAL_QTY) {
        this.MATERIAL_QTY = MATERIAL_QTY;
    }

    public void setMATERIAL_TYPE(Integer MATERIAL_TYPE) {
        this.MATERIAL_TYPE = MATERIAL_TYPE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * This uses the same case difference as the constructor: the lower-case parameter ofc_Id is
     * copied into the field Ofc_Id without a this. qualifier.
     */
    public void setOfc_Id(Integer ofc_Id) {
        Ofc_Id = ofc_Id;
    }

    public void setRECPT_DT(String RECPT_DT) {
        this.RECPT_DT = RECPT_DT;
    }

    public void setREGN_NO(String REGN_NO) {
        this.REGN_NO = REGN_NO;
    }

    public void setSTATE_CD(String STATE_CD) {
        this.STATE_CD = STATE_CD;
    }

    public void setTRANS_FRM_DATE(String TRANS_FRM_DATE) {
        this.TRANS_FRM_DATE = TRANS_FRM_DATE;
    }

    public void setTRANS_FRM_PLACE(String TRANS_FRM_PLACE) {
        this.TRANS_FRM_PLACE = TRANS_FRM_PLACE;
    }

    public void setTRANS_TO_DATE(String TRANS_TO_DATE) {
        this.TRANS_TO_DATE = TRANS_TO_DATE;
    }

    public void setTRANS_TO_PLACE(String TRANS_TO_PLACE) {
        this.TRANS_TO_PLACE = TRANS_TO_PLACE;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    /**
     * Setting USER_ID leaves updated_by and every other field unchanged; no setter here updates a
     * second field.
     */
    public void setUSER_ID(Integer USER_ID) {
        this.USER_ID = USER_ID;
    }

    /**
     * BigInteger is immutable, so the caller keeping a reference to the value passed in cannot
     * later change what this record holds.
     */
    public void setUpdated_by(BigInteger updated_by) {
        this.updated_by = updated_by;
    }

    public void setUpdated_on(String updated_on) {
        this.updated_on = updated_on;
    }

}
