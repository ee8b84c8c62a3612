/*
 * Wraps one list of FieldConfigBean; the setter stores the given list reference as is, not a copy.
 */
package com.ralvalor.pams.bims.bean;

import java.util.List;

public class FieldConfigParam {
    List<FieldConfigBean> fcbs;

    public List<FieldConfigBean> getFcbs() {
        return fcbs;
    }

    public void setFcbs(List<FieldConfigBean> fcbs) {
        this.fcbs = fcbs;
    }
}
