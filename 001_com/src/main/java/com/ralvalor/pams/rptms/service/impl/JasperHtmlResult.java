/*
 * Supplies the HTML output variant of a report result: each getJRExporter call builds a new
 * JRHtmlExporter, paired with the html suffix and the text/html content type.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.service.ReportResultService;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;

import org.springframework.stereotype.Service;

@Service
public class JasperHtmlResult extends ReportResultAbs implements ReportResultService {
	/**
	 * 获取JRExporter
	 */
	@Override
	public JRExporter getJRExporter() {
		return new JRHtmlExporter();
	}

	@Override
	public String getSubffix() {
		return "html";
	}

	@Override
	public String getContentType() {
		return "text/html";
	}
	
}
