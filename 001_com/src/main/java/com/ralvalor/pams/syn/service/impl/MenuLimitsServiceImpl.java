/*
 * Builds one user's menu permissions. The user is loaded through PersonMDPService, and type
 * selects the root id of the power tree. The user's personType and verifyState then decide which
 * MenuLimitsDao query supplies the SysPower list. That list is either returned flat or handed to
 * Operator to arrange as a tree under the root. A success Result with the user id is attached.
 */
package com.ralvalor.pams.syn.service.impl;

import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.bean.MenuLimit;
import com.ralvalor.pams.syn.dao.MenuLimitsDao;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.service.MenuLimitsService;
import com.ralvalor.pams.syn.service.PersonMDPService;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 警综权限配置调阅中间层接口
 *
 */
@Service
public class MenuLimitsServiceImpl implements MenuLimitsService {

    @Autowired
    DepManageService depManagerService;

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    UserPowerService userPowerService;

    @Autowired
    MenuLimitsDao menuLimitsDao;
    @Autowired
    private PersonMDPService personMDPService;

    private static final Logger log = LoggerFactory
            .getLogger(BaseInfoQueryServiceImpl.class);

    /**
     * flag must not be null, because equals is called on it.
     */
    @Override
    public MenuLimit getMenuLimits(String id, String type, String flag) throws Exception {
        Result rst = new Result();
        MenuLimit menuLimit = new MenuLimit();
        Operator operator = new Operator();

        // An unknown id stops here with a RuntimeException, so everything below has a user.
        MDPAndPolice user = personMDPService.getMDPAndPoliceById(id);
        if (user == null) {
            throw new RuntimeException("未找到该用户");
        }
        //类型:0:全部   1:功能树  2:app树
        String powerRootId=null;
        // "1" maps to root "-1", "2" to "-2" and "0" to "0". Any other type leaves the root null,
        // and that null is passed on to the DAO and to the tree builder.
        if(("1").equals(type)){
            powerRootId="-1";
        }
        if(("2").equals(type)){
            powerRootId="-2";
        }
        if(("0").equals(type)){
            powerRootId="0";
        }
        String personType = user.getPersonType();
        List<SysPower> sysPowerBeanList = null;
        // For personType "2" with type "1", a person with no rows from getPoliceMDPRole gets
        // getPoliceDefaultMDPMenuLimits. Other types, or persons with such rows, get
        // getPoliceMenuLimits under the root.
        if ("2".equals(personType)) {
            // 警察
            //查询没有高端群众的权限，给警察默认的权限
            if ("1".equals(type) && menuLimitsDao.getPoliceMDPRole(id).size() < 1) {
                sysPowerBeanList = menuLimitsDao.getPoliceDefaultMDPMenuLimits(id);
            } else {
                sysPowerBeanList = menuLimitsDao.getPoliceMenuLimits(id, powerRootId);
            }
        } else {
            // 群众
            if (!"3".equals(user.getVerifyState())) {
                // Every non-"2" user whose verifyState is not "3" gets the same list, taken with
                // no id or root. Only verifyState "3" gets the per-user list.
                sysPowerBeanList = menuLimitsDao.getMdpUserMenuListsYK();
            } else {
                sysPowerBeanList = menuLimitsDao.getMdpUserMenuLimits(id, powerRootId);
            }
        }

        if (flag.equals("0")) {
            menuLimit.setPowers(sysPowerBeanList);
        } else {
            // 拼装出树状目录
            Map<String, SysPower> mapPower = new HashMap<>();
            // Powers are keyed by id, so a later entry with a repeated id replaces the earlier one
            // before the tree is built.
            for (SysPower sysPower : sysPowerBeanList) {
                mapPower.put(sysPower.getId(), sysPower);
            }
            operator.setTopFunctions(mapPower,powerRootId);//目录的树根
            menuLimit.setPowers(operator.getTopFunctions());
        }


        rst.setFlag("0");
        rst.setId(id);
        rst.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));

        menuLimit.setResult(rst);

        return menuLimit;
    }


}
