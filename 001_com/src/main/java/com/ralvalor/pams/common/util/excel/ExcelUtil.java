/*
 * Builds Excel workbooks with Apache POI and streams them to an OutputStream the caller supplies,
 * and reads an uploaded workbook back as a Sheet. Five of the exporters use reflection on the row
 * objects. Each field carrying ExcelCell becomes one column, using its title, width and isDate
 * flag, after a leading "序号" sequence column numbered from 1. The other two take maps with
 * parallel header and key arrays, or an app-usage report object. Every export call builds its own
 * workbook and styles, so calls share only the static logger. The split export writes several .xls
 * files to a temp directory, zips them with ZipFiles, copies the zip to the output and then
 * deletes the temp files.
 */
package com.ralvalor.pams.common.util.excel;

import com.ralvalor.pams.sso.bean.AppUsageQueryOutResult;
import com.ralvalor.pams.sso.bean.AppUsageQueryOutResultContentApplist;
import com.ralvalor.pams.sso.bean.AppUsageQueryOutResultContentCountList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * excel工具类
 * @Package com.ralvalor.pams.common.util.excel
 */
public class ExcelUtil {
	
	/**
	 * Shared by every static method here; IOExceptions from writing workbooks or building the zip
	 * are sent here instead of being rethrown.
	 */
	private static final Logger log = LoggerFactory.getLogger(ExcelUtil.class);
	
	/**
	 * 获取单个sheet的excel
	 * @param output
	 * @param sheetName
	 * @param dates
	 * @throws Exception
	 */
	public static void getExcel(OutputStream output,String sheetName,List<?> dates)throws Exception{
		// Row 0 holds the headers and data starts at row 1, one row per list element. The header
		// columns come from the first element's class, but each data row reads its own element's
		// class, so all elements need the same annotated fields for values to sit under the right
		// headers.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		
		CreationHelper createHelper = wb.getCreationHelper();
		
		HSSFRow row = sheet.createRow(0);
		// The header row is 30 points tall; data rows below use 20 points.
		row.setHeightInPoints(30);
		
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());

	    
	    CellStyle cellStyleWithDate = wb.createCellStyle();
	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    // Date cells hold a numeric Excel date, and this format is what shows it as a timestamp
	    // rather than a plain serial number.
	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
	    
