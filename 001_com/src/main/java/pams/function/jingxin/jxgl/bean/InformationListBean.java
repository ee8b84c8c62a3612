/*
 * Carries the filter for an information list query, adding channel, column, status, publish-time
 * bounds, a search key and a person id to the paging fields inherited from PageInfo.
 */
package pams.function.jingxin.jxgl.bean;

public class InformationListBean extends PageInfo {
    private Long channelId;
    private Long columnId;
    /**
     * Boxed types throughout, so each filter left unset stays null rather than defaulting to zero.
     */
    private Integer status;
    /**
     * The start and end bounds are stored independently; nothing here requires start to be no
     * later than end.
     */
    private Long publishTimeStart;
    private Long publishTimeEnd;
    private String searchKey;
    private String personId;

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public Long getColumnId() {
        return columnId;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPublishTimeStart() {
        return publishTimeStart;
    }

    public void setPublishTimeStart(Long publishTimeStart) {
        this.publishTimeStart = publishTimeStart;
    }

    public Long getPublishTimeEnd() {
        return publishTimeEnd;
    }

    public void setPublishTimeEnd(Long publishTimeEnd) {
        this.publishTimeEnd = publishTimeEnd;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
