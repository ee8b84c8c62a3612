/*
 * Holds one page of the person feed as parsed from JSON. Unknown JSON keys are skipped, so a
 * response that carries extra fields still parses.
 */
package com.ralvalor.pams.synjly.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonRsp {
    /**
     * Paging cursor sent back by the server. synJly sends it as the next request's index and saves
     * the final value as the checkpoint.
     */
    long index;
    /**
     * While true, synJly asks for another page. When false, it ends the run.
     */
    boolean hasMoreInfo;
    List<JlyPersonBean> userList;

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public boolean isHasMoreInfo() {
        return hasMoreInfo;
    }

    public void setHasMoreInfo(boolean hasMoreInfo) {
        this.hasMoreInfo = hasMoreInfo;
    }

    public List<JlyPersonBean> getUserList() {
        return userList;
    }

    public void setUserList(List<JlyPersonBean> userList) {
        this.userList = userList;
    }
}
