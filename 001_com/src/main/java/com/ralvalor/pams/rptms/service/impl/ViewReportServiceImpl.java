/*
 * Builds what a report page needs: the list of input controls for a report's conditions, and the
 * report rows with their total count. getReportConditionList loads the report and each linked
 * Condition, then fills every control with a default value and option JSON through two private
 * helpers. getReportData and getReportDataPagination share one dispatch rule. If the report SQL
 * names a class, work is handed to that bean. Otherwise $P{} placeholders are filled first, and
 * then the text runs as a stored procedure call or as SQL, paged by rownum or counted.
 */
package com.ralvalor.pams.rptms.service.impl;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.bean.ViewReportConditionBean;
import com.ralvalor.pams.rptms.entity.Condition;
import com.ralvalor.pams.rptms.entity.ReportCondition;
import com.ralvalor.pams.rptms.service.BReportService;
import com.ralvalor.pams.rptms.service.ConditionManagerService;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.ViewReportService;
import com.ralvalor.pams.rptms.service.ViewReportUtils;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

@Service
public class ViewReportServiceImpl implements ViewReportService {
	
	@Autowired
	private ReportManagerService reportManagerService;
	
	@Autowired
	private ConditionManagerService conditionManagerService;
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private CommonCodePbService commonCodePbService;
	
	private static final Logger log = LoggerFactory.getLogger(ViewReportServiceImpl.class);
	
	@Autowired
	private ViewReportUtils viewReportUtils;
	
	private static final String COLON="：";
	
	/**
	 * Returns one ViewReportConditionBean per ReportCondition, in the report's own order. A null
	 * or empty condition list gives an empty list and makes no condition lookups.
	 */
	public List<ViewReportConditionBean> getReportConditionList(String reportId){
		log.debug("$$$$$$$$$$获取报表参数信息<开始>$$$$$$$$$$");
		log.debug("#>reportId:"+reportId);
		ReportBean report = reportManagerService.getReportById(reportId);
		List<ReportCondition> reportCondtitionList = report.getConditionList();
		List<ViewReportConditionBean> ViewReportConditionBeanList=new ArrayList<ViewReportConditionBean>();
		if(reportCondtitionList==null||reportCondtitionList.size()==0){
			//用户未配置参数
			log.debug("$无参数");
			return ViewReportConditionBeanList;
		}
		for(ReportCondition reportCondtion:reportCondtitionList){
			//参数内容构建对象
			ViewReportConditionBean viewReportConditionBean = new ViewReportConditionBean();
			Condition condition = conditionManagerService.getConditionById(reportCondtion.getConditionId());
			//参数类型
			viewReportConditionBean.setType(condition.getConditionType());
			//参数名称
			viewReportConditionBean.setName(condition.getConditionName()+COLON);
			//是否显示参数名称
			viewReportConditionBean.setIsShowName(reportCondtion.getFlagConditionName());
			// Only the flag value "0" hides the label. Any other value, null included, keeps it.
			if("0".equals(viewReportConditionBean.getIsShowName())){
				log.debug("$参数名称不显示");
				viewReportConditionBean.setName("");
			}
			//是否显示
			viewReportConditionBean.setIsShow(reportCondtion.getFlagCondition());
			//是否必须
			viewReportConditionBean.setIsRequired(("1".equals(reportCondtion.getFlagRequired())?"true":"false"));
			//input,select的ID和name取成参数显示的ID
			viewReportConditionBean.setIdAndNameAttributeValue(condition.getConditionShowId());
			//默认值
			viewReportConditionBean.setDefaultValue(getDefaultValue(condition));
			//参数数据(日期控件无JSON数据、下拉框数据json格式转换)
			viewReportConditionBean.setConditionJsonData(getConditionJsonData(condition));
			
			log.debug("$<参数信息:"+Util.toJsonStr(viewReportConditionBean));
			ViewReportConditionBeanList.add(viewReportConditionBean);
		}
		
		log.debug("$$$$$$$$$$获取报表参数<结束>$$$$$$$$$$");
		return ViewReportConditionBeanList;
	}
	
	/**
	 * 查询参数下拉框json格式数据，格式如：
	 * [{"CODE":"","NAME":"请选择"},{"CODE":"1","NAME":"北京市"},{"CODE":"2","NAME":"天津市"}]
	 * @param condition 参数对象
	 * @return json串，其他类型返回空串
	 */
	private String getConditionJsonData(Condition condition){
		String type = condition.getConditionType(); 
		String conditiondata = condition.getConditionData();
		String dataOriginCode = condition.getDataOriginCode(); 
		String dataSourceId = condition.getDatasourceId();
		
		//数据格式预处理、返回基础格式json串
		if("2".equals(type)||"3".equals(type)){
			// Data-origin code "1" means conditionData already holds literal JSON. The text is
			// parsed only to check it and is returned unchanged.
			if("1".equals(dataOriginCode)){
				try{
					//校验参数数据是否为可解析的json
					ObjectMapper objectMapper = new ObjectMapper();
					JsonNode node = objectMapper.readTree(conditiondata);
					// Reading element 0 makes a failure to parse, or a null tree, land in the
					// catch. Either way the control gets an empty string instead of broken JSON.
					node.get(0);
				}catch(Exception e){
					log.error("$Json数据格式化异常",e);
					conditiondata = ""; 
				}	
				return conditiondata;
			}else{
				List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
				try{
					// Any other origin treats conditionData as SQL run against the condition's
					// datasource. A failure leaves an empty list, so the control still gets the
					// placeholder entry.
					mapList = viewReportUtils.excuteSql(dataSourceId, conditiondata);
				}catch(Exception e){
					log.error("#下拉框数据封装异常",e);
					mapList = new ArrayList<Map<String,Object>>();
				}
				Map<String, Object> map0 = new HashMap<String, Object>();
				map0.put("NAME", MessageManager.getProMessage(message, "commontree.commoncode.select"));
				map0.put("CODE", "");
				// Inserting at index 0 puts the localized placeholder first with CODE "". For
				// example, two query rows give three entries, and the placeholder leads.
				mapList.add(0, map0);
				return Util.toJsonStr(mapList);
			}
		}else if("8".equals(type)){
			// For type "8", conditionData is passed on as the code type. The service's JSON comes
			// back as it is.
			String jsonList=commonCodePbService.queryJsonByType(conditiondata);
			return jsonList;
		}else{
			//其他类型返回空串
			return "";
		}
	}
	
