/*
 * Supplies the Excel output variant of a report result: getJRExporter builds a new JRXlsExporter
 * per call, and the xls suffix and application/vnd.ms-excel content type describe the produced
 * file.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.rptms.service.ReportResultService;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

import org.springframework.stereotype.Service;

@Service
public class JasperXlsResult extends ReportResultAbs implements ReportResultService {
    
    @Override
    public JRExporter getJRExporter() {
        return new JRXlsExporter();
    }
    
    @Override
    public String getSubffix() {
        return "xls";
    }

    @Override
    public String getContentType() {
        return "application/vnd.ms-excel";
    }
}
