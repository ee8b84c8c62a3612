/*
 * Holds one column's crawl configuration as a plain mutable bean with no logic of its own: a Long
 * column id and nineteen String settings, each with a getter and setter pair. Setters store values
 * as given, with no trimming, parsing or null checks, so a caller reading a setting must handle
 * null and unparsed text itself.
 */
package pams.function.jingxin.jxgl.bean;

/**
 * Instances are built with the implicit no-argument constructor, so every property starts as null
 * until its setter is called.
 */
public class ColumnGrabConfigBean {
    /**
     * Boxed Long rather than long, so an unset id stays null instead of reading as zero.
     */
    private Long columnId;
    private String columnName;
    private String wzlb;
    private String wzmc;
    private String domain;
    private String url;
    private String list_ele;
    private String list_url_ele;
    private String list_title_ele;
    private String list_date_ele;
    private String list_nextUrl_ele;
    private String next_url;
    /**
     * Kept as a String like the other settings; nothing here converts it to a number or checks its
     * range.
     */
    private String next_fycs;
    private String detail_title_ele;
    private String detail_date_ele;
    private String detail_content_ele;
    /**
     * personId is a String here, unlike the Long columnId, so the two ids are not interchangeable
     * without conversion.
     */
    private String personId;
    private String user_define;
    private String user_define_class;
    private String analysis_type;

    /**
     * Getter names keep the field underscores, so bean or JSON mapping that derives names from
     * getters sees property names such as analysis_type rather than camel case.
     */
    public String getAnalysis_type() {
        return analysis_type;
    }

    public void setAnalysis_type(String analysis_type) {
        this.analysis_type = analysis_type;
    }

    public String getUser_define() {
        return user_define;
    }

    public void setUser_define(String user_define) {
        this.user_define = user_define;
    }

    public String getUser_define_class() {
        return user_define_class;
    }

    public void setUser_define_class(String user_define_class) {
        this.user_define_class = user_define_class;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Long getColumnId() {
        return columnId;
    }

    public void setColumnId(Long columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getWzlb() {
        return wzlb;
    }

    public void setWzlb(String wzlb) {
        this.wzlb = wzlb;
    }

    public String getWzmc() {
        return wzmc;
    }

    public void setWzmc(String wzmc) {
        this.wzmc = wzmc;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getList_ele() {
        return list_ele;
    }

    public void setList_ele(String list_ele) {
        this.list_ele = list_ele;
    }

    public String getList_url_ele() {
        return list_url_ele;
    }

    public void setList_url_ele(String list_url_ele) {
        this.list_url_ele = list_url_ele;
    }

    public String getList_title_ele() {
        return list_title_ele;
    }

    public void setList_title_ele(String list_title_ele) {
        this.list_title_ele = list_title_ele;
    }

    public String getList_date_ele() {
        return list_date_ele;
    }

    public void setList_date_ele(String list_date_ele) {
        this.list_date_ele = list_date_ele;
    }

    /**
     * The mixed-case name maps to the property list_nextUrl_ele; renaming this getter or its
     * setter changes that property name for any name-based binding.
     */
    public String getList_nextUrl_ele() {
        return list_nextUrl_ele;
    }

    public void setList_nextUrl_ele(String list_nextUrl_ele) {
        this.list_nextUrl_ele = list_nextUrl_ele;
    }

    public String getNext_url() {
        return next_url;
    }

    public void setNext_url(String next_url) {
        this.next_url = next_url;
    }

    public String getNext_fycs() {
        return next_fycs;
    }

    public void setNext_fycs(String next_fycs) {
        this.next_fycs = next_fycs;
    }

    public String getDetail_title_ele() {
        return detail_title_ele;
    }

    public void setDetail_title_ele(String detail_title_ele) {
        this.detail_title_ele = detail_title_ele;
    }

    public String getDetail_date_ele() {
        return detail_date_ele;
    }

    public void setDetail_date_ele(String detail_date_ele) {
        this.detail_date_ele = detail_date_ele;
    }

    public String getDetail_content_ele() {
        return detail_content_ele;
    }

    public void setDetail_content_ele(String detail_content_ele) {
        this.detail_content_ele = detail_content_ele;
    }
}
