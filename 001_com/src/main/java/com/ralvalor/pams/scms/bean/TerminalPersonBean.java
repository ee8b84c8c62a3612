/*
 * Extends TerminalPerson with terminal, officer, department and grant properties, all plain
 * Strings behind getters and setters. Most come in pairs such as terminalType and
 * terminalType_Name. The class never links the two halves of a pair, so whoever fills the bean
 * must set both, and changing one leaves the other stale.
 */
package com.ralvalor.pams.scms.bean;

import com.ralvalor.pams.scms.entity.TerminalPerson;

public class TerminalPersonBean extends TerminalPerson {

    /**
     * Fixed serialization version; keep it unchanged so previously serialized instances stay
     * readable.
     */
    private static final long serialVersionUID = 7522177087465240213L;
    
    /**
     * Code-and-name pairs for the terminal's band, name, OS and type follow; each setter writes
     * only its own field.
     */
    private String terminalBand;
    private String terminalBand_Name;
    private String terminalName;
    private String terminalName_Name;
    private String terminalOs;
    private String terminalOs_Name;
    private String terminalType;
    private String terminalType_Name;
    private String policeNo ;//警号
    private String policeName ;//警员姓名
    /**
     * Has no paired code field, unlike the terminal and grant properties.
     */
    private String deptName;
    
    
    /**
     * Another code-and-name pair, set separately like the terminal pairs above.
     */
    private String grantType;
    private String grantType_Name;
    

    public String getTerminalBand() {
        return terminalBand;
    }
    public void setTerminalBand(String terminalBand) {
        this.terminalBand = terminalBand;
    }
    public String getTerminalBand_Name() {
        return terminalBand_Name;
    }
    public void setTerminalBand_Name(String terminalBand_Name) {
        this.terminalBand_Name = terminalBand_Name;
    }
    public String getTerminalName() {
        return terminalName;
    }
    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
    public String getTerminalName_Name() {
        return terminalName_Name;
    }
    public void setTerminalName_Name(String terminalName_Name) {
        this.terminalName_Name = terminalName_Name;
    }
    public String getTerminalOs() {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    public String getTerminalOs_Name() {
        return terminalOs_Name;
    }

    public void setTerminalOs_Name(String terminalOs_Name) {
        this.terminalOs_Name = terminalOs_Name;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTerminalType_Name() {
        return terminalType_Name;
    }

    public void setTerminalType_Name(String terminalType_Name) {
        this.terminalType_Name = terminalType_Name;
    }

    /**
     * Returns the value last set, or null if it was never set; the bean applies no default.
     */
    public String getPoliceNo() {
        return policeNo;
    }

    public void setPoliceNo(String policeNo) {
        this.policeNo = policeNo;
    }

    public String getPoliceName() {
        return policeName;
    }

    public void setPoliceName(String policeName) {
        this.policeName = policeName;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getGrantType_Name() {
        return grantType_Name;
    }

    public void setGrantType_Name(String grantType_Name) {
        this.grantType_Name = grantType_Name;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
