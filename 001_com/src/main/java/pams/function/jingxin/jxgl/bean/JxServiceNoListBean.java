/*
 * Binds one page of service numbers from JSON: recordCount counts every matching record across all
 * pages, while data holds only this page. An absent recordCount reads as 0 because the field is a
 * primitive int.
 */
package pams.function.jingxin.jxgl.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务号分页列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoListBean {

	/** 总条数 */
	private int recordCount;

	/** 本页服务号 */
	private List<JxServiceNoBean> data;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public List<JxServiceNoBean> getData() {
		return data;
	}

	public void setData(List<JxServiceNoBean> data) {
		this.data = data;
	}
}
