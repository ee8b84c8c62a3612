/*
 * Jackson target for a JSON body holding a list of resource application beans; any JSON fields
 * other than the list are skipped instead of failing the parse.
 */
package com.ralvalor.pams.rsms.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResApplyBeanList {

    private List<ResApplyBean> resApplyBeanList;

    public List<ResApplyBean> getResApplyBeanList() {
        return resApplyBeanList;
    }

    public void setResApplyBeanList(List<ResApplyBean> resApplyBeanList) {
        this.resApplyBeanList = resApplyBeanList;
    }
}
