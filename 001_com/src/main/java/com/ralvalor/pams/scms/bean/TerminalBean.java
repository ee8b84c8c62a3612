/*
 * Extends Terminal with four extra String properties, each exposed only through a plain getter and
 * setter with no logic.
 */
package com.ralvalor.pams.scms.bean;

import com.ralvalor.pams.scms.entity.Terminal;

public class TerminalBean extends Terminal {

    /**
     * Fixed serialization version; changing it stops Java serialization from reading instances
     * written with the old value.
     */
    private static final long serialVersionUID = -6244450107605657646L;
    
    
    /**
     * Set independently of Terminal's own fields; nothing in this class fills or checks these four
     * values.
     */
    private String terminalband_name;
    private String terminalos_name;
    private String terminaltype_name;
    private String testresult_name;

    public String getTerminalband_name() {
        return terminalband_name;
    }

    public void setTerminalband_name(String terminalband_name) {
        this.terminalband_name = terminalband_name;
    }

    public String getTerminalos_name() {
        return terminalos_name;
    }

    public void setTerminalos_name(String terminalos_name) {
        this.terminalos_name = terminalos_name;
    }

    public String getTerminaltype_name() {
        return terminaltype_name;
    }

    public void setTerminaltype_name(String terminaltype_name) {
        this.terminaltype_name = terminaltype_name;
    }

    public String getTestresult_name() {
        return testresult_name;
    }

    public void setTestresult_name(String testresult_name) {
        this.testresult_name = testresult_name;
    }
    
    
    
}
