/*
 * Answers two kinds of request: a department looked up by id, and a name looked up by identifier.
 * The department is loaded through DepManageService and copied field by field into a
 * SynDepartment, which is wrapped in a SynRst. The name comes from an external data service: a
 * condition on C_GMSFHM is sent together with the identity and unit of a configured requesting
 * user. SystemConfigService supplies both the service URL and that user's code. Both entries, and
 * a user record matching the code, must exist before a name lookup can succeed.
 */
package com.ralvalor.pams.syn.service.impl;

import com.ralvalor.drs.service.Data;
import com.ralvalor.drs.service.DrsServiceClient;
import com.ralvalor.drs.service.QueryRequest;
import com.ralvalor.drs.service.QueryResult;
import com.ralvalor.drs.service.UserUnitInfo;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.bean.QueryParamDep;
import com.ralvalor.pams.syn.service.BaseInfoQueryService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 基础信息查询实现
 *
 */
@Service
public class BaseInfoQueryServiceImpl implements BaseInfoQueryService {

    @Autowired
    DepManageService depManagerService;

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private UserManageService ums;

    private static final Logger log = LoggerFactory
            .getLogger(BaseInfoQueryServiceImpl.class);

    /**
     * 查询部门 (待定)
     *
     * @param thirdId
     * @param pageNo
     * @param pageSize
     * @param queryParam
     * @return
     */
    @Override
    public SynRst<SynDepartment> queryDepartment(String thirdId,
                                                 String pageNo, String pageSize, QueryParamDep queryParam) {
        //根据查询条件分页查询部门，暂不提供该需求
        return null;
    }


    /**
     * 查询单个部门
     *
     * @param queryParam
     * @return
     */
    @Override
    public SynRst<SynDepartment> queryDepartmenById(QueryParamDep queryParam) {

        // queryParam must not be null, because its depId is read directly.
        String depId = queryParam.getDepId();

        SynRst<SynDepartment> synRst = new SynRst<>();

        // 根据ID查询部门信息
        Department dep = depManagerService.queryDepById(depId);

        // A missing department becomes null here and then an empty list below.
        SynDepartment synDep = cvsDepToSynDep(dep);

        List<SynDepartment> list = new ArrayList<>();
        if (synDep != null) {
            list.add(synDep);  //加入部门对象
        }

        // The flag is "0" with the success message whether or not the department was found.
        // Callers can tell the two cases apart only by a count of 0 or 1.
        synRst.setResult("0",
                MessageManager.getProMessage(message,
                        "common.message.operate.success"));
        synRst.setList(list);
        synRst.setCount(list.size());

        return synRst;
    }


    /**
     * 转换部门对象
     *
     * @param dep
     * @return
     */
    public static SynDepartment cvsDepToSynDep(Department dep) {
        // Null in gives null out, which is how queryDepartmenById ends up with an empty list.
        if (dep == null) {
            return null;
        }
        SynDepartment synDep = new SynDepartment();
        synDep.setId(dep.getId()); // 部门id
        synDep.setName(dep.getName()); // 部门名称
        synDep.setCode(dep.getCode()); // 部门code
        synDep.setContact(dep.getLinkman()); // 联系人
        synDep.setPhone(dep.getPhone()); // 电话号码
        synDep.setGrage(dep.getLevel());
        synDep.setParent_id(dep.getParentID()); // 父部门ID
        // Order, count and timestamp are numeric on Department and are sent as decimal strings, so
        // an order of 5 becomes "5".
        synDep.setSeq(Long.toString(dep.getOrderField()));
        synDep.setDep_abb(dep.getNameAbbr()); // 部门简称
        synDep.setNote(dep.getNote()); // 机构职责
        synDep.setAmount(Integer.toString(dep.getCount()));
        synDep.setN_last_update_time(Long.toString(dep.getTimestamp()));
        synDep.setDelete_flag(dep.getFlag());
        return synDep;
    }

    @Override
    public String queryNameFromQGK(String identifier) {
        //身份证为空直接返回
        if(StringUtils.isBlank(identifier)){
            return null;
        }
        //数据服务接口url
        String jkUrl = systemConfigService.getValueByCode("datawebservice_url");
        //调接口的用户身份证号码
        String jkCode = systemConfigService.getValueByCode("drs_user_code");
        // The configured user must exist. Its name and identifier, and its department's code and
        // name, are copied into the request as the caller's unit information.
        Person reqPerson = ums.getUserByCode(jkCode);
        String localTable = "rk_czrk";
        // 单引号转义，避免拼接进查询条件时被注入
        String safeIdentifier = identifier.replace("'", "''");
        // Both the upper-case and lower-case forms of the input are matched, so an identifier
        // ending in x also finds a stored X. Quotes are already doubled, so O'x is embedded as
        // O''x.
        String condition = "C_GMSFHM='"+safeIdentifier.toUpperCase()+"'" +
                "  or C_GMSFHM='"+safeIdentifier.toLowerCase()+"'";
        String localFields = "c_xm";
        QueryRequest qr = new QueryRequest();
        qr.setLocalTable(localTable);
        qr.setCondition(condition);
        qr.setLocalFields(localFields);
        UserUnitInfo uuInfo = new UserUnitInfo();
        uuInfo.setPoliceName(reqPerson.getName());
        uuInfo.setPoliceSfzh(reqPerson.getIdentifier());
        uuInfo.setUnitCode(reqPerson.getDepartment().getCode());
        uuInfo.setUnitName(reqPerson.getDepartment().getName());
        qr.setUuInfo(uuInfo);
        DrsServiceClient dr = DrsServiceClient.getInstance(jkUrl, "", 0);
        QueryResult returnRes = dr.query(qr);
        // A state of 1 is the only value treated as failure. It is logged and rethrown as a
        // RuntimeException that joins the localized message and the service's error text.
        if(returnRes.getState()==1) {
            log.error("查询失败，错误：" + returnRes.getErrMsg());
            throw new RuntimeException(MessageManager.getProMessage(message,
                    "syn.base.query.error.queryidentifiererror") +":"+returnRes.getErrMsg());
        }
        List<Data[]> list = returnRes.getRows();
        String xm = null;
        // Only c_xm is requested, so the first field of the first row holds the name. Any further
        // rows are ignored, and with no rows the result stays null.
        if(list.size()>0){
            Data[] row = list.get(0);
            xm = row[0].getValue();
        }
        return xm;
    }
    /**
     * Sends the same table, condition and field query from the command line without setting
     * UserUnitInfo. It prints the first row's value if there is one.
     */
    public static void main(String[] args){
        String localTable = "rk_czrk";
        String condition = "C_GMSFHM='410000000000000012'" +
                "  or C_GMSFHM='410000000000000012'";
        String localFields = "c_xm";
        QueryRequest qr = new QueryRequest();
        qr.setLocalTable(localTable);
        qr.setCondition(condition);
        qr.setLocalFields(localFields);

        DrsServiceClient dr = DrsServiceClient.getInstance("http://drs.example:8050/drs/ws/DataRequest?wsdl", "", 0);
        QueryResult returnRes = dr.query(qr);

        List<Data[]> list = returnRes.getRows();
        String xm = null;
        if(list.size()>0){
            Data[] row = list.get(0);
            xm = row[0].getValue();
            System.out.println(xm);
        }
    }
}
