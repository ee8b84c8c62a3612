/*
 * Supplies the Word output variant of a report result: a new RTF exporter on every call, labelled
 * with the doc suffix and the application/msword content type.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.service.ReportResultService;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;

import org.springframework.stereotype.Service;

@Service
public class JasperDocResult extends ReportResultAbs implements ReportResultService {

	@Override
	public JRExporter getJRExporter() {
		return new JRRtfExporter();
	}

	@Override
	public String getSubffix() {
		return "doc";
	}

	@Override
	public String getContentType() {
		return "application/msword";
	}
}
