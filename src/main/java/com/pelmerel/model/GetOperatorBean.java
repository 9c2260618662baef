/*
 * Holds one operator's settings as plain fields, each with exactly one setter and no getter. The
 * fields cover identity and type, the rules for the main number, ten extra input fields, the
 * amount rules, a fixed price, a note and a bill fetch flag. Each extra field N has the same five
 * parts: a show flag, a label, a type, a data type and a mandatory flag.
 */
package com.pelmerel.model;

/**
 * One operator of the operator list that SessionStore.parseOperators builds.
 */
public class GetOperatorBean {
    /**
     * Fields keep Java's defaults until a setter runs: null for Strings, 0 for ints and false for
     * booleans.
     */
    private String id;
    private String providercode;
    private String providername;
    private String providericon;
    private String providersmscode;
    /**
     * isenabled is a String, not a boolean, so it holds whatever text was set.
     */
    private String isenabled;
    private String providertype;
    private String mnlabel;
    /**
     * The main number's length bounds are ints, so a bound never set reads 0.
     */
    private int mnlengthmin;
    private int mnlengthmax;
    /**
     * The main number's data type is text, like each extra field's data type.
     */
    private String mndatatype;
    /**
     * Field 1: showfield1 is text while field1ismandatory is a primitive boolean, so an unset
     * field reads null for showing and false for mandatory.
     */
    private String showfield1;
    private String field1label;
    private String field1type;
    private String field1datatype;
    private boolean field1ismandatory;
    /**
     * Field 2, with the same five parts as field 1.
     */
    private String showfield2;
    private String field2label;
    private String field2type;
    private String field2datatype;
    private boolean field2ismandatory;
    /**
     * Field 3, with the same five parts as field 1.
     */
    private String showfield3;
    private String field3label;
    private String field3type;
    private String field3datatype;
    private boolean field3ismandatory;
    /**
     * Field 4, with the same five parts as field 1.
     */
    private String showfield4;
    private String field4label;
    private String field4type;
    private String field4datatype;
    private boolean field4ismandatory;
    /**
     * Field 5, with the same five parts as field 1.
     */
    private String showfield5;
    private String field5label;
    private String field5type;
    private String field5datatype;
    private boolean field5ismandatory;
    /**
     * Field 6, with the same five parts as field 1.
     */
    private String showfield6;
    private String field6label;
    private String field6type;
    private String field6datatype;
    private boolean field6ismandatory;
    /**
     * Field 7, with the same five parts as field 1.
     */
    private String showfield7;
    private String field7label;
    private String field7type;
    private String field7datatype;
    private boolean field7ismandatory;
    /**
     * Field 8, with the same five parts as field 1.
     */
    private String showfield8;
    private String field8label;
    private String field8type;
    private String field8datatype;
    private boolean field8ismandatory;
    /**
     * Field 9, with the same five parts as field 1.
     */
    private String showfield9;
    private String field9label;
    private String field9type;
    private String field9datatype;
    private boolean field9ismandatory;
    /**
     * Field 10, the last; there is no eleventh.
     */
    private String showfield10;
    private String field10label;
    private String field10type;
    private String field10datatype;
    private boolean field10ismandatory;
    /**
     * The amount's label, type and content are all text.
     */
    private String amtlabel;
    private String amttype;
    private String amtcontent;
    /**
     * Minimum and maximum amounts are whole ints that read 0 when unset, so fractions cannot be
     * held.
     */
    private int minamt;
    private int maxamt;
    /**
     * isfixedprice is text, not a boolean, and price is text as well.
     */
    private String isfixedprice;
    private String price;
    private String note;
    /**
     * A primitive boolean, so an operator never given this flag reads false.
     */
    private boolean enablefetchbill;

    /**
     * Each setter stores its argument as is, with no check or trimming, so null and empty values
     * are kept.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setMnlabel(String mnlabel) {
        this.mnlabel = mnlabel;
    }

    /**
     * There is no range check, so a negative or reversed length pair is stored unchanged.
     */
    public void setMnlengthmin(int mnlengthmin) {
        this.mnlengthmin = mnlengthmin;
    }

    public void setMnlengthmax(int mnlengthmax) {
        this.mnlengthmax = mnlengthmax;
    }

    public void setMndatatype(String mndatatype) {
        this.mndatatype = mndatatype;
    }

    /**
     * The setters below come in groups of five per extra field, in field order from 1 to 10.
     */
    public void setShowfield1(String showfield1) {
        this.showfield1 = showfield1;
    }

    public void setField1label(String field1label) {
        this.field1label = field1label;
    }

    public void setField1type(String field1type) {
        this.field1type = field1type;
    }

    public void setField1datatype(String field1datatype) {
        this.field1datatype = field1datatype;
    }

    /**
     * The mandatory flag is the only boolean of the five; the others take Strings.
     */
    public void setField1ismandatory(boolean field1ismandatory) {
        this.field1ismandatory = field1ismandatory;
    }

    public void setShowfield2(String showfield2) {
        this.showfield2 = showfield2;
    }

