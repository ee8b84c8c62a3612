/*
 * Manages auxiliary police person records through PersonDao: it adds a batch, updates one person
 * while keeping a snapshot of the prior values, soft-deletes one, and sets the lock state of
 * several. Add and update both turn a QueryPersonBean into Person data. getPerson fills a new
 * entity with a hashed default password, a department looked up by id, a grade and roles, and
 * setPersongRole builds those roles from the system config and the bean's comma-separated role
 * ids. Every public method is @Transactional, so a RuntimeException thrown inside getPerson makes
 * Spring roll back persons already added in the same batch call.
 */
package com.ralvalor.pams.auxiliaryPolicer.service.impl;

import com.ralvalor.pams.auxiliaryPolicer.bean.ResultData;
import com.ralvalor.pams.auxiliaryPolicer.service.AuxilibaryPolicerService;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.PinYin4j;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AuxilibaryPolicerServiceImpl implements AuxilibaryPolicerService {

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private DepManageService depService;

    @Autowired
    private SystemConfigPbService systemConfigPbService;

    @Autowired
    private SysRoleService sysRoleService;

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private PersonDao personDao;

    /**
     * Returns one ResultData per input, in input order. A null or empty list gives null, not an
     * empty list, so callers must check for null.
     */
    @Override
    @Transactional
    public List<ResultData> addAuxilibaryPolicer(List<QueryPersonBean> policers) {
        if (policers == null || policers.size() < 1) return null;
        List<ResultData> rtnList = new ArrayList<>(policers.size());

        for (QueryPersonBean qPerson : policers) {
            // Forces personType "2" and creatorId "0" on the bean before conversion, so getPerson
            // copies these values onto the entity whatever the caller sent.
            qPerson.setPersonType("2");
            qPerson.setCreatorId("0");

            Person p = getPerson(qPerson);
            String id = personDao.addPerson(p);
            ResultData data = new ResultData();
            // Code and id are read from the entity p after addPerson, not from the returned id,
            // which is only used to choose flag "0" (non-empty) or "1" (null or empty) with the
            // matching message.
            data.setCode(p.getCode());
            data.setId(p.getId());
            if (StringUtils.isNotEmpty(id)) {
                data.setFlag("0");
                data.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                data.setFlag("1");
                data.setMessage(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
            rtnList.add(data);
        }
        return rtnList;
    }

    @Override
    @Transactional
    public boolean updataAuxilibarayPolicer(QueryPersonBean personBean) {
        //1 insert to PersonUpdated: 使用一个person的副本做到更新表中。之后再对person做更新变化
        Person oldInfo = personDao.queryPersonById(personBean.getId());

        // The snapshot must be filled from oldInfo before any setter below overwrites it, because
        // it records the values as they stood before this update.
        PersonUpdated personUpdated = new PersonUpdated();
        personUpdated.setCode(oldInfo.getCode());
        personUpdated.setName(oldInfo.getName());
        personUpdated.setIdentifier(oldInfo.getIdentifier());
        personUpdated.setDepName(oldInfo.getDepartment().getName());
        personUpdated.setDepCode(oldInfo.getDepartment().getCode());
        personUpdated.setDepartmnetId(oldInfo.getDepartment().getId());
        personUpdated.setEditorId("0");
        personUpdated.setMobile(oldInfo.getMobile());
        personUpdated.setOrderField(oldInfo.getOrderField());
        personUpdated.setPersonId(oldInfo.getId());
        personUpdated.setPosition(oldInfo.getPosition());
        personUpdated.setSex(oldInfo.getSex());
        personUpdated.setPersonType(oldInfo.getPersonType());
        personUpdated.setMobileMultimediaMessage(oldInfo.getMobileMultimediaMessage());
        personUpdated.setMobilePersonal(oldInfo.getMobilePersonal());

        // The snapshot is not written by its own dao call here; it is attached to the person's
        // list, which is passed to updatePerson at the end.
        oldInfo.getPersonUpdatedList().add(personUpdated);

        // These fields are copied without a null check, so a null in the bean clears the stored
        // value. The ternary fields further down keep the stored value instead: for example, a
        // null personState in the bean with a stored "1" leaves "1".
        oldInfo.setName(personBean.getName());
        oldInfo.setCode(personBean.getCode());
        oldInfo.setIdentifier(personBean.getIdentifier());
        oldInfo.setSex(personBean.getSex());
        oldInfo.setPosition(personBean.getPosition());
        oldInfo.setPolice(personBean.getPolice());
        oldInfo.setOfficePhone(personBean.getOfficePhone());
        oldInfo.setMobile(personBean.getMobile());
        oldInfo.setMobiledList(personBean.getMobiledList());
        // The department is fetched again by the bean's depId, and depCode below is derived from
        // it so that the two stay in step.
        Department department = depService.queryDepById(personBean.getDepId());
        oldInfo.setDepartment(department);
        // 是否领导
        oldInfo.setPersonState(personBean.getPersonState() == null ? oldInfo.getPersonState() : personBean.getPersonState());
        //管理权限 是否显示(0-不显示；1-显示)
        oldInfo.setDisplayState(personBean.getDisplayState() == null ? oldInfo.getDisplayState() : personBean.getDisplayState());
        //-- 领导级别
        oldInfo.setLeaderLevel(personBean.getLeaderLevel() == null ? oldInfo.getLeaderLevel() : personBean.getLeaderLevel());
        //-- 是否客用警员
        oldInfo.setPersonType(personBean.getPersonType() == null ? oldInfo.getPersonType() : personBean.getPersonType());

        oldInfo.setMobileMultimediaMessage(personBean.getMobileMultimediaMessage() == null ?
                oldInfo.getMobileMultimediaMessage() : personBean.getMobileMultimediaMessage());
        oldInfo.setMobilePersonal(personBean.getMobilePersonal() == null ?
                oldInfo.getMobilePersonal() : personBean.getMobilePersonal());
        oldInfo.setDepCode(oldInfo.getDepartment().getCode());
        oldInfo.setTimestamp(System.currentTimeMillis());
        // The brief spell is recomputed because the name may have changed above.
        oldInfo.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(oldInfo.getName()));
        oldInfo.setCommType(personBean.getCommType() == null ? oldInfo.getCommType() : personBean.getCommType());

        // Roles are rebuilt completely from config defaults and the bean's ids, replacing the
        // previous list rather than merging with it.
        oldInfo.setRoleList(setPersongRole(personBean));

        personDao.updatePerson(oldInfo);
        return true;
    }

    @Override
    @Transactional
    public boolean deleteAuxilibaryPolicer(String id) {
        // A blank id returns false without touching the dao.
        if (Util.varCheckEmp(id)) return false;
        Person person = personDao.queryPersonById(id);
        //假删除  置删除区
        person.setFlag("1");
        // Soft delete: the record stays and is marked with flag "1". Its association lists are
        // cleared so the update drops those links.
        person.setTimestamp(System.currentTimeMillis());
        person.setMobiledList(null);
        person.setGroupList(null);
        person.setRoleList(null);
        person.setControlDepdList(null);
        person.setControlPolicedList(null);

        personDao.updatePerson(person);
        // Runs after updatePerson so that it sees the person's mobile list already cleared.
        personDao.deleteNoPersonMobile();
        return true;
    }

    @Override
    @Transactional
    public boolean changeLockStatus(List<String> ids, String lockStatus) throws Exception {
        // A null or empty id list returns false. Otherwise ids are handled in order, and a missing
        // person throws after earlier ids in the same call have already been updated. lockStatus
        // is stored as given, with no check here.
        if (ids == null || ids.size() < 1) return false;
        for (String id : ids) {
            Person person = personDao.queryPersonById(id);
            if (person == null) {
                throw new Exception("警员不存在");
            }
            person.setLockState(lockStatus);
            personDao.updatePerson(person);
        }
        return true;
    }

    /**
     * Builds a new, unsaved Person from the bean. The department must exist; the password is the
     * configured "defaultPass" value hashed with Md5PwdEncoder; lastChangePwDate is set to now.
     */
    private Person getPerson(QueryPersonBean personBean) {
        Person person = new Person();

        person.setName(personBean.getName());
        person.setCode(personBean.getCode());
        person.setIdentifier(personBean.getIdentifier());
        person.setSex(personBean.getSex());
        person.setPosition(personBean.getPosition());
        person.setPolice(personBean.getPolice());
        person.setOfficePhone(personBean.getOfficePhone());
        person.setMobileMultimediaMessage(personBean.getMobileMultimediaMessage());
        person.setMobilePersonal(personBean.getMobilePersonal());
        //person 的mobiledList
        person.setMobiledList(getMobileList(personBean.getMobile()));
        // A null or empty lock state defaults to "0".
        person.setLockState(StringUtils.isNotEmpty(personBean.getLockState()) ? personBean.getLockState() : "0");
        // 获取默认密码
        String defaultPwd = systemConfigPbService.getValueByCode("defaultPass");
        person.setPassword(Md5PwdEncoder.getInstance().encodePassword(defaultPwd));
        person.setFlag("0");
        person.setOrderField(999L);
        person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(personBean.getName()));
        person.setMobile(personBean.getMobile());
        person.setOrderField(personBean.getOrderField());
        Department department = depService.queryDepById(personBean.getDepId());
        // An unknown department id aborts with a RuntimeException, which rolls back the caller's
        // whole transaction.
        if(department == null) {
            throw new RuntimeException("单位ID不正确");
        }
        person.setDepartment(department);
        // Grade comes from BimsUtil.checkLevel, using the bean's grade and the department code;
        // appending "" turns the result into a String.
        person.setGrade(BimsUtil.checkLevel(personBean.getGrade(),person.getDepartment().getCode())+ "");
        // 是否领导
        person.setPersonState(personBean.getPersonState());
        //管理权限 是否显示(0-不显示；1-显示)
        person.setDisplayState(personBean.getDisplayState());
        //-- 领导级别
        person.setLeaderLevel(personBean.getLeaderLevel());
        //-- 是否客用警员
        person.setPersonType(personBean.getPersonType());
        person.setCommType(personBean.getCommType());
        person.setDepCode(person.getDepartment().getCode());

        person.setRoleList(setPersongRole(personBean));

        person.setCreatorId(personBean.getCreatorId());
        person.setLastChangePwDate(new Date());
        return person;
    }

    /**
     * Splits a comma-separated string into one Mobile per piece. For example, "a,b" gives two
     * entries, "a" and "b"; "a,,b" also keeps an empty middle entry; null gives an empty list.
     */
    private List<Mobile> getMobileList(String mobileStr) {
        List<Mobile> mobileList = new ArrayList<>();
        if (mobileStr != null) {
            String[] mobiles = mobileStr.split(",");
            if (mobiles.length > 0) {
                for (String mo : mobiles) {
                    Mobile mobile = new Mobile();
                    mobile.setMobile(mo);
                    mobileList.add(mobile);
                }
            }
        }
        return mobileList;
    }

    /**
     * When config "isSetSysRole" equals "0", the default roles come first, followed by roleIds and
     * then terminalRoleIds, each split on commas and looked up one by one. Duplicates are kept:
     * roleIds "r1,r2" with terminalRoleIds "r2" yields r1, r2, r2.
     */
    private List<Role> setPersongRole(QueryPersonBean personBean) {
        List<Role> roleList = new ArrayList<>();
        String isSetSysRole = systemConfigPbService.getValueByCode("isSetSysRole");
        if ("0".equals(isSetSysRole)) {
            roleList.addAll(sysRoleService.queryDefaultRoleList());
        }
        if (personBean.getRoleIds() != null) {
            String[] roleIdsArray = personBean.getRoleIds().split(",");
            for (String id : roleIdsArray) {
                Role role = sysRoleService.queryRoleById(id);
                roleList.add(role);
            }
        }
        // 生成入网系统中存在角色
        if (personBean.getTerminalRoleIds() != null) {
            String[] roleIdsArray = personBean.getTerminalRoleIds().split(",");
            for (String id : roleIdsArray) {
                Role role = sysRoleService.queryRoleById(id);
                roleList.add(role);
            }
        }
        return roleList;
    }
}
