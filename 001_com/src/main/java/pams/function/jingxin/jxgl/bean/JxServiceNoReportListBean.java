/*
 * Binds one page of statistics rows from JSON. Each row is an untyped map, so its keys and value
 * types are whatever the service sends, and a missing recordCount reads as 0.
 */
package pams.function.jingxin.jxgl.bean;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 服务号统计分页列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoReportListBean {

	/** 总条数 */
	private int recordCount;

	/** 本页统计行(服务号、单位、订阅人数、消息数等) */
	private List<Map<String, Object>> data;

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}
}
