/*
 * Serves the card register screens through Spring MVC: menu page navigation, a paged JSON list, a
 * card-number duplicate check, add, update, delete, single-record lookup and bulk import from an
 * Excel workbook read with jxl. Most listing and data-changing handlers read the Operator from the
 * HTTP session and call CardRegisterService. They then write an operate log through
 * SystemLogService with an operation code (1 query, 2 save or import, 3 update, 4 delete) and a
 * result of 1 on success or 0 otherwise. Write handlers reply with a map holding a flag of "1" or
 * "0" and a message.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.bean.QueryForm;
import com.ralvalor.pams.syms.entity.CardRegister;
import com.ralvalor.pams.syms.service.CardRegisterService;

import java.io.InputStream;
import java.sql.BatchUpdateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Session scope gives each HTTP session its own controller instance, so instance and inherited
 * state, such as the menuCode and menuName passed to every operate log, belongs to one user's
 * session.
 */
@Controller
@Scope("session")
public class CardRegisterController extends BaseControler {
	private static final Logger log = LoggerFactory
			.getLogger(CardRegisterController.class);
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	CardRegisterService cardRegisterService;

	@Autowired
	private ResourceBundleMessageSource message;
	@RequestMapping("syms/cardregistercontroller/index.do")
	public String index(HttpServletRequest request,
	          PageParam page,
			HttpServletResponse response, ModelMap map) {
		// The view starts as the error page and is replaced by menuLinkPage only when setMenuInfo
		// returns normally; on an exception the localized common.error.exception text reaches the
		// model as errMsg.
		String sendUrl = "error/error";
		try {
			this.setMenuInfo(request, page.getMenuId(),
					page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message,
							"common.error.exception"));
		}
		return sendUrl;
	}
	@RequestMapping("syms/cardregistercontroller/query.do")
	public void query(QueryForm queryForm,PageParam pageParam,
			HttpServletResponse response,
			HttpServletRequest request) {
		// 记录条目为失败
    	int operateResult = 0;
    	Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		// The session must hold an Operator whose Person has a department, because the logging
		// call below reads them after the try block.
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Page page = new Page();
		try {
			//设置页面展示条目分页信息
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));
			
			//查询出制证信息结果集合
			List<CardRegister> list = cardRegisterService.query(queryForm, page);
			
			// Each entity is flattened into a map with its produce date rendered as yyyy-MM-dd.
			for (CardRegister cardRegister : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", cardRegister.getId());
				map.put("cardNumber", cardRegister.getCardNumber());
				map.put("packNO", cardRegister.getPackNO());
				map.put("produceDate", Util.getDate("yyyy-MM-dd",cardRegister.getProduceDate()));
				map.put("unit", cardRegister.getUnit());
				map.put("finalUser", cardRegister.getFinalUser());

				listmap.add(map);
			}
			operateResult = 1;
		} catch (Exception e) {
			log.error("查询出现异常", e);
		}
		// The log is written whether the query succeeded or not.
		systemLogService.saveOperateLog(person.getCode(),
				person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(),
				1, operateResult, "", "", "",
				menuCode, menuName);
		
		Map<String, Object> map = new HashMap<String, Object>();
		// total is read from the Page after the service call, so if parsing failed before the call
		// it is whatever a freshly built Page holds.
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8JSON(response,Util.toJsonStr(map));
	}

	@RequestMapping("syms/cardregistercontroller/checkCardNumber.do")
	public void checkCardNumber(String cardNumber,String id, HttpServletResponse response) {
		 // The service result is inverted: when the service reports the number as already present
		 // the reply is "false", otherwise "true"; id is passed to the service unchanged.
		 boolean b = cardRegisterService.checkCardNumber(cardNumber, id);
		 Util.writeUtf8Text(response, Boolean.toString(!b));
	}
	
	@RequestMapping("syms/cardregistercontroller/add.do")
	public String add(String id, ModelMap map) {
		// A blank or null id leaves the model empty.
		if(StringUtils.isNotBlank(id)){
			map.put("id", id);
		}
		return "syms/cardregister/default/add";
	}
	@RequestMapping("syms/cardregistercontroller/save.do")
	public void save(CardRegister cardRegister,
			HttpServletResponse response,
			HttpServletRequest request) {
		// 记录条目为失败
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();

		Map<String, Object> map = new HashMap<String, Object>();
		// The duplicate check passes a null id; a match returns flag 0 immediately, before any
		// operate log is written.
		boolean b = cardRegisterService.checkCardNumber(cardRegister.getCardNumber(), null);
		if (b) {
			map.put("flag", "0");
			map.put("message", "保存失败，硬件编号已存在");
		      Util.writeUtf8JSON(response,Util.toJsonStr(map));
		      return;
		}
		try {
			// The edit time is stamped on the server, as in update and the import.
			cardRegister.setEditTime(new Date());
			cardRegisterService.save(cardRegister);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error("保存失败", e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(),
				person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 2,
				operateResult, "", "", "",
				menuCode, menuName);

		Util.writeUtf8JSON(response,Util.toJsonStr(map));
	}
	@RequestMapping("syms/cardregistercontroller/update.do")
	public void update(CardRegister cardRegister,
			HttpServletResponse response,
			HttpServletRequest request) {
		// 记录条目为失败
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();

		Map<String, Object> map = new HashMap<String, Object>();
		try {
			cardRegister.setEditTime(new Date());
			cardRegisterService.update(cardRegister);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.success"));
			operateResult = 1;
		} catch (BatchUpdateException e) {  
			map.put("flag", "0");
			map.put("message", "保存失败，硬件编号已存在");
		}catch(Exception e){  
            // Otherwise the cause chain is walked until a BatchUpdateException is found or the
            // chain ends; finding one gives the duplicate message, anything else the generic
            // failure text, and neither branch logs the exception.
            Throwable cause = e.getCause();  
            int i=0;
            while (cause != null && !(cause instanceof BatchUpdateException)) { 
                cause = cause.getCause();  
                if(i>4)
                	break;
            }  
            if (cause instanceof BatchUpdateException){
    			map.put("flag", "0");
    			map.put("message", "保存失败，硬件编号已存在");
            }else{
            	map.put("flag", "0");
    			map.put("message", MessageManager.getProMessage(message,
    					"common.message.operate.fail"));
            } 
        } 
		systemLogService.saveOperateLog(person.getCode(),
				person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 3,
				operateResult, "", "", "",
				menuCode, menuName);
		Util.writeUtf8JSON(response,Util.toJsonStr(map));
	}
	@RequestMapping("syms/cardregistercontroller/del.do")
	public void del(String id,
			HttpServletResponse response,
			HttpServletRequest request) {
		// 记录条目为失败
    	int operateResult = 0;
    	Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();

		Map<String, Object> map = new HashMap<String, Object>();
		try {
			cardRegisterService.delete(id);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(),
				person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 4,
				operateResult, "", "", "",
				menuCode, menuName);

		// Unlike the other write handlers the reply goes through writeUtf8Text, though the body is
		// still the JSON string.
		Util.writeUtf8Text(response,Util.toJsonStr(map));
	}
	@RequestMapping("syms/cardregistercontroller/getById.do")
	public void getById(String id,
			HttpServletResponse response) {
		// Returns the same six fields and date format as each row of the query list.
		CardRegister  cardRegister = cardRegisterService.get(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", cardRegister.getId());
		map.put("cardNumber", cardRegister.getCardNumber());
		map.put("packNO", cardRegister.getPackNO());
		map.put("produceDate", Util.getDate("yyyy-MM-dd",cardRegister.getProduceDate()));
		map.put("unit", cardRegister.getUnit());
		map.put("finalUser", cardRegister.getFinalUser());
		Util.writeUtf8JSON(response,Util.toJsonStr(map));
	}
	
	@RequestMapping("syms/cardregistercontroller/toImport.do")
	public String toImpl(){
		return "syms/cardregister/default/import";
	}

	
	@RequestMapping("syms/cardregistercontroller/import.do")
	public void impl(@RequestParam MultipartFile file, HttpServletResponse response,  HttpServletRequest request){
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 0;
		try {
			// saveImportexcel reports format problems as its returned text instead of throwing, so
			// those messages also go back with flag 1 and a success log; only an exception
			// escaping it gives flag 0.
			String msg = saveImportexcel(file);
			operateResult = 1;
			map.put("flag", "1");
			map.put("message", msg);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		// The operator is read after the import, and the import is logged with operation code 2,
		// the same code as a single save.
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person
				.getDepartment().getCode(), person.getDepartment().getName(), operator
				.getLoginIp(), 2, operateResult, "", "", "", menuCode,
				menuName);
		Util.writeUtf8Text1(response, Util.toJsonStr(map));
	}
	
	/**
	 * All sheets are parsed into CardRegister objects before anything is saved, so an error 5 or 6
	 * on any sheet discards the rows of earlier sheets too. The result is either a getImportError
	 * message or a count of saved rows.
	 */
	public String saveImportexcel(MultipartFile file){
		List<CardRegister> list  = new ArrayList<CardRegister>();
		// Expected header row in this exact order; column i of each data row maps to the field for
		// the name at the same position.
		String[] colsName = new String[] { "卡序列号", "外包装条码", "用户单位","最终用户", "出厂日期"};
		int flag = 0;
		if (file == null) {
			return getImportError(4);
		}
		InputStream in;
		try {
			in = file.getInputStream();
			// An empty upload is not an error: it returns the success text with a count of 0.
			if(in == null || in.available() == 0) {
				// 空文件不导入任何数据
				return "成功导入" + flag + "条数据。";
			}
		} catch (Exception e1) {
			log.error(e1.getMessage(), e1);
			return getImportError(4);
		}
		Workbook workBook;
		try {
			workBook = Workbook.getWorkbook(in);
			Sheet[] sheetS = workBook.getSheets();
			if(sheetS != null && sheetS.length != 0) {
				int sheetLen = sheetS.length;
				for(int i = 0;i < sheetLen;i++) {
					//excel的行数(实际有数据的行数)
					int rowLens = sheetS[i].getRows();
					//excel的列数(实际有数据的列数)
					int colLens = sheetS[i].getColumns();
					// A sheet with no rows ends the sheet loop, so no later sheet is read.
					if(rowLens == 0) {
						break;
					}
					//判断导入的excel文件列数是否正确
					if(colLens != colsName.length) {
						// The sheet must use exactly five columns; four or six fails with code 5.
						return getImportError(5);
					}
					
					//第一行为标题行，第二行开始是记录行
					int beginRow = 1;
					int beginCol = 0;
					String cellValue = null;
					String[] rowArray = null;
					String[] sqlArray = new String[rowLens];
					//获取标题数组，并判断列标题是否正确
					rowArray = new String[colLens - beginCol];
					// Row 0 is the header, compared cell by cell with colsName; any difference in
					// a name or its order fails with code 6.
					for(int col = beginCol; col < colLens; col++) {
						Cell cell = sheetS[i].getCell(col,0);
						if(cell != null) {
							cellValue = cell.getContents();
						}
						rowArray[col] = cellValue;
					}
					
					for (int m = 0; m < colsName.length; m++) {
						if (!rowArray[m].equals(colsName[m])) {
							return getImportError(6);
						}
					}
					//记录行数和列数大于0
					if((rowLens - beginRow) > 0 && (colLens - beginCol) > 0) {
						// Example: a sheet with a header and three records has rowLens 4, so rows
						// 1 to 3 become three CardRegister objects.
						for(int row = beginRow; row < rowLens; row++) {	
							//构造将要导入到表中的记录数组
							rowArray = new String[colLens - beginCol];
							for(int col = beginCol; col < colLens; col++) {
								Cell cell = sheetS[i].getCell(col,row);
								if(cell != null) {
									// 如果为日期型
									if (CellType.DATE.equals(cell.getType())) {
										// Date-typed cells are reformatted to yyyy-MM-dd; every
										// other cell keeps its displayed contents.
										cellValue = FormateTime(cell);
									} else {
										cellValue =  cell.getContents();
									}
								}
								if(cellValue != null){
									// Every space character is removed, inner ones included, so
									// "AB 12" becomes "AB12".
									cellValue = cellValue.replace(" ", "");
								}
								rowArray[col] = cellValue;
							}
							CardRegister c = new CardRegister();
							c.setCardNumber(rowArray[0]);
							// 设置外包装条码
							c.setPackNO(rowArray[1]);
							// 设置用户单位
							c.setUnit(rowArray[2]);
							// 设置最终用户
							c.setFinalUser(rowArray[3]);
							// The produce date is stored as the column 4 text, which is in
							// yyyy-MM-dd form only when the cell was typed as a date.
							c.setProduceDate(rowArray[4]);
							c.setEditTime(new Date());
							list.add(c);
						}
					}
				}
			}
			workBook.close();
			in.close();
			// Each record is saved on its own; a failure is logged and skipped, and flag counts
			// only successes, so three parsed rows with one failing save give 成功导入2条数据。 No
			// checkCardNumber call is made here, so a duplicate counts as failed only if save
			// throws.
			for(CardRegister cardRegister : list) {
				try{
					this.cardRegisterService.save(cardRegister);
					flag++;
				}catch(Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Any other exception, such as a workbook jxl cannot parse, returns code 4.
			return getImportError(4);
		}
		return "成功导入" + flag + "条数据。";
	}
	
	/**
	 * 
	 * 方法描述： 根据错误代码取得提示错误信息
	 * 
	 * @param errcode
	 * @return
	 */
	public String getImportError(int errcode) {
		String msg = "";
		switch (errcode) {
		// 成功导入
		case 0:
			msg = "导入成功";
			break;
		// 向正式表中插入信息出错
		case 1:
			msg = "向正式表中插入信息出错";
			break;
		// 删除信息出错
		case 2:
			msg = "删除信息出错";
			break;
		// 上传excel文件出错
		case 4:
			msg = "上传excel文件出错";
			break;
		// 您选择的excel文件包含的列数错误，请修改文件内容后再导入
		case 5:
			msg = "您选择的excel文件包含的列数错误，请修改文件内容后再导入";
			break;
		// 您选择的excel文件包含的列的名称或者顺序不正确，请修改文件内容后再导入
		case 6:
			msg = "您选择的excel文件包含的列的名称或者顺序不正确，请修改文件内容后再导入";
			break;
		// 您选择的excel文件无内容，请添加文件内容后再导入
		case 7:
			msg = "您选择的excel文件无内容，请添加文件内容后再导入";
			break;
		// 数据库插入出错
		case 8:
			msg = "数据库插入出错";
			break;
		default:
			break;
		}
		return msg;
	}
	
	/**
	 * 日期字段统一格式化
	 * 
	 * @param formatecell
	 * @return
	 */
	public String FormateTime(Cell formatecell) {
		Date mydate = null;
		formatecell.getCellFormat().getFormat();
		DateCell dateCell = null;
		// The cast holds only for DATE cells, which is the one case in which saveImportexcel calls
		// this method.
		dateCell = (DateCell) formatecell;
		mydate = dateCell.getDate();
		return Util.getDate("yyyy-MM-dd", mydate);
	}

	public CardRegisterService getCardRegisterService() {
		return cardRegisterService;
	}

	/**
	 * Replaces the autowired service for this session's controller instance.
	 */
	public void setCardRegisterService(CardRegisterService cardRegisterService) {
		this.cardRegisterService = cardRegisterService;
	}
}
