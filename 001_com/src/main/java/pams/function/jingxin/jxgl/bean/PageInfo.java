/*
 * Holds paging parameters shared by subclasses; page size and page number are Strings, so no
 * numeric check or default applies here.
 */
package pams.function.jingxin.jxgl.bean;

public class PageInfo {
    private String pageSize;
    private String curPageNo;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurPageNo() {
        return curPageNo;
    }

    public void setCurPageNo(String curPageNo) {
        this.curPageNo = curPageNo;
    }
}
