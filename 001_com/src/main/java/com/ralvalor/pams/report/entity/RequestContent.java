/*
 * Carries a request's type and its LeafNode list; nodeList has no default and stays null until
 * set.
 */
package com.ralvalor.pams.report.entity;

import java.util.List;

public class RequestContent {
    private String type;
    private List<LeafNode> nodeList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LeafNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<LeafNode> nodeList) {
        this.nodeList = nodeList;
    }

}
