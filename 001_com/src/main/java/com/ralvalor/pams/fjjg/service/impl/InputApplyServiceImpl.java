/*
 * Lists input applications with person and module details added, lets an fjId file an input
 * application for a module, and records the decision on an application that is still in state "0".
 * applyInput checks the first bind record for the fjId and rejects a second state "0" application.
 * It then stores the new application, addressed to the bound mjId, and pushes a type "3" notice to
 * that mjId. doApplyInput loads the single matching state "0" application and writes the new
 * state. It then adjusts the matching ModulePower inputNum and pushes a type "1" notice back to
 * the fjId.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.BindInfoBean;
import com.ralvalor.pams.fjjg.bean.FjjgPushBean;
import com.ralvalor.pams.fjjg.bean.InputApplyBean;
import com.ralvalor.pams.fjjg.bean.ModulePowerBean;
import com.ralvalor.pams.fjjg.bean.PushAuthorityBean;
import com.ralvalor.pams.fjjg.dao.BindInfoDao;
import com.ralvalor.pams.fjjg.dao.InputApplyDao;
import com.ralvalor.pams.fjjg.dao.ModuleDao;
import com.ralvalor.pams.fjjg.dao.ModulePowerDao;
import com.ralvalor.pams.fjjg.entity.BindInfo;
import com.ralvalor.pams.fjjg.entity.InputApply;
import com.ralvalor.pams.fjjg.entity.Module;
import com.ralvalor.pams.fjjg.entity.ModulePower;
import com.ralvalor.pams.fjjg.service.FjjgPnPushService;
import com.ralvalor.pams.fjjg.service.InputApplyService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class InputApplyServiceImpl implements InputApplyService {

    @Autowired
    private InputApplyDao inputApplyDao;

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private ModuleDao moduleDao;

    @Autowired
    private ModulePowerDao modulePowerDao;

    @Autowired
    private BindInfoDao bindInfoDao;

    @Autowired
    private FjjgPnPushService fjjgPnPushService;

    @Override
    public List<InputApplyBean> getList(InputApplyBean queryBean, String controlDepIds, String controlPolices, Page page) throws Exception {
        List<InputApplyBean> result = new ArrayList<InputApplyBean>();
        List<InputApply> list = inputApplyDao.queryNativeByPage(queryBean, controlDepIds, controlPolices, page);
        if(CollectionUtils.isEmpty(list)) {
            return result;
        }

        InputApplyBean bean = null;
        Module module = null;
        for ( InputApply inputApply : list ) {
            module = moduleDao.queryById(inputApply.getModuleId());
            bean = new InputApplyBean();
            // Copying first puts the row's fjId and mjId on the bean, and the person lookups below
            // read them from there; only properties with matching names and types are copied.
            BeanUtils.copyProperties(inputApply, bean);

            Person fj = userManageService.queryPersonById(bean.getFjId());
            Person mj = userManageService.queryPersonById(bean.getMjId());

            bean.setMjName(mj.getName());
            bean.setMjDepName(mj.getDepartment().getName());
            bean.setFjName(fj.getName());
            bean.setFjDepName(fj.getDepartment().getName());

            bean.setFjCode(fj.getCode());
            bean.setFjMobile(fj.getMobile());

            // applyContent is filled with the module name found by the row's moduleId, not with
            // stored text.
            bean.setApplyContent(module.getName());

            result.add(bean);
        }


        return result;
    }

    @Override
    @Transactional
    public void applyInput(InputApplyBean bean) throws Exception {
        // 检查是否有绑定警员
        BindInfoBean bindInfoBean = new BindInfoBean();
        bindInfoBean.setFjId(bean.getFjId());
        // Only the first bind record is used, so its state and its mjId decide everything that
        // follows.
        List<BindInfo> list = bindInfoDao.query(bindInfoBean, null);
        if ( CollectionUtils.isEmpty(list) ) {
            throw new Exception("辅警还未分派管辖民警");
        }

        // A bind record in any state other than "2" stops the application before anything is
        // written.
        if ( !list.get(0).getState().equals("2") ) {
            throw new Exception("辅警还未绑定管辖民警");
        }


        InputApplyBean applyBean = new InputApplyBean();
        BeanUtils.copyProperties(bean, applyBean);
        // The duplicate check reuses the request fields but forces state "0". Any matching state
        // "0" application makes the call throw instead of adding a second one.
        applyBean.setState("0");

        List<InputApply> applyList = inputApplyDao.query(applyBean, null);
        if ( !CollectionUtils.isEmpty(applyList) ) {
            throw new Exception("已经提交过申请，请等待民警审批");
        }

        // 保存录入申请
        long currentTime = System.currentTimeMillis();
        InputApply inputApply  = new InputApply();
        BeanUtils.copyProperties(bean, inputApply);
        // New applications start in state "0" and are addressed to the mjId from the bind record,
        // not one sent by the caller. Both timestamps share one clock reading.
        inputApply.setState("0");
        inputApply.setMjId(list.get(0).getMjId());
        inputApply.setCreateTime(currentTime);
        inputApply.setUpdateTime(currentTime);
        inputApplyDao.add(inputApply);

        // 发送通知，通过app
        Person fj = userManageService.queryPersonById(bean.getFjId());

        Module module = moduleDao.queryById(bean.getModuleId());
        PushAuthorityBean pushAuthorityBean = new PushAuthorityBean();
        pushAuthorityBean.setModuleId(bean.getModuleId());
        pushAuthorityBean.setModuleName(module.getName());
        pushAuthorityBean.setFjName(fj.getName());
        // The pushed payload is the JSON of the module id, module name and fjId person's name,
        // wrapped with type "3".
        FjjgPushBean pushBean = new FjjgPushBean("3", Util.toJsonStr(pushAuthorityBean));
        fjjgPnPushService.push(list.get(0).getMjId(), pushBean);

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void doApplyInput(InputApplyBean bean) throws Exception {
        InputApplyBean queryBean = new InputApplyBean();
        BeanUtils.copyProperties(bean, queryBean);
        // Matching uses the request fields plus state "0", so only an application still in state
        // "0" can be decided. Zero or several matches throw before anything is written.
        queryBean.setState("0");
        List<InputApply> list =  inputApplyDao.query(queryBean, null);

        if ( CollectionUtils.isEmpty(list) || list.size() != 1 ){
            throw new Exception("数据异常");
        }
        InputApply inputApply = list.get(0);
        inputApply.setState(bean.getState());
        inputApply.setUpdateTime(System.currentTimeMillis());
        inputApplyDao.update(inputApply);
        ModulePowerBean queryPowerBean = new ModulePowerBean();
        queryPowerBean.setFjId(bean.getFjId());
        queryPowerBean.setModuleId(bean.getModuleId());
        List<ModulePower> powerList = modulePowerDao.query(queryPowerBean, null);

        // A missing or duplicated ModulePower row throws after the update above. rollbackFor =
        // Exception.class then rolls back the whole transaction, including that update.
        if(CollectionUtils.isEmpty(powerList) || powerList.size() != 1) {
            throw new Exception("数据异常");
        }
        ModulePower modulePower = powerList.get(0);
        // For any state other than "2", the state string is parsed as a number and added to
        // inputNum. For example, inputNum 3 with state "1" becomes 4. A non-numeric state makes
        // parseInt throw, which rolls everything back.
        if ( !"2".equals(bean.getState()) ) {
            modulePower.setInputNum( modulePower.getInputNum() + Integer.parseInt(bean.getState()) );
            modulePowerDao.update(modulePower);
        }

        // 发送通知，通过app
        Person fj = userManageService.queryPersonById(inputApply.getFjId());

        Module module = moduleDao.queryById(inputApply.getModuleId());

        PushAuthorityBean pushAuthorityBean = new PushAuthorityBean();
        pushAuthorityBean.setModuleId(bean.getModuleId());
        pushAuthorityBean.setModuleName(module.getName());
        pushAuthorityBean.setFjName(fj.getName());
        pushAuthorityBean.setValue(bean.getState());
        // The notice goes to the application's fjId with type "1" and carries the decided state as
        // its value.
        FjjgPushBean pushBean = new FjjgPushBean("1", Util.toJsonStr(pushAuthorityBean));
        fjjgPnPushService.push(inputApply.getFjId(), pushBean);

    }

    /**
     * Prints the JSON of a type "1" push bean built from fixed sample values, the same shape of
     * payload that doApplyInput sends.
     */
    public static void main(String[] args) {
        PushAuthorityBean pushAuthorityBean = new PushAuthorityBean();
        pushAuthorityBean.setModuleId("xxxxxxsssssssssssss");
        pushAuthorityBean.setModuleName("机动车查询");
        pushAuthorityBean.setFjName("辅警名称");
        pushAuthorityBean.setValue("20");
        FjjgPushBean pushBean = new FjjgPushBean("1", Util.toJsonStr(pushAuthorityBean));
        System.out.println(Util.toJsonStr(pushBean));
    }
}
