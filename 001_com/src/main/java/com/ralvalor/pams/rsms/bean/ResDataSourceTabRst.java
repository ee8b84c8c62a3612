/*
 * Jackson wrapper that reads the "data" array of a JSON response into data-source table beans,
 * ignoring any other fields.
 */
package com.ralvalor.pams.rsms.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResDataSourceTabRst {
	private  List<ResDataSourceTabBean> data;

	public List<ResDataSourceTabBean> getData() {
		return data;
	}

	public void setData(List<ResDataSourceTabBean> data) {
		this.data = data;
	}
}
