/*
 * Extends SynPerson with fields for address book synchronization: new and old image summaries, the
 * department name, and three numeric columns for row number, update time and sort order. These
 * values are typed BigDecimal, which lets numeric query results map onto them without conversion.
 */
package pams.function.jingxin.addressbook.bean;

import com.ralvalor.pams.sso.bean.SynPerson;

import java.math.BigDecimal;

public class SynPersonBean extends SynPerson {
    private String imgSummary;//新图片摘要
    private String oldImgSummary;//旧图片摘要
    private String  deptName;//部门名称
    /**
     * The field name matches a result column name exactly, which is why it keeps its trailing
     * underscore and upper case.
     */
    private BigDecimal ROWNUM_;
    private BigDecimal updateTime;
    /* 排序字段 */
    private BigDecimal orderField;

    public BigDecimal getOrderField() {
        return orderField;
    }

    public void setOrderField(BigDecimal orderField) {
        this.orderField = orderField;
    }

    public BigDecimal getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(BigDecimal updateTime) {
        this.updateTime = updateTime;
    }

    public BigDecimal getROWNUM_() {
        return ROWNUM_;
    }
    /**
     * The parameter name differs from the field only in case, so the plain assignment below still
     * targets the field.
     */
    public void setROWNUM_(BigDecimal rOWNUM_) {
        ROWNUM_ = rOWNUM_;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getImgSummary() {
        return imgSummary;
    }
    public void setImgSummary(String imgSummary) {
        this.imgSummary = imgSummary;
    }
    public String getOldImgSummary() {
        return oldImgSummary;
    }
    public void setOldImgSummary(String oldImgSummary) {
        this.oldImgSummary = oldImgSummary;
    }
}
