/*
 * Supplies the PDF output variant of a report result: getJRExporter returns a new JRPdfExporter
 * per call, so no exporter state carries between reports, plus the pdf suffix and type.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.service.ReportResultService;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

import org.springframework.stereotype.Service;

@Service
public class JasperPdfResult extends ReportResultAbs implements ReportResultService {
	
	/**
	 * 获取JRExporter
	 */
	@Override
	public JRExporter getJRExporter() {
		return new JRPdfExporter();
	}

	@Override
	public String getSubffix() {
		return "pdf";
	}

	@Override
	public String getContentType() {
		return "application/pdf";
	}

}