		CellStyle cellStyleHead = wb.createCellStyle();
		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE); 
		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
		// The grey fill colour only shows because the solid fill pattern on the next line is also
		// set.
		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
		// An empty list gives no annotated columns, so only the sequence header is written; the
		// check also avoids calling get(0) on an empty list.
		Field[] fields = dates.isEmpty() ? new Field[0] : dates.get(0).getClass().getDeclaredFields();
		
		int x=0;
		HSSFCell cell = row.createCell(x);
		cell.setCellStyle(cellStyleHead);
		cell.setCellValue("序号");
		// POI column widths are in 1/256 of a character, so 10*256 is about ten characters; the
		// annotation's width is scaled by 256 the same way.
		sheet.setColumnWidth(x, 10*256);
		++x;
		
		// x advances only for annotated fields, so unannotated fields leave no gap: with fields a
		// (annotated), b (not) and c (annotated), a goes to column 1 and c to column 2.
		for(Field field : fields){
			 ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
			 if(null != excelCell){
				HSSFCell cellHead = row.createCell(x);
				cellHead.setCellStyle(cellStyleHead);
				cellHead.setCellValue(excelCell.title());
				sheet.setColumnWidth(x, 256*excelCell.width());
				++x;
			}
		}
		
		for(int i=0;i<dates.size();i++){
			// The offset of 1 skips the header row, and the sequence value i+1 numbers the first
			// element 1.
			row = sheet.createRow(1+i);
			row.setHeightInPoints(20);
			Object object = dates.get(i);
			HSSFCell xh = row.createCell(0);
			xh.setCellStyle(cellStyle);
			xh.setCellValue(i+1);
			int n = 1;
			// n follows the same rule as x in the header loop, restarting at 1 for each row, so
			// data column k lines up with header column k.
			for(Field field : object.getClass().getDeclaredFields()){
				ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
				if(null != excelCell){
					// Lets private fields be read by reflection; access is switched back off once
					// the cell is written.
					field.setAccessible(true);
					HSSFCell data = row.createCell(n);
					if(excelCell.isDate())
					{
						if (null != field.get(object))
						{
							// The field's text must parse as a long count of epoch milliseconds.
							// For example, a Long of 86400000 becomes one day after the epoch. Any
							// other text throws NumberFormatException out of the method.
							Date date = new Date(Long.parseLong(field.get(object).toString()));
							data.setCellValue(date);
							data.setCellStyle(cellStyleWithDate);
						}else{
							// A null date still gets the date style, so the empty cell keeps the
							// same borders as its neighbours.
							data.setCellValue("");
							data.setCellStyle(cellStyleWithDate);
						}
					}else{
						// A null non-date field gets a style but no value, leaving the cell blank.
						// Other values are written as their toString text, so numbers end up as
						// text cells.
						if(field.get(object)!=null)
							data.setCellValue(field.get(object).toString());
						data.setCellStyle(cellStyle);
					}
					field.setAccessible(false);
					++n;
				}
			}
		}
		try {
			// An IOException from flushing or writing is only logged, so the caller gets no
			// exception. The output stream is not closed here; the caller owns it.
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 获取标题的excel文件
	 * @param output
	 * @param sheetName
	 * @param title
	 * @param dates
	 * @throws Exception
	 */
	public static void getExcel(OutputStream output,String sheetName,String title,List<?> dates)throws Exception{
		// Same reflection layout as the single-sheet version, but with a merged title in row 0,
		// headers in row 1 and data from row 2.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		
		CreationHelper createHelper = wb.getCreationHelper();
		
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    
	    CellStyle cellStyleWithDate = wb.createCellStyle();
	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
		   
		CellStyle cellStyleHead = wb.createCellStyle();
		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE);
		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
		CellStyle cellStyleTitle = wb.createCellStyle();
		cellStyleTitle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyleTitle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleTitle.setBorderBottom(CellStyle.BORDER_THIN); 
		cellStyleTitle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleTitle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleTitle.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleTitle.setTopBorderColor(IndexedColors.BLACK.getIndex());
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 13);
		cellStyleTitle.setFont(font);
		
		HSSFRow row = sheet.createRow(0);
		// The headers are written into row 1 first so that x holds the final column count before
		// the title is merged across that width.
		row = sheet.createRow(1);
		row.setHeightInPoints(30);
		
		int x=0;
		HSSFCell cell = row.createCell(0);
		cell.setCellStyle(cellStyleHead);
		cell.setCellValue("序号");
		sheet.setColumnWidth(x,10*256);
		++x;
		
		Field[] fields = dates.isEmpty() ? new Field[0] : dates.get(0).getClass().getDeclaredFields();
		for(Field field : fields){
			 ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
			 if(null != excelCell){
				HSSFCell cellHead = row.createCell(x);
				cellHead.setCellStyle(cellStyleHead);
				cellHead.setCellValue(excelCell.title());
				sheet.setColumnWidth(x, 256*excelCell.width());
				++x;
			}
		}
		// Row 0 is created again for the title. The merge spans columns 0 through x-1: three
		// annotated fields give x=4 and a merge over columns 0 to 3.
		row= sheet.createRow(0);
		row.setHeightInPoints(30);
		HSSFCell titleCell = row.createCell(0);
		titleCell.setCellValue(title);
		titleCell.setCellStyle(cellStyleTitle);
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, x-1));
		for(int i=0;i<dates.size();i++){
			// Data starts at row 2 to leave room for the title row and the header row.
			row = sheet.createRow(2+i);
			row.setHeightInPoints(20);
			Object object = dates.get(i);
			HSSFCell xh = row.createCell(0);
			xh.setCellStyle(cellStyle);
			xh.setCellValue(i+1);
			int n = 1;
			for(Field field : object.getClass().getDeclaredFields()){
				ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
				if(null != excelCell){
					field.setAccessible(true);
					HSSFCell data = row.createCell(n);
					if(excelCell.isDate())
					{
						if (null != field.get(object))
						{
							Date date = new Date(Long.parseLong(field.get(object).toString()));
							data.setCellValue(date);
							data.setCellStyle(cellStyleWithDate);
						}else{
							data.setCellValue("");
							data.setCellStyle(cellStyleWithDate);
						}
					}else{
						if(field.get(object)!=null)
							data.setCellValue(field.get(object).toString());
						data.setCellStyle(cellStyle);
					}
					
					field.setAccessible(false);
					++n;
				}
			}
		}
		try {
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 获取文件(带标题的)根据参数titleList
	 * @param output
	 * @param sheetName
	 * @param title
	 * @param dates
	 * @param titleList
	 * @throws Exception
	 */
	public static void getExcelAsTitle(OutputStream output,String sheetName,String title,List<?> dates,List<String> titleList)throws Exception{
		// Same layout as the titled getExcel, except that the header text comes from titleList in
		// order. The ExcelCell annotation still supplies each column's width and its isDate
		// handling.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		
		CreationHelper createHelper = wb.getCreationHelper();
		
		
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    
	    CellStyle cellStyleWithDate = wb.createCellStyle();
	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
		
	    CellStyle cellStyleHead = wb.createCellStyle();
		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE); 
		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
		CellStyle cellStyleTitle = wb.createCellStyle();
		cellStyleTitle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyleTitle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleTitle.setBorderBottom(CellStyle.BORDER_THIN); 
		cellStyleTitle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleTitle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleTitle.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleTitle.setTopBorderColor(IndexedColors.BLACK.getIndex());
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 13);
		cellStyleTitle.setFont(font);
		
		HSSFRow row = sheet.createRow(0);
		row = sheet.createRow(1);
		row.setHeightInPoints(30);
		
		int x=0;
		HSSFCell cell = row.createCell(0);
		cell.setCellStyle(cellStyleHead);
		cell.setCellValue("序号");
		sheet.setColumnWidth(x,10*256);
		++x;
		
		Field[] fields = dates.isEmpty() ? new Field[0] : dates.get(0).getClass().getDeclaredFields();
		// j counts annotated fields only, so titleList entry k labels the k-th annotated field.
		// titleList needs at least that many entries, or get throws IndexOutOfBoundsException.
		int j=0;
		for(Field field : fields){
			 ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
			 if(null != excelCell){
				HSSFCell cellHead = row.createCell(x);
				cellHead.setCellStyle(cellStyleHead);
				cellHead.setCellValue(titleList.get(j));
				j++;
				sheet.setColumnWidth(x, 256*excelCell.width());
				++x;
			}
		}
		row= sheet.createRow(0);
		row.setHeightInPoints(30);
		HSSFCell titleCell = row.createCell(0);
		titleCell.setCellValue(title);
		titleCell.setCellStyle(cellStyleTitle);
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, x-1));
		for(int i=0;i<dates.size();i++){
			row = sheet.createRow(2+i);
			row.setHeightInPoints(20);
			Object object = dates.get(i);
			HSSFCell xh = row.createCell(0);
			xh.setCellStyle(cellStyle);
			xh.setCellValue(i+1);
			int n = 1;
			for(Field field : object.getClass().getDeclaredFields()){
				ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
				if(null != excelCell){
					field.setAccessible(true);
					HSSFCell data = row.createCell(n);
					if(excelCell.isDate())
					{
						if (null != field.get(object))
						{
							Date date = new Date(Long.parseLong(field.get(object).toString()));
							data.setCellValue(date);
							data.setCellStyle(cellStyleWithDate);
						}else{
							data.setCellValue("");
							data.setCellStyle(cellStyleWithDate);
						}
					}else{
						if(field.get(object)!=null)
							data.setCellValue(field.get(object).toString());
						data.setCellStyle(cellStyle);
					}
					
					field.setAccessible(false);
					++n;
				}
			}
		}
		try {
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 根据excelCell的title 作为第一行标题的excel文件
	 * @param output
	 * @param sheetName
	 * @param dates
	 * @throws Exception
	 */
	public static void getExcel(OutputStream output,String sheetName,List<?> dates,Class<?> clazz)throws Exception{
		// Headers come from clazz's annotated fields, so the header row is written even when dates
		// is empty. Data rows still read each element's own class, so the elements should be
		// instances of clazz.
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		
		CreationHelper createHelper = wb.getCreationHelper();
		
		HSSFRow row = sheet.createRow(0);
		row.setHeightInPoints(30);
		
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    
	    CellStyle cellStyleWithDate = wb.createCellStyle();
	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
		
		CellStyle cellStyleHead = wb.createCellStyle();
		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE); 
		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
		Field[] fields = clazz.getDeclaredFields();
		
		int x=0;
		HSSFCell cell = row.createCell(x);
		cell.setCellStyle(cellStyleHead);
		cell.setCellValue("序号");
		sheet.setColumnWidth(x, 10*256);
		++x;
		
		for(Field field : fields){
			 ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
			 if(null != excelCell){
				HSSFCell cellHead = row.createCell(x);
				cellHead.setCellStyle(cellStyleHead);
				cellHead.setCellValue(excelCell.title());
				sheet.setColumnWidth(x, 256*excelCell.width());
				++x;
			}
		}
		
		for(int i=0;i<dates.size();i++){
			row = sheet.createRow(1+i);
			row.setHeightInPoints(20);
			Object object = dates.get(i);
			HSSFCell xh = row.createCell(0);
			xh.setCellStyle(cellStyle);
			xh.setCellValue(i+1);
			int n = 1;
			for(Field field : object.getClass().getDeclaredFields()){
				ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
				if(null != excelCell){
					field.setAccessible(true);
					HSSFCell data = row.createCell(n);
					if(excelCell.isDate())
					{
						if (null != field.get(object))
						{
							Date date = new Date(Long.parseLong(field.get(object).toString()));
							data.setCellValue(date);
							data.setCellStyle(cellStyleWithDate);
						}else{
							data.setCellValue("");
							data.setCellStyle(cellStyleWithDate);
						}
					}else{
						if(field.get(object)!=null)
							data.setCellValue(field.get(object).toString());
						data.setCellStyle(cellStyle);
					}
					field.setAccessible(false);
					++n;
				}
			}
		}
		try {
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 分多个excel文件导出并压缩为zip
	 * @param output
	 * @param length
	 * @param sheetName
	 * @param dates
	 * @param clazz
	 * @throws Exception
	 */
	public static void getExcel(OutputStream output,int length,String sheetName,List<?> dates,Class<?> clazz)throws Exception{
        // Header columns are taken from the first element, so dates must be non-empty. length must
        // be positive because it is used as a divisor and as the chunk size.
        Field[] fields = dates.get(0).getClass().getDeclaredFields();
        List<String> fileNames=new ArrayList<>();
        File tempDir=Files.createTempDirectory("excel").toFile();
        File zip=new File(tempDir,"temp.zip");
        // Makes size/length + 1 passes. For example, 25 rows with length 10 give 3 files: rows
        // 1-10, 11-20 and 21-25. When size is an exact multiple, such as 20 with length 10, the
        // third pass gets min=1 and writes a file with only the header row.
        int m=(dates.size()/length)+1;
        for(int j=0;j<m;j++) {
        	HSSFWorkbook wb = new HSSFWorkbook();
    		CreationHelper createHelper = wb.getCreationHelper();
    		
    		CellStyle cellStyle = wb.createCellStyle();
    		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
    		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
    	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
    	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
    	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
    	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
    	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
    	    
    	    CellStyle cellStyleWithDate = wb.createCellStyle();
    	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
    	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
    	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
    	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
    	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
    	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
    	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
    	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
    	    // Each workbook gets its own style objects, because POI styles belong to the workbook
    	    // that created them.
    	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
    		
    		CellStyle cellStyleHead = wb.createCellStyle();
    		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
    		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
    		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE); 
    		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
    		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
    		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
    		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
    		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
    		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
    		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
    		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
    		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
    		
    		//每个文件一个sheet页，最多length条数据，sheet名称带数据序号范围
    		HSSFSheet sheet = wb.createSheet(sheetName+(j*length+1)+"-"+(((dates.size()-j*length+1)>(length+1))?(length*(j+1)):dates.size()));
    		
    		HSSFRow row = sheet.createRow(0);
    		row.setHeightInPoints(30);
    		
    		int x=0;
    		HSSFCell cell = row.createCell(x);
    		cell.setCellStyle(cellStyleHead);
    		cell.setCellValue("序号");
    		sheet.setColumnWidth(x, 10*256);
    		++x;
    		
    		// The range end is length*(j+1) while more than length rows remain, and size
    		// otherwise. With 25 rows and length 10, j=2 has 5 rows left, giving data_21-25.xls.
    		// The sheet name above uses the same range appended to sheetName.
    		String file=new File(tempDir,"data_"+(j*length+1)+"-"+(((dates.size()-j*length+1)>(length+1))?(length*(j+1)):dates.size())+".xls").getPath();
    		fileNames.add(file);
    		FileOutputStream o = null;
    		o=new FileOutputStream(file);
    		
    		for(Field field : fields){
   			 ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
   			 if(null != excelCell){
   				HSSFCell cellHead = row.createCell(x);
   				cellHead.setCellStyle(cellStyleHead);
   				cellHead.setCellValue(excelCell.title());
   				sheet.setColumnWidth(x, 256*excelCell.width());
   				++x;
   			}
   		}
    		// min is one past this chunk's row count, because the loop runs i from 1. With 25 rows
    		// and length 10, j=2 gives 25-20+1=6, so i runs from 1 to 5.
    		int min=((dates.size()-j*length+1)>(length+1))?(length+1):(dates.size()-j*length+1);
    		for(int i=1;i<min;i++){
    			row = sheet.createRow(0+i);
    			row.setHeightInPoints(20);
    			// Element index j*length+i-1 and sequence j*length+i carry on across files, so the
    			// first row of the second file holds element 10 and is numbered 11.
    			Object object = dates.get(j*length+i-1);
    			HSSFCell xh = row.createCell(0);
    			xh.setCellStyle(cellStyle);
    			xh.setCellValue(j*length+i);
    			int n = 1;
    			for(Field field : object.getClass().getDeclaredFields()){
    				ExcelCell excelCell = field.getAnnotation(ExcelCell.class);
    				if(null != excelCell){
    					field.setAccessible(true);
    					HSSFCell data = row.createCell(n);
    					if(excelCell.isDate())
    					{
    						if (null != field.get(object))
    						{
    							Date date = new Date(Long.parseLong(field.get(object).toString()));
    							data.setCellValue(date);
    							data.setCellStyle(cellStyleWithDate);
    						}else{
    							data.setCellValue("");
    							data.setCellStyle(cellStyleWithDate);
    						}
    					}else{
    						if(field.get(object)!=null)
    							data.setCellValue(field.get(object).toString());
    						data.setCellStyle(cellStyle);
    					}
    					field.setAccessible(false);
    					++n;
    				}
    			}
    		}
    		// Each chunk's workbook goes to its own temp file, which the zip step below reads
    		// back.
    		wb.write(o);   
            o.flush();
            o.close();
        }
        // Turns the collected paths into the File array that ZipFiles expects, keeping the chunk
        // order.
        File[] srcfile=new File[fileNames.size()];
        for(int i=0,n=fileNames.size();i<n;i++){
            srcfile[i]=new File(fileNames.get(i));
        }
        
        //压缩
        ZipFiles(srcfile, zip);
        
        //下载
        FileInputStream inStream = new FileInputStream(zip);  
        // Copies the finished zip to the caller's output in 4096-byte chunks until read returns
        // -1; the output itself is left open.
        byte[] buf = new byte[4096];  
        int readLength;  
        while (((readLength = inStream.read(buf)) != -1))   
        {  
          output.write(buf, 0, readLength);  
        }  
        inStream.close();  
        
        //删除
        for(int i=0,n=fileNames.size();i<n;i++){
            // Deletes the chunk files, then the zip, then the directory. forceDelete throws
            // IOException if something cannot be removed, and that exception reaches the caller.
            FileUtils.forceDelete(new File(fileNames.get(i)));
        }
        FileUtils.forceDelete(zip);
        FileUtils.forceDelete(tempDir);
        
	}
	
	/**
	 * @param srcfile
	 */
	public static void ZipFiles(File[] srcfile, File zipfile) {
		// Each source file becomes one zip entry named after its base name, copied in 1024-byte
		// chunks. Two sources with the same base name make ZipOutputStream throw ZipException.
		// Since that is an IOException, it is logged here along with any other I/O failure, and
		// the method returns normally with whatever was already written.
		byte[] buf = new byte[1024];
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
			for (int i = 0; i < srcfile.length; i++) {
				FileInputStream in = new FileInputStream(srcfile[i]);
				out.putNextEntry(new ZipEntry(srcfile[i].getName()));
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				// Closing the entry finishes its data before the next putNextEntry starts a new
				// one.
				out.closeEntry();
				in.close();
			}
			// Closing the stream writes the zip's central directory, which the archive cannot be
			// read without.
			out.close();
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}
	
	public static void exportExcel(String title,OutputStream output,String sheetName,List<Map<String, Object>> maps,String[] heanderNames,String[] keys)throws Exception{
		// Fills rows from maps using parallel arrays: header k labels column k+1, and that
		// column's cells come from map key keys[k]. Row 0 is a merged title, row 1 the headers,
		// and data starts at row 2.
		HSSFWorkbook wb = new HSSFWorkbook();
		
		//全局样式
		CellStyle titleCellStyle = createTitleCellStyle(wb);
		CellStyle headCellStyle = createHeadCellStyle(wb);
		CellStyle normalCellStyle = createNormalCellStyle(wb);
		
		// Create a new Sheet
		HSSFSheet sheet = wb.createSheet(sheetName);
		// Freezing at row 2 keeps the title row and the header row visible while scrolling.
		sheet.createFreezePane(0, 2);  // Freeze top 2 rows

		HSSFRow titleRow = sheet.createRow(0);
		// The 60-point title row fits the 24-point font set in createTitleCellStyle.
		titleRow.setHeightInPoints((short)60);
		
		HSSFRow row = sheet.createRow(1);
		row.setHeightInPoints((short)30);
		
		int x=0;
		HSSFCell titleCell = titleRow.createCell(x);
		titleCell.setCellStyle(titleCellStyle);
		titleCell.setCellValue(title);
		
		HSSFCell cellHead = row.createCell(x);
		cellHead.setCellStyle(headCellStyle);
		cellHead.setCellValue("序号");
		// At 1/256 of a character per unit, 10*128 is about five characters wide; each data column
		// below gets 40*128, about twenty.
		sheet.setColumnWidth(x,10*128);
		++x;
		
		// This check runs after the sequence header exists but before any data or output is
		// written. A null input or a header count that differs from the key count aborts the
		// export with an Exception.
		if(maps==null||heanderNames==null||keys==null||heanderNames.length!=keys.length){
			throw new Exception("数据格式不正确，无法进行导出excel操作！");
		}
		for(String header : heanderNames){
			// Every title-row column gets a styled cell, so the merged title shows its fill and
			// borders across the full width.
			titleCell = titleRow.createCell(x);
			titleCell.setCellStyle(titleCellStyle);
			
			cellHead = row.createCell(x);
			cellHead.setCellStyle(headCellStyle);
			cellHead.setCellValue(header);
			sheet.setColumnWidth(x, 40*128);
			++x;
		}
		// The merge covers columns 0 to headerNames.length, that is, the sequence column plus one
		// column per header; three headers merge columns 0 to 3.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, (short)heanderNames.length));
		
		for(int i=0;i<maps.size();i++){
			row = sheet.createRow(2+i);
			row.setHeightInPoints(20);
			HSSFCell xh = row.createCell(0);
			xh.setCellStyle(normalCellStyle);
			xh.setCellValue(i+1);
			int n = 1;
			HSSFCell data = null;
			String value = null;
			Map<String, Object> map = maps.get(i);
			for(String key : keys){
				data = row.createCell(n++);
				// A missing key and a null value both become "", and a blank string is also
				// written as "". Every data cell is written as text.
				if(map.get(key)==null){
					value="";
				}else{
					value=map.get(key).toString();
				}
				data.setCellValue(StringUtils.isNotBlank(value)?value:"");
				data.setCellStyle(normalCellStyle);
			}
		}
		
		try {
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * @param wb
	 * @return
	 */
	private static CellStyle createTitleCellStyle(HSSFWorkbook wb) {
		// Title style: centred, grey solid fill, double bottom border and a 24-point font, used
		// only for the title row in exportExcel.
		CellStyle titleCellStyle = wb.createCellStyle();
		titleCellStyle.setAlignment(CellStyle.ALIGN_CENTER); 
		titleCellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		titleCellStyle.setBorderBottom(CellStyle.BORDER_DOUBLE); 
		titleCellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		titleCellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		titleCellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		titleCellStyle.setBorderRight(CellStyle.BORDER_THIN);
		titleCellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
		titleCellStyle.setBorderTop(CellStyle.BORDER_THIN);
		titleCellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
		titleCellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		titleCellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);

		HSSFFont font = wb.createFont();
		font.setFontHeightInPoints((short) 24);
		titleCellStyle.setFont(font);
		return titleCellStyle;
	}

	/**
	 * @param wb
	 * @return
	 */
	private static CellStyle createHeadCellStyle(HSSFWorkbook wb) {
		// Header style used by exportExcel: a grey fill with a medium bottom border, where the
		// inline header styles in the other exporters use a double one.
		CellStyle headCellStyle = wb.createCellStyle();
		headCellStyle.setAlignment(CellStyle.ALIGN_CENTER); 
		headCellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		headCellStyle.setBorderBottom(CellStyle.BORDER_MEDIUM); 
		headCellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		headCellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		headCellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		headCellStyle.setBorderRight(CellStyle.BORDER_THIN);
		headCellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
		headCellStyle.setBorderTop(CellStyle.BORDER_THIN);
		headCellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
		headCellStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		headCellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		return headCellStyle;
	}

	/**
	 * @param wb
	 * @return
	 */
	private static CellStyle createNormalCellStyle(HSSFWorkbook wb) {
		// Data style for exportExcel: thin black borders, centred, with text wrapped within the
		// column width.
		CellStyle normalCellStyle = wb.createCellStyle();
		normalCellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		normalCellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    normalCellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    normalCellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    normalCellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    normalCellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    normalCellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    normalCellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    normalCellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    normalCellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    normalCellStyle.setWrapText(true);
		return normalCellStyle;
	}
	/**
	 * 将初步处理好的要导出的数据进行处理
	 * @param title
	 * @param output
	 * @param sheetName
	 * @param datas
	 * @throws Exception
	 */
	public static void getExcelForReport(OutputStream output,String sheetName,String title,AppUsageQueryOutResult datas)throws Exception{
		// Builds a grid with one column per app (header from its name) and one row per count entry
		// (label in column 0). Each cell holds that entry's count for the app at the same index.
		List<AppUsageQueryOutResultContentApplist> applists = datas.getAppList();
		List<AppUsageQueryOutResultContentCountList> contentCountLists = datas.getCountList();
		
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(sheetName);
		CreationHelper createHelper = wb.getCreationHelper();
		
		CellStyle cellStyle = wb.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyle.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyle.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    
	    CellStyle cellStyleWithDate = wb.createCellStyle();
	    cellStyleWithDate.setAlignment(CellStyle.ALIGN_CENTER);
	    cellStyleWithDate.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    cellStyleWithDate.setBorderBottom(CellStyle.BORDER_THIN); 
	    cellStyleWithDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderLeft(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderRight(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setBorderTop(CellStyle.BORDER_THIN);
	    cellStyleWithDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
	    cellStyleWithDate.setDataFormat(createHelper.createDataFormat().getFormat("yyyy/mm/dd hh:mm:ss")); 
		   
		CellStyle cellStyleHead = wb.createCellStyle();
		cellStyleHead.setAlignment(CellStyle.ALIGN_CENTER); 
		cellStyleHead.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleHead.setBorderBottom(CellStyle.BORDER_DOUBLE);
		cellStyleHead.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleHead.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleHead.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleHead.setTopBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleHead.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());  
		cellStyleHead.setFillPattern(CellStyle.SOLID_FOREGROUND);
		
		CellStyle cellStyleTitle = wb.createCellStyle();
		cellStyleTitle.setAlignment(CellStyle.ALIGN_CENTER);
		cellStyleTitle.setVerticalAlignment(CellStyle.VERTICAL_CENTER); 
		cellStyleTitle.setBorderBottom(CellStyle.BORDER_THIN); 
		cellStyleTitle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderLeft(CellStyle.BORDER_THIN);
		cellStyleTitle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderRight(CellStyle.BORDER_THIN);
		cellStyleTitle.setRightBorderColor(IndexedColors.BLACK.getIndex());
		cellStyleTitle.setBorderTop(CellStyle.BORDER_THIN);
		cellStyleTitle.setTopBorderColor(IndexedColors.BLACK.getIndex());
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 13);
		cellStyleTitle.setFont(font);
		
		// Row 0 holds the title; the header row is rebuilt as row 1 below.
		HSSFRow row = sheet.createRow(0);
		row = sheet.createRow(0);
		row.setHeightInPoints(30);
		HSSFCell titleCell = row.createCell(0);
		titleCell.setCellValue(title);
		titleCell.setCellStyle(cellStyleTitle);
		// The title merges columns 0 to applists.size(), covering the label column plus one column
		// per app.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, applists.size()));
		// 6200 units is about 24 characters for the label column; each app column gets 32*160 =
		// 5120 units, about 20 characters.
		sheet.setColumnWidth(0, 6200);
		row = sheet.createRow(1);
		row.setHeightInPoints(30);
		for(int i=0;i<applists.size();i++){
			HSSFCell hssfCell = row.createCell(i+1);
			hssfCell.setCellStyle(cellStyleHead);
			hssfCell.setCellValue(applists.get(i).getName());
			sheet.setColumnWidth(i+1, 32*160);
		}
		for(int j=0;j<contentCountLists.size();j++){
			row = sheet.createRow(j+2);
			row.setHeightInPoints(30);
			HSSFCell hCell = row.createCell(0);
			hCell.setCellStyle(cellStyleHead);
			hCell.setCellValue(contentCountLists.get(j).getName());
			// The counts array is read by app index, so it needs at least applists.size() entries.
			// A null or empty count is shown as the text "0".
			String[] appCounts = contentCountLists.get(j).getCountList();
			for(int k=0;k<applists.size();k++){
				HSSFCell cell = row.createCell(k+1);
				cell.setCellStyle(cellStyle);
				if(appCounts[k]!=null&&!appCounts[k].isEmpty()){
					cell.setCellValue(appCounts[k]);
				}else
					cell.setCellValue("0");
			}
		}
		try {
			output.flush();
			wb.write(output);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
		
	}
	
	/**
	 * 导入excel
	 * @param file
	 * @param i
	 * @return
	 * @throws IOException
	 */
	public static Sheet parseExcel(MultipartFile file ,int i) throws IOException {
		// Returns null for a null upload; otherwise it opens the whole workbook in memory and
		// returns one sheet from it.
		if (file == null) return null;
		// This input stream is not closed here; the workbook built from it backs the returned
		// Sheet.
		InputStream is = file.getInputStream();
		String oName = file.getOriginalFilename();
		// The format is chosen from the original filename only: "a.xls" is read as the binary HSSF
		// format, while "a.xlsx" or any other name is read as XSSF. The file content is never
		// checked.
		String version = oName.endsWith(".xls")?"2003":"2007";
		Sheet sheet = null;
		if ("2003".equals(version)) {
			POIFSFileSystem fs = new POIFSFileSystem(is);
			HSSFWorkbook wb = new HSSFWorkbook(fs);
			// i is a zero-based sheet index; an index outside the workbook's sheets makes
			// getSheetAt throw.
			HSSFSheet hs = wb.getSheetAt(i);
			sheet = hs;
		} else {
			XSSFWorkbook xwb = new XSSFWorkbook(is);
			XSSFSheet xs = xwb.getSheetAt(i);
			sheet = xs;
		}
		return sheet;
	}

}
