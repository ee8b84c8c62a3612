// Stand-in for com.ralvalor.drs.service.Data of the DRS client library: one field value of a result row.
package com.ralvalor.drs.service;

public class Data {
	private final String name;
	private final String value;

	public Data(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
