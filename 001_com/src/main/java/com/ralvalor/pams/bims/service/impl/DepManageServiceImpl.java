/*
 * Manages department records. It adds them, soft-deletes them with flag "1", updates them and
 * queries them with SQL built from flag filters and tree clauses, and it imports departments from
 * an Excel sheet. When a department is added or moved, each person who controls its parent in the
 * workflow is copied onto it as a workflow control row. An import runs in four stages: parse,
 * checkNull, check and saveExcel. Each stage reads the previous stage's set and fills a fresh one,
 * and rejected rows go into lists the caller supplies. Import progress is kept in the session
 * attribute "uploadDeptCount".
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.ImpDepExcelBean;
import com.ralvalor.pams.bims.bean.QueryDepBean;
import com.ralvalor.pams.bims.bean.TreeDep;
import com.ralvalor.pams.bims.dao.DepartmentDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.bims.util.DepCompare;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.report.bean.QueryForm;
import com.ralvalor.pams.scms.entity.WorkFlowControlDept;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DepManageServiceImpl implements DepManageService{

   /**
    * Reads and writes department rows and the workflow control rows that link persons to
    * departments.
    */
   @Autowired
   private DepartmentDao depDao;

  @Autowired
  private SystemConfigPbService scps;

  /**
   * Resolves the expected Excel header texts and the import error messages, so both depend on the
   * message bundle in use.
   */
  @Autowired
  private ResourceBundleMessageSource message;

  /**
   * Receives the departments that saveExcel stores, through depSaveAsyn.
   */
  @Autowired
  private SmcsService smcsService;

  @Autowired
  private BaseDao baseDao;

    @Override
    @Transactional
    public String addDep(Department dep) {
        // A missing order defaults to 999, and flag "0" marks the row active; every flag-filtered
        // query here keeps only flag 0. syncWorkFlowControlDept reads dep.getParentDep().getId(),
        // so the caller must set a parent department.
        if (dep.getOrderField() == null) {
            dep.setOrderField(999L);
        }
        dep.setFlag("0");
        String depId = depDao.addDepartment(dep);
        syncWorkFlowControlDept(dep);
        return depId;
    }

    /**
     * Same insert as addDep, but it copies no workflow control rows, so the parent is never read
     * here.
     */
    @Override
    @Transactional
    public String addDept(Department department) {
        if (department.getOrderField() == null) {
            department.setOrderField(999L);
        }
        department.setFlag("0");
        String depId = depDao.addDepartment(department);
        return depId;
    }

    @Override
    @Transactional
    public void deleteDepById(String id) {

        // Soft delete: the row stays, with flag "1" and a fresh timestamp. Its workflow control
        // rows are removed before the update.
        Department dep = depDao.queryDepartmentById(id);

        dep.setFlag("1");

        dep.setTimestamp(System.currentTimeMillis());

        depDao.deleteWorkFlowControlDeptByDepId(dep.getId());

        depDao.updateDepartment(dep);

    }

    @Override
    @Transactional
    public void updateDep(Department dep, boolean parentDepEditFlag) {
        dep.setTimestamp(System.currentTimeMillis());
        depDao.updateDepartment(dep);
        if(parentDepEditFlag){
          changeChildDepsLevel(dep);
          QueryDepBean queryDepBean = new QueryDepBean();
          queryDepBean.setId(dep.getId());
          List<Department> depList = this.queryDepList(queryDepBean, null, null);
          // The old rows are deleted first because syncWorkFlowControlDept only inserts and never
          // checks for existing rows.
          depDao.deleteWorkFlowControlDeptByDepId(dep.getId());
          syncWorkFlowControlDept(dep);
          if(depList!=null && !depList.isEmpty()){

              for (Department tmpDep : depList) {

                  // The edited department is already synced above, so the loop skips it to avoid
                  // inserting its rows twice.
                  if (dep.getId().equals(tmpDep.getId())) {
                      continue;
                  }
                  depDao.deleteWorkFlowControlDeptByDepId(tmpDep.getId());
                  syncWorkFlowControlDept(tmpDep);

              }
          }
        }
    }

    @Override
    @Transactional
    public void updateSingleDep(Department dep, boolean parentDepEditFlag) {

      log.debug("开始更新单位");

      dep.setTimestamp(System.currentTimeMillis());
      depDao.updateDepartment(dep);

      log.debug("更新单位成功");

      if(parentDepEditFlag){
        QueryDepBean queryDepBean = new QueryDepBean();
        queryDepBean.setId(dep.getId());
        List<Department> depList = this.queryDepList(queryDepBean, null, null);
        log.debug("开始修改管辖关系(流程)");
        depDao.deleteWorkFlowControlDeptByDepId(dep.getId());
        syncWorkFlowControlDept(dep);
        if(depList!=null && !depList.isEmpty()){

          for (Department tmpDep : depList) {

              log.debug("更新单位管辖范围");

              if (dep.getId().equals(tmpDep.getId())) {
                  continue;
              }
              depDao.deleteWorkFlowControlDeptByDepId(tmpDep.getId());
              syncWorkFlowControlDept(tmpDep);

          }
        }
      }
    }
    @Transactional
    private void changeChildDepsLevel(Department dep) {
        List<Department> depList = dep.getChildDeps();

        if(depList == null || depList.size() == 0) {

            return;

        }else {

            for (Department department : depList) {

                department.setLevel(Integer.parseInt(dep.getLevel()) + 1 + "");

                depDao.updateDepartment(department);

                changeChildDepsLevel(department);

            }

        }
    }

    @Override
    public Department queryDepById(String depId) {

        return depDao.queryDepartmentById(depId);
    }

    private static final Logger log = LoggerFactory.getLogger(DepManageServiceImpl.class);

    @Override
    public Department getDepartmentByCode(String code) {
        String selectHql = "from Department as department where department.code=? and flag=0 ";
        String[] values = new String[1];
        values[0] = code;
        return depDao.queryDepartmentByHql(selectHql, values);
    }

    @Override
    public List<Department> queryDepList(QueryDepBean queryDepBean, String controlDepIds,Page page) {
    	
        StringBuilder selectHql = new StringBuilder("select * from t_department  department where 1=1 ");
        StringBuilder countHql = new StringBuilder("select count(*) from t_department  department where 1=1 ");
        List<String> paramList = new ArrayList<String>();
        selectHql.append("and department.flag = ? ");
        countHql.append("and department.flag = ? ");
        paramList.add("0");
        if (StringUtils.isNotBlank(queryDepBean.getName())) {
            selectHql.append("and department.name like ? ");
            countHql.append("and department.name like ? ");
            // Name and code are matched as trimmed substrings. Example: name " abc " becomes the
            // pattern "%abc%".
            paramList.add("%" + StringUtils.trim(queryDepBean.getName()) + "%");
        }
        if (StringUtils.isNotBlank(queryDepBean.getCode())) {
            selectHql.append("and department.code like ? ");
            countHql.append("and department.code like ? ");
            paramList.add("%" + StringUtils.trim(queryDepBean.getCode()) + "%");
        }

      // A null isContain counts as false. Any value that contains "true", such as "true,false",
      // takes the first branch.
      if(queryDepBean.getIsContain()==null ? false :queryDepBean.getIsContain().contains("true") ? true : false){
            if(StringUtils.isNotBlank(queryDepBean.getId())){
            	selectHql.append("and department.Id in ("+BimsUtil.getChildDepsSql()+")");
            	countHql.append("and department.Id in ("+BimsUtil.getChildDepsSql()+")");
                // The first branch binds the id once, as the single parameter of
                // getChildDepsSql(). Without an id, the controlDepIds text goes into the SQL
                // itself and no parameter is added.
                paramList.add(queryDepBean.getId());
            }else{
            	selectHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
            	countHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
            }
      }else{
        if(StringUtils.isNotBlank(queryDepBean.getId())){
          // This clause holds two placeholders, "Id = ?" and one inside getChildDepsSql3(), so the
          // id is added twice.
          selectHql.append("and (department.Id = ? or department.Id in ("+BimsUtil.getChildDepsSql3()+"))");
          countHql.append("and (department.Id = ? or department.Id in ("+BimsUtil.getChildDepsSql3()+"))");
          paramList.add(queryDepBean.getId());
          paramList.add(queryDepBean.getId());
        }else {
      	  selectHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
      	  countHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
        }
      }
      // The ordering goes only on the select; the count query needs none.
      selectHql.append(" order by order_field,code asc ");
      return (List<Department>) depDao.queryDepartmentListBySql(countHql.toString(), selectHql.toString(), paramList.toArray(), page);
    }

  @Override
  public List<Department> queryChildDepListByParentId(String parentId) {

    String hqlStr = "from Department d where d.parentID = ? and flag = ?";

    String[] values = new String[2];

    values[0] = parentId;

    values[1] = "0";

    return (List<Department>) baseDao.getListByHQL(hqlStr, values);
  }

    @Override
    @Transactional
    public void importDep(MultipartFile file, Set<ImpDepExcelBean> wellList, List<ImpDepExcelBean> noParentList,
            List<ImpDepExcelBean> errorList, List<ImpDepExcelBean> codeExitList, Map totalCount, String depId,
            HttpServletRequest request) throws Exception {
        Set<ImpDepExcelBean> oldSet = new HashSet<ImpDepExcelBean>();
        Set<ImpDepExcelBean> newSet = new HashSet<ImpDepExcelBean>();
        // Resets progress to the string "0"; saveExcel later overwrites it with a Double fraction.
        request.getSession().setAttribute("uploadDeptCount", "0");

        // The sheet's header row must hold exactly these five resolved texts, in this order; the
        // trailing numbers are the column indexes.
        String[] colsName = {MessageManager.getProMessage(message,"bims.dep.page.info.depcode"), //0
                             MessageManager.getProMessage(message,"bims.dep.page.info.depname"),  //1
                             MessageManager.getProMessage(message,"bims.dep.page.info.depnameabbr"), //2
                             MessageManager.getProMessage(message,"bims.dep.page.info.linkman"), //3
                             MessageManager.getProMessage(message,"bims.dep.page.info.phone")  //4 
                             };


        /**解析Excel成对象*/
        log.info("parseExcel....");
        parseExcel(file, colsName, newSet, codeExitList);
        // Counts the rows parsed: those kept plus those added to codeExitList as in-file
        // duplicates. Rows dropped later by checkNull or check are still included.
        totalCount.put("totalCount", newSet.size() + codeExitList.size());

        /**对Excel成对象检查是否有必填选项为空*/
        oldSet = newSet;
        newSet = new HashSet<ImpDepExcelBean>();
        log.info("checkNull....");
        checkNull(oldSet, newSet, errorList);

        /**对Excel成对象检查是否有已存在的编码*/
        Map<String, String> codeIDMap = new HashMap<String, String>();
        Map<String, String> codeLevelMap = new HashMap<String, String>();
        Map<String, String> parentCodeNotExit = new HashMap<String, String>();
        oldSet = newSet;
        newSet = new HashSet<ImpDepExcelBean>();
        log.info("check....");
        // codeIDMap and codeLevelMap map a department code to its id and level. parentCodeNotExit
        // collects the parent codes found neither in the file nor in the database.
        check(oldSet, newSet, codeExitList, codeIDMap, codeLevelMap, parentCodeNotExit);

        /**保存到DB*/
        oldSet = newSet;
        newSet = null;
        log.info("saveExcel....");
        // Rows whose parent was resolved go into wellList. Rows placed under a placeholder or
        // under the user's department go into noParentList.
        saveExcel(oldSet, wellList, noParentList, errorList, codeIDMap, codeLevelMap, parentCodeNotExit, depId, request);
    }

    /**
     * 解析Excel
     * 
     * @param file
     * @param colsName
     * @param newList
     * @param codeExitList
     * @throws Exception
     */
    private void parseExcel(MultipartFile file, String[] colsName, Set<ImpDepExcelBean> newList, List<ImpDepExcelBean> codeExitList)  throws Exception {
        // 没有选择文件
        if(file == null) {
            // A null file stops the import before anything is parsed or stored.
            throw new Exception(MessageManager.getProMessage(message,
                    "bims.dep.imp.error.parseExcel.notFile"));
        }

        // Only the first sheet is read. If ExcelUtil returns no sheet, nothing is parsed and no
        // error is raised.
        Sheet sheet = ExcelUtil.parseExcel(file, 0);
        if(sheet != null) {
            // 列数不匹配
            int colLens = sheet.getRow(0).getPhysicalNumberOfCells();
            if(colLens != colsName.length) {
                throw new Exception(MessageManager.getProMessage(message,
                        "bims.person.imp.error.parseExcel.colNotMatch"));
            }
            // 验证列名
            for (int i = 0; i < colLens; i++) {
                String cloumnName = sheet.getRow(0).getCell(i).getStringCellValue();
                if(!colsName[i].equals(cloumnName)) {
                    throw new Exception(MessageManager.getProMessage(message,
                            "bims.person.imp.error.parseExcel.badColName")
                    		+ "[" +cloumnName+ ":"+ colsName[i]+ "]");
                }
            }
            // 解析数据
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                ImpDepExcelBean excel = new ImpDepExcelBean();
                Row row = sheet.getRow(i);
                if(row == null) {
                    continue;
                }
                // 编码
                if(row.getCell(0) != null) {
                    // Forcing the string cell type lets numeric-looking codes such as 110100 be
                    // read as text rather than as numbers.
                    row.getCell(0).setCellType(Cell.CELL_TYPE_STRING);
                    excel.setCode(Util.lrTrim(row.getCell(0).getStringCellValue()));
                    // 处理父级编码
                    excel.setParentCode(getParentCode(Util.lrTrim(row.getCell(0).getStringCellValue())));
                }
                // 单位名称
                if(row.getCell(1) != null) {
                    row.getCell(1).setCellType(Cell.CELL_TYPE_STRING);
                    excel.setName(Util.lrTrim(row.getCell(1).getStringCellValue()));
                }
                // 单位简称
                if(row.getCell(2) != null) {
                    row.getCell(2).setCellType(Cell.CELL_TYPE_STRING);
                    excel.setNameAbbr(Util.lrTrim(row.getCell(2).getStringCellValue()));
                }
                // 联系人
                if(row.getCell(3) != null) {
                    row.getCell(3).setCellType(Cell.CELL_TYPE_STRING);
                    excel.setLinkman(Util.lrTrim(row.getCell(3).getStringCellValue()));
                }
                // 联系方式
                if(row.getCell(4) != null) {
                    row.getCell(4).setCellType(Cell.CELL_TYPE_STRING);
                    excel.setPhone(Util.lrTrim(row.getCell(4).getStringCellValue()));
                }
                // 导入Excel的编码是否有重复
                boolean ifExit = newList.add(excel);
                if(!ifExit) {
                    codeExitList.add(excel);
                }
            }
        }
    }

    /**
     * 处理父级单位code
     * 
     * @param code
     * @return
     */
    private String getParentCode(String code) {
        // Code is handled in two-character segments. The function strips trailing "00" pairs,
        // drops the last non-zero pair and pads back to 12 characters. Example: "110102000000"
        // loses "00" three times to give "110102". No "00" is left, so "02" goes, leaving "1101",
        // which is padded to "110100000000".
        String ret = "";
        if("".equals(code)) {
            return ret;
        }
        boolean do_while = true;
        while(do_while) {
            int idx = code.lastIndexOf("00");
            // When the last "00" is not at the end, as in "120034" (idx 2, four characters from
            // the end), only the last pair is dropped, giving "1200" and then "120000000000". A
            // "00" at index 0 counts as not found.
            if(idx > 0) {
                if(code.length() - idx > 2) {
                    code = code.substring(0, code.length() - 2);
                    do_while = false;
                    continue;
                }
                code = code.substring(0, idx);
                continue;
            }
            code = code.substring(0, code.length() - 2);
            do_while = false;
        }
        StringBuffer sb = new StringBuffer(code);
        // Padding only lengthens the code. A code already longer than 12 characters is returned
        // unpadded, and checkNull rejects it anyway.
        while(sb.length() < 12) {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * 检查单位信息是否符合要求
     * 
     * @param oldSet
     * @param newSet
     * @param errorList
     */
    private void checkNull(Set<ImpDepExcelBean> oldSet, Set<ImpDepExcelBean> newSet,
            List<ImpDepExcelBean> errorList) {
        // Only the first failed rule is reported for each row. Limits: code required and at most
        // 12 chars, name required and at most 128, abbreviation at most 128, linkman at most 16,
        // phone at most 20.
        for (ImpDepExcelBean tmp : oldSet) {
            // 编码不能为空
            if(StringUtils.isBlank(tmp.getCode())) {
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.noCode"));
                    errorList.add(tmp);
                continue;
            }else if(tmp.getCode().length() > 12){
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.codeError"));
                errorList.add(tmp);
                continue;
            }
            // 单位名称不能为空
            if(StringUtils.isBlank(tmp.getName())) {
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.noName"));
                errorList.add(tmp);
                continue;
            }else if(tmp.getName().length() > 128){
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.nameError"));
                errorList.add(tmp);
                continue;
            }
            if(StringUtils.isNotBlank(tmp.getNameAbbr()) && tmp.getNameAbbr().length() > 128){
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.nameAbbrError"));
                errorList.add(tmp);
                continue;
            }
            if(StringUtils.isNotBlank(tmp.getLinkman()) && tmp.getLinkman().length() > 16){
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.linkManError"));
                errorList.add(tmp);
                continue;
            }
            if(StringUtils.isNotBlank(tmp.getPhone()) && tmp.getPhone().length() > 20){
                tmp.setErrorMsg(MessageManager.getProMessage(message, "bims.dep.imp.error.checkNull.phoneError"));
                errorList.add(tmp);
                continue;
            }
            newSet.add(tmp);
        }
    }

    /**
     * 检查导入数据是否合法和有效
     * 
     * @param oldList
     * @param newSet
     * @param codeExitList
     * @param codeIDMap
     * @param codeLevelMap
     * @param parentCodeNotExit
     */
    private void check(Set<ImpDepExcelBean> oldList, Set<ImpDepExcelBean> newSet, List<ImpDepExcelBean> codeExitList,
            Map<String, String> codeIDMap, Map<String, String> codeLevelMap, Map<String, String> parentCodeNotExit) {
        // codeSet holds the codes being imported, and parentCodeSet holds the distinct parent
        // codes they point to.
        Set<String> codeSet = new HashSet<String>();
        Set<String> parentCodeSet = new HashSet<String>();
        List<ImpDepExcelBean> tmp = new ArrayList<ImpDepExcelBean>(oldList);
        Collections.sort(tmp, new DepCompare());
        for (ImpDepExcelBean excel : tmp) {
            // 在系统中是否存在
            Department deparment = getDepartmentByCode(excel.getCode());
            if(deparment != null) {
                codeExitList.add(excel);
                continue;
            }
            codeSet.add(excel.getCode());
            parentCodeSet.add(excel.getParentCode());
            newSet.add(excel);
        }
        List<Department> depList = null;
        // Parent codes that appear in the file are resolved later, when that row is saved. Only
        // the parent codes missing from the file are looked up here: if found, their id and level
        // are recorded; if not, they go to parentCodeNotExit.
        for (String str : parentCodeSet) {
            if(!codeSet.contains(str)) {
                Department deparment = getDepartmentByCode(str);
                if(deparment != null) {
                    codeIDMap.put(str, deparment.getId());
                    codeLevelMap.put(str, deparment.getLevel());
                }else {
                    parentCodeNotExit.put(str, str);
                }
            }
        }
    }

    /**
     * 保存到DB
     * 
     * @param oldList
     * @param newSet
     * @param noParentList
     * @param errorList
     * @param codeIDMap
     * @param codeLevelMap
     */
    @Transactional
    private void saveExcel(Set<ImpDepExcelBean> oldList, Set<ImpDepExcelBean> newSet,
            List<ImpDepExcelBean> noParentList, List<ImpDepExcelBean> errorList, Map<String, String> codeIDMap,
            Map<String, String> codeLevelMap, Map<String, String> parentCodeNotExit, String depId,
            HttpServletRequest request) {
        // Rows are saved in DepCompare order. A row whose parent is in the file takes the
        // codeIDMap branch only if that parent was saved earlier in this order; otherwise it
        // reaches the last branch.
        List<ImpDepExcelBean> tmp = new ArrayList<ImpDepExcelBean>(oldList);
        Collections.sort(tmp, new DepCompare());
        HttpSession session = request.getSession();
        double execelCount = oldList.size();// 导入文件条数

        String curentUserDepId = depId;
        String curentUserDepCode = "";
        String curentUserDepLevel = "";
        // This id is swapped for "8888888888" with level "1" and an empty code. Every other id is
        // looked up and must exist, because tmp2 is dereferenced.
        if("9999999999".equals(curentUserDepId)) {
            curentUserDepId = "8888888888";
            curentUserDepLevel = "1";
        }else {
            Department tmp2 = this.queryDepById(curentUserDepId);
            curentUserDepCode = tmp2.getCode();
            curentUserDepLevel = tmp2.getLevel();
        }

        // Seeds the current user's department code, so a row whose parent code equals it can
        // resolve the level if its id is also in codeIDMap.
        if(!codeLevelMap.containsKey(curentUserDepCode)) {
            codeLevelMap.put(curentUserDepCode, curentUserDepLevel);
        }

        String impDepLevel = "";
        String impDepId = "";
        String impNoParentDepId = "";
        // One placeholder department is created for all rows with missing parents. It sits
        // directly under the user's department at one level below it.
        if(parentCodeNotExit.size() > 0) {
            Department dep = new Department();
            // 生成编码
            String depCode = "" + System.currentTimeMillis();
            // "T" plus the last 11 digits of the millisecond clock gives a 12-character code,
            // within the 12-character code limit checkNull applies.
            depCode = "T" + depCode.substring(depCode.length() - 11);
            dep.setCode(depCode);
            dep.setName(MessageManager.getProMessage(message, "bims.dep.imp.error.saveExcel.noparment"));
            // 获取父级单位ID、等级
            impDepLevel = String.valueOf(Integer.parseInt(curentUserDepLevel) + 1);
            dep.setLevel(impDepLevel);
            dep.setDepType("dept");
            Department parentDep = new Department();
            parentDep.setId(curentUserDepId);
            dep.setParentDep(parentDep);
            // 保存并返回ID
            impNoParentDepId = this.addDep(dep);
            codeIDMap.put(depCode, impNoParentDepId);
            codeLevelMap.put(depCode, impDepLevel);
        }

        double n = 0;
        List<Department> saveDepList = new ArrayList<Department>();
        // 保存
        for (ImpDepExcelBean excel : tmp) {
            try {
                Department dep = new Department();
                dep.setCode(excel.getCode());
                dep.setName(excel.getName());
                dep.setNameAbbr(excel.getNameAbbr());
                dep.setLinkman(excel.getLinkman());
                dep.setPhone(excel.getPhone());
                Department parentDep = new Department();
                // 此部门无父级部门，出现在导入文件中
                if(parentCodeNotExit.containsKey(excel.getParentCode())) {
                    dep.setDepType("dept");
                    parentDep.setId(impNoParentDepId);
                    dep.setParentDep(parentDep);
                    // Orphan rows go under the placeholder at two levels below the user. Example:
                    // user level 2 gives a placeholder at 3 and orphans at 4.
                    impDepLevel = String.valueOf(Integer.parseInt(curentUserDepLevel) + 2);
                    dep.setLevel(impDepLevel);
                    impDepId = this.addDep(dep);
                    saveDepList.add(dep);
                    codeIDMap.put(excel.getCode(), impDepId);
                    codeLevelMap.put(dep.getCode(), dep.getLevel());
                    noParentList.add(excel);
                }else if(codeIDMap.containsKey(excel.getParentCode())) {
                    parentDep.setId(codeIDMap.get(excel.getParentCode()));
                    dep.setParentDep(parentDep);
                    // The level is the parent's recorded level plus one. The parent is either an
                    // existing department found in check or a row saved earlier in this loop.
                    impDepLevel = String.valueOf(Integer.parseInt(codeLevelMap.get(excel.getParentCode())) + 1);
                    dep.setLevel(impDepLevel);
                    dep.setDepType("dept");
                    impDepId = this.addDep(dep);
                    saveDepList.add(dep);
                    codeIDMap.put(excel.getCode(), impDepId);
                    codeLevelMap.put(dep.getCode(), dep.getLevel());
                    newSet.add(excel);
                }else {
                    parentDep.setId(curentUserDepId);
                    dep.setParentDep(parentDep);
                    impDepLevel = String.valueOf(Integer.parseInt(curentUserDepLevel) + 1);
                    dep.setLevel(impDepLevel);
                    dep.setDepType("dept");
                    impDepId = this.addDep(dep);
                    saveDepList.add(dep);
                    codeIDMap.put(excel.getCode(), impDepId);
                    codeLevelMap.put(dep.getCode(), dep.getLevel());
                    noParentList.add(excel);
                }//end if
              // Passes the cumulative list, so each call also carries every department saved in
              // earlier iterations.
              smcsService.depSaveAsyn(saveDepList);
            }catch (Exception e) {
                excel.setErrorMsg(e.getMessage());
                errorList.add(excel);
                log.error(e.getMessage(), e);
            }finally {

                // Progress is the fraction of rows processed, failures included. Example: the 3rd
                // of 4 rows stores 0.75. An empty set never enters the loop, so there is no
                // division by zero.
                session.setAttribute("uploadDeptCount", ++n / execelCount);

            }

        }//end for
    }

    @Override
    public boolean isCanDelete(String depId) {
        Department dep= this.depDao.queryDepartmentById(depId);
        List<Department> depList = dep.getChildDeps();
        if( (depList!=null) && (depList.size()>0) ){
            return false;
        }
        List<Person> personList = dep.getPersonList();
        if( (personList!=null) && (personList.size()>0) ){
            return false;
        }
        return true;
    }

    @Override
    public boolean checkDepCode(String code) {
        Department dep  = this.getDepartmentByCode(code);
        if(dep==null){
            return false;
        }else{
            return true;
        }
    }
    
	@Override
	public List<Department> getAllDepartments(String depId) {
		// Oracle hierarchical query from depId downward. It includes the start row and applies no
		// flag filter, so soft-deleted descendants appear too.
		String select = "select * from t_department connect by prior id = parent_id start with id = ? ";
		String[] values = new String[1];
		values[0] = depId;
		return (List<Department>) baseDao.getListBySQL(select, values, Department.class);
	}
	
	@Override
	public List<TreeDep> getTreeDep(String depId){
	    // depId is a comma-separated list, bound as a collection to the named parameter :ids.
	    String[] depIdArr = depId.split(",");
	    List<Object> list = new ArrayList<Object>();
	    List<String> nameKeys = new ArrayList<String>();
	    List<String> ids = new ArrayList<String>();
	    for (String id : depIdArr) {
	        ids.add(id);
	    }
	    nameKeys.add("ids");
	    list.add(ids);
	    // In a hierarchical query the WHERE flag filter runs after the tree is built. An active
	    // descendant of a deleted node is therefore still returned, while the deleted node itself
	    // is not.
	    String select = "select id,code,parent_id,name,flag,order_Field from t_department where  flag ='0'   connect by prior id = parent_id  start with id in ( :ids ) order by order_field,code asc ";
	    String selectCount = "select count(id) from t_department where  flag ='0' connect by prior id = parent_id start with id in ( :ids ) " ;
	    return  (List<TreeDep>) baseDao.getListBySQL(selectCount, select, list.toArray(), null, TreeDep.class, nameKeys);
	}
	
	 @Override
	  public List<Department> getHLDep(String depId) {
	    // The prior direction is reversed, so the walk goes from depId up through its ancestors to
	    // the root, including depId itself.
	    String select = "select * from t_department connect by prior  parent_id = id  start with id = ? ";
	    String[] values = new String[1];
	    values[0] = depId;
	    return (List<Department>) baseDao.getListBySQL(select, values, Department.class);
	  }
	 
	  @Override
	  public boolean queryControlDeptByPerson(String deptid, String personid) {
	      boolean flag = false;
	      // The rows are mapped as Department only to test whether any link row exists between the
	      // person and the department.
	      String select = "select * from t_bims_person_controldep where PERSON_ID=? and DEP_ID=?";
	      String[] values = new String[2];
	      values[0] = personid;
	      values[1] = deptid;
	      List<Department> list = (List<Department>) baseDao.getListBySQL(select, values, Department.class);
	      if (list.size() > 0) {
	        flag = true;
	      }
	      return flag;
	    }
	 
	 /**
	  * 
	  * @param controlDeps  控制单位字符串(控制单位ID 逗号分割)
	  * @param depIds  用户所属单位ID
	  * @return
	  */
	 @Override
	 public boolean judgeDepIsControlDep(String controlDeps,String depIds){
	     // Runs one subtree query per control id and returns at the first match. A control
	     // department equal to depIds matches, because the subtree includes its root.
	     String[] controlArray = controlDeps.split(",");
	     for (String controlDep : controlArray) {
	         //根据controlDep的值 查询出所有的子(子孙)单位
	         List<Department> list = this.getAllDepartments(controlDep);
	         for(Department dep:list){
	           if(dep.getId().equals(depIds)){
	                 return true;
	             }
	         }
	    }
	     return false;
	 }
	
	 /**
	  * 
	  * @param parentDepId 父级单位(通常为控制单位)
	  * @param childDepId 子级单位（用户单位）
	  * @return
	  */
	 @Override
	 public boolean judgeDepIsChildDep(String parentDepId ,String childDepId){
         // parentDepId itself counts as its own child, since getAllDepartments includes the start
         // row.
         List<Department> deps = this.getAllDepartments(parentDepId);
         for (Department dep : deps) {
             if(childDepId.equals(dep.getId())){
                 return true;
             }
        }
         return false;
	 }

	 @Override
	 public List<Department> queryChildDepListByParentId(final QueryForm queryForm,
	     final Page page) {
	  String parentId = queryForm.getDepId();
	  String controlDepIds = queryForm.getCtlDepStr();
	  String operateDateFrom = queryForm.getOperateDateFrom();
	  // operateDateFrom must be yyyy-MM-dd. On a parse failure the error is logged and startTime
	  // stays 0, so every deleted row with a positive update time qualifies.
	  SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
	  long startTime = 0;
    try {
    startTime = f.parse(operateDateFrom).getTime();
    } catch (ParseException e) {
    log.error(e.getMessage(), e);
    }
        
	    // Returns active departments plus soft-deleted ones updated after startTime. The number is
	    // concatenated into the SQL rather than bound.
	    StringBuilder selectHql = new StringBuilder(
	            "select * from t_department  department where 1=1  and (flag='0' or (flag='1' and N_LAST_UPDATE_TIME >"+startTime+")) ");
	    StringBuilder countHql = new StringBuilder(
	            "select count(*) from t_department  department where 1=1 and (flag='0' or (flag='1' and N_LAST_UPDATE_TIME >"+startTime+")) ");
	        List<String> paramList = new ArrayList<String>();

	    if (StringUtils.isNotBlank(parentId)) {
	        selectHql.append(" and department.parent_id  = ? ");
            countHql.append(" and department.parent_id  = ? ");
            paramList.add(parentId);
        }
            
      	// The control department scope is written into the SQL text as well, so paramList holds at
      	// most the parent id.
      	selectHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");
      	countHql.append("and department.Id  in ("+BimsUtil.getChildDepsSql(controlDepIds)+")");

	     // 排序
	     selectHql.append(" order by code");
	     return (List<Department>) depDao.queryDepartmentListBySql(countHql.toString(), selectHql
	        .toString(), paramList.toArray(), page);
	 }

  @Override
  @Transactional
  public void deleteWorkFlowControlDept(String personId) {

    depDao.deleteWorkFlowControlDept(personId);

  }

  @Transactional
  private void syncWorkFlowControlDept(Department dept) {

    // The department must have a parent with an id; every person controlling that parent gets a
    // new control row for this department.
    String pId = dept.getParentDep().getId();

    // Passing null as the second argument leaves that filter to the DAO; here only the parent id
    // is given.
    List<WorkFlowControlDept> wfcdList = depDao.getWorkFlowControlDept(pId,null);

    if(wfcdList != null) {
      for(WorkFlowControlDept wfcd : wfcdList){
        log.debug("设置为其父级管辖单位");
        WorkFlowControlDept entity = new WorkFlowControlDept();
        entity.setPersonId(wfcd.getPersonId());
        entity.setDepId(dept.getId());
        addWorkFlowControlDept(entity);
      }
    }

  }

  @Override
  @Transactional
  public void addWorkFlowControlDept(WorkFlowControlDept wfcd) {
    depDao.addWorkFlowControlDept(wfcd);

  }

  @Override
  public List<Department> querySynDepList(long lastTime, Page page) {
        // Incremental sync feed. Rows changed after lastTime come first in oldest-first order, so
        // the caller can page forward. Soft-deleted rows are included, and the row with id
        // "9999999999" is excluded.
        StringBuffer selecttab = new StringBuffer(
                "from t_department where id <>'9999999999' ");
        List<String> list = new ArrayList<String>();

        // A lastTime of 0 or less drops the time filter and returns every row. The time is bound
        // as a string parameter.
        if(lastTime > 0) {
            selecttab.append(" and N_LAST_UPDATE_TIME>?");
            list.add(Long.toString(lastTime));
        }

        String selectCount = "select count(*) " + selecttab.toString();

        String select = "select * " + selecttab.toString() + " order by N_LAST_UPDATE_TIME asc" ;

        return (List<Department>) depDao.queryDepartmentListBySql(
                selectCount, select, list.toArray(),page);
  }

  @Override
  public List<Department> querySynDepList(long lastTime, String rootDepId, Page page) {
    StringBuffer selecttab = new StringBuffer(
            "from t_department where 1 = 1 ");
    List<String> list = new ArrayList<String>();

    // The time "?" comes before the root "?" in the SQL, matching the order values are added to
    // the list.
    if(lastTime > 0) {
      selecttab.append(" and N_LAST_UPDATE_TIME > ?");
      list.add(Long.toString(lastTime));
    }
    if(rootDepId != null && !"".equals(rootDepId)) {
      // With a root, the time filter in WHERE is applied after the tree is walked. A changed
      // descendant under an unchanged parent is therefore still returned.
      selecttab.append(" connect by prior id = parent_id start with id=? ");
      list.add(rootDepId);
    }
    String selectCount = "select count(*) " + selecttab.toString();

    String select = "select * " + selecttab.toString() + " order by N_LAST_UPDATE_TIME asc" ;

    return (List<Department>) depDao.queryDepartmentListBySql(
            selectCount, select, list.toArray(),page);
  }

  @Override
  @Transactional
  public void updateDepLevel(Department department) {

    // Only stamps and saves this row; child levels and workflow control rows are left untouched.
    department.setTimestamp(System.currentTimeMillis());
    depDao.updateDepartment(department);

  }
}