    public void setField2label(String field2label) {
        this.field2label = field2label;
    }

    public void setField2type(String field2type) {
        this.field2type = field2type;
    }

    public void setField2datatype(String field2datatype) {
        this.field2datatype = field2datatype;
    }

    public void setField2ismandatory(boolean field2ismandatory) {
        this.field2ismandatory = field2ismandatory;
    }

    public void setShowfield3(String showfield3) {
        this.showfield3 = showfield3;
    }

    public void setField3label(String field3label) {
        this.field3label = field3label;
    }

    public void setField3type(String field3type) {
        this.field3type = field3type;
    }

    public void setField3datatype(String field3datatype) {
        this.field3datatype = field3datatype;
    }

    public void setField3ismandatory(boolean field3ismandatory) {
        this.field3ismandatory = field3ismandatory;
    }

    public void setShowfield4(String showfield4) {
        this.showfield4 = showfield4;
    }

    public void setField4label(String field4label) {
        this.field4label = field4label;
    }

    public void setField4type(String field4type) {
        this.field4type = field4type;
    }

    public void setField4datatype(String field4datatype) {
        this.field4datatype = field4datatype;
    }

    public void setField4ismandatory(boolean field4ismandatory) {
        this.field4ismandatory = field4ismandatory;
    }

    public void setShowfield5(String showfield5) {
        this.showfield5 = showfield5;
    }

    public void setField5label(String field5label) {
        this.field5label = field5label;
    }

    public void setField5type(String field5type) {
        this.field5type = field5type;
    }

    public void setField5datatype(String field5datatype) {
        this.field5datatype = field5datatype;
    }

    public void setField5ismandatory(boolean field5ismandatory) {
        this.field5ismandatory = field5ismandatory;
    }

    public void setShowfield6(String showfield6) {
        this.showfield6 = showfield6;
    }

    public void setField6label(String field6label) {
        this.field6label = field6label;
    }

    public void setField6type(String field6type) {
        this.field6type = field6type;
    }

    public void setField6datatype(String field6datatype) {
        this.field6datatype = field6datatype;
    }

    public void setField6ismandatory(boolean field6ismandatory) {
        this.field6ismandatory = field6ismandatory;
    }

    public void setShowfield7(String showfield7) {
        this.showfield7 = showfield7;
    }

    public void setField7label(String field7label) {
        this.field7label = field7label;
    }

    public void setField7type(String field7type) {
        this.field7type = field7type;
    }

    public void setField7datatype(String field7datatype) {
        this.field7datatype = field7datatype;
    }

    public void setField7ismandatory(boolean field7ismandatory) {
        this.field7ismandatory = field7ismandatory;
    }

    public void setShowfield8(String showfield8) {
        this.showfield8 = showfield8;
    }

    public void setField8label(String field8label) {
        this.field8label = field8label;
    }

    public void setField8type(String field8type) {
        this.field8type = field8type;
    }

    public void setField8datatype(String field8datatype) {
        this.field8datatype = field8datatype;
    }

    public void setField8ismandatory(boolean field8ismandatory) {
        this.field8ismandatory = field8ismandatory;
    }

    public void setShowfield9(String showfield9) {
        this.showfield9 = showfield9;
    }

    public void setField9label(String field9label) {
        this.field9label = field9label;
    }

    public void setField9type(String field9type) {
        this.field9type = field9type;
    }

    public void setField9datatype(String field9datatype) {
        this.field9datatype = field9datatype;
    }

    public void setField9ismandatory(boolean field9ismandatory) {
        this.field9ismandatory = field9ismandatory;
    }

    public void setShowfield10(String showfield10) {
        this.showfield10 = showfield10;
    }

    public void setField10label(String field10label) {
        this.field10label = field10label;
    }

    public void setField10type(String field10type) {
        this.field10type = field10type;
    }

    public void setField10datatype(String field10datatype) {
        this.field10datatype = field10datatype;
    }

    /**
     * Field 10's mandatory flag, the last of the fifty extra-field setters.
     */
    public void setField10ismandatory(boolean field10ismandatory) {
        this.field10ismandatory = field10ismandatory;
    }

    public void setAmtlabel(String amtlabel) {
        this.amtlabel = amtlabel;
    }

    public void setAmttype(String amttype) {
        this.amttype = amttype;
    }

    public void setAmtcontent(String amtcontent) {
        this.amtcontent = amtcontent;
    }

    /**
     * minamt and maxamt are stored apart, so nothing keeps minamt at or below maxamt.
     */
    public void setMinamt(int minamt) {
        this.minamt = minamt;
    }

    public void setMaxamt(int maxamt) {
        this.maxamt = maxamt;
    }

    public void setIsfixedprice(String isfixedprice) {
        this.isfixedprice = isfixedprice;
    }

    /**
     * price is taken as a String, so no number format is enforced.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * note is stored as given, null included.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setEnablefetchbill(boolean enablefetchbill) {
        this.enablefetchbill = enablefetchbill;
    }
}