	/**
	 * 参数默认值
	 * @param condition 参数对象
	 * @return 默认值
	 */
	private String getDefaultValue(Condition condition){
		String defaultValue=""; 
		try{
			defaultValue = condition.getDefaultValue();
			String type = condition.getConditionType();
			String dataSourceId = condition.getDatasourceId();
			//date类型默认时间Sql取值
			if("4".equals(type)&&"2".equals(condition.getDataOriginCode()))
			{
				log.info("#日期类型-Sql取值："+condition.getDataOriginCode());
				defaultValue = viewReportUtils.queryForObject(dataSourceId, defaultValue,String.class);
			}
		}catch(Exception e){
			log.error("#获取默认值异常",e);
			defaultValue = "";
		}
		return defaultValue;
	}
	
	
	@Override
	public List<Map<String, Object>> getReportData(ReportBean reportBean,Map<String, Object> allParams,Page page){
		//报表SQL为实现类名时，交由该实现类处理
		if(reportBean.getReportSql().startsWith("com.ralvalor"))
		{
			Class clz = null;
			BReportService breportService = null;
			try {
				clz = Class.forName(reportBean.getReportSql());
				breportService = (BReportService)BeanUtils.getBean(clz);
				return breportService.getReportData(reportBean, allParams, page);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return new ArrayList<Map<String, Object>>();
		}
		String sqlStr = reportBean.getReportSql();
		
		//参数处理
		sqlStr = viewReportUtils.fileParams(sqlStr, allParams);
		List<Map<String,Object>> list = null;
		StringBuffer sCount = new StringBuffer();
		//排除存储过程，分页才有效果
		if(page!=null){
			// A "?" after the first character marks procedure call text. It is wrapped as "{ call
			// ... }" and never paged.
			if(sqlStr.indexOf("?")>0){
				sCount.append("{ call ").append(sqlStr).append("}");
				list = viewReportUtils.excuteProcedure(reportBean.getDatasourceId(), sCount.toString());
			}else{
				// Keeps rows numbered above rp*(page-1) and up to rp*page. With rp=20 and page=3,
				// that is rows 41 to 60.
				sCount.append("select * from ( select reportdata.*,rownum reportrownum from ( ")
				.append(sqlStr).append(" ) reportdata")
				.append(" ) where reportrownum >").append(page.getRp()*(page.getPage()-1)).append(" and reportrownum<= ").append(page.getRp()*page.getPage());
				list=viewReportUtils.excuteSql(reportBean.getDatasourceId(), sCount.toString());
			}
			
		}else{
			if(sqlStr.indexOf("?")>0){
				sCount.append("{ call ").append(sqlStr).append("}");
				list = viewReportUtils.excuteProcedure(reportBean.getDatasourceId(), sCount.toString());
			}else{
				list=viewReportUtils.excuteSql(reportBean.getDatasourceId(), sqlStr);
			}
		}
		// Callers always get a list, never null.
		if(list==null){
			list = new ArrayList<Map<String,Object>>();
		}
		return list;
	}
	
	
	
	@Override
	public Page getReportDataPagination(ReportBean reportBean,Map<String, Object> allParams,Page page){
		//报表SQL为实现类名时，交由该实现类处理
		if(reportBean.getReportSql().startsWith("com.ralvalor"))
		{
			Class clz = null;
			BReportService breportService = null;
			try {
				clz = Class.forName(reportBean.getReportSql());
				breportService = (BReportService)BeanUtils.getBean(clz);
				return breportService.getReportDataPagination(reportBean, allParams, page);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return new Page();
		}
		String sqlStr = reportBean.getReportSql();
		//参数处理
		sqlStr = viewReportUtils.fileParams(sqlStr, allParams);
		
		//排除存储过程，分页才有效果
		if(sqlStr.indexOf("?")<0){
			StringBuffer sCount = new StringBuffer("select count(*) CNT from (");
			sCount.append(sqlStr).append(" )");
			if(page!=null){
				List<Map<String,Object>> list = viewReportUtils.excuteSql(reportBean.getDatasourceId(), sCount.toString());
				if(list!=null&&!list.isEmpty()){
					Map<String,Object> data = list.get(0);
					// The count goes through BigDecimal because the driver may return a numeric
					// type other than Integer.
					BigDecimal count = new BigDecimal(String.valueOf(data.get("CNT")));
					page.setTotal(Integer.parseInt(String.valueOf(count)));
				}else{
					page.setTotal(0);
				}
			}else{
				// With no page given, the count query is skipped and a new Page with total 0 is
				// returned.
				page = new Page();
				page.setTotal(0);
			}
		}else{
			if(page==null){
				page = new Page();
			}
			page.setTotal(0);
		}
		
		return page;
	}


}
