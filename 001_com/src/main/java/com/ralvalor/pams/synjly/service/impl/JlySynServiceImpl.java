/*
 * Pulls departments and persons page by page from a remote HTTP feed into local mirror tables,
 * then links the mirror rows to the application's own Department and Person records, creating,
 * updating or deleting those records. afterPropertiesSet starts one background thread, when the
 * config flag allows, that calls syn every 15 minutes until destroy interrupts it. Paging resumes
 * from the index saved in the last JlySynRecord of each type. Each fetch clears the link column of
 * every mirror row it updates, so the relation steps, which only pick rows with a null link, apply
 * every change again.
 */
package com.ralvalor.pams.synjly.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.synjly.bean.DepartmentRsp;
import com.ralvalor.pams.synjly.bean.JlyDepartmentBean;
import com.ralvalor.pams.synjly.bean.JlyPersonBean;
import com.ralvalor.pams.synjly.bean.PersonRsp;
import com.ralvalor.pams.synjly.dao.JlySynDao;
import com.ralvalor.pams.synjly.entity.JlyDepartment;
import com.ralvalor.pams.synjly.entity.JlyPerson;
import com.ralvalor.pams.synjly.entity.JlySynRecord;
import com.ralvalor.pams.synjly.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JlySynServiceImpl implements InitializingBean,DisposableBean {
    private static final Logger log = LoggerFactory.getLogger(JlySynServiceImpl.class);
    /**
     * A single worker thread, so sync runs never overlap. Its only task is the loop submitted in
     * afterPropertiesSet.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    @Autowired
    JlySynDao dao;

    @Autowired
    DepManageService depManageService;

    @Autowired
    UserManageService userManageService;

    @Autowired
    SystemConfigService systemConfigService;

    /**
     * Runs four steps in a fixed order, each in its own try block, so a failure is logged and the
     * next step still runs. Departments are linked before persons so that getPeronDep can find the
     * department links restored in the same run.
     */
    public void syn(){
        // The base URL is read from config on every run.
        String url = systemConfigService.getValueByCode("SYN_THIRD_JLY_URL");
        try {
            synJly(url,"dep");
        }catch (Exception e){
            log.error("金连云单位同步失败",e);
        }
        try{
            synJly(url,"person");
        }catch (Exception e){
            log.error("金连云用户同步失败",e);
        }
        try{
            depRelation();
        }catch (Exception e){
            log.error("金连云单位关联失败",e);
        }
        try{
            personRelation();
        }catch (Exception e){
            log.error("金连云用户关联失败",e);
        }

    }

    public static void main(String[] args) {
    }

    /**
     * Fetches every page of one feed type from the saved cursor onward and upserts each page into
     * the mirror table. A checkpoint is saved only after the last page.
     */
    private void synJly(String url, String type) {
        // resume paging from the index stored by the last completed run
        String index = "0";
        JlySynRecord depSynRecord = dao.getLastSynRecord(type);
        if (depSynRecord != null) {
            index = depSynRecord.getIndex();
        }
        HttpRequestUtil httpReuest = new HttpRequestUtil();

        // Picks the path by type. Any other type returns before any request is made or any record
        // is saved.
        if ("dep".equals(type)) {
            url = url + "/sync/v1/sync/orgs";
        } else if ("person".equals(type)) {
            url = url + "/sync/v1/sync/users";
        } else {
            return;
        }
        // Counts consecutive failed attempts, not total failures.
        int errTime = 0;
        // Retry loop. After a failure, index still holds the cursor returned by the last page that
        // succeeded, so the failed page is requested again instead of paging restarting from the
        // checkpoint.
        while (true) {
            try {
                for(;true;) {
                    String rst = httpReuest.get(url, "index=" + index);
                    System.out.println("rst:" + rst);
                    boolean hasMord = false;
                    if ("dep".equals(type)) {
                        DepartmentRsp depRsp = Util.readValue(rst, DepartmentRsp.class);
                        synDepDataHandle(depRsp);
                        // The cursor moves on only after the handler has stored the whole page.
                        index = Long.toString(depRsp.getIndex());
                        hasMord = depRsp.isHasMoreInfo();
                    }
                    if ("person".equals(type)) {
                        PersonRsp personRsp = Util.readValue(rst, PersonRsp.class);
                        synPersonHandle(personRsp);
                        index = Long.toString(personRsp.getIndex());
                        hasMord = personRsp.isHasMoreInfo();
                    }
                    // Reset after each good page, so the give-up limit applies only to an unbroken
                    // run of failures.
                    errTime = 0;
                    if (hasMord) {
                        continue;
                    } else {
                        // If a run gives up before this point, no checkpoint is written and the
                        // next run fetches again from the previous one. Entries are matched by
                        // uuid, so the repeated entries update existing rows.
                        JlySynRecord record = new JlySynRecord();
                        record.setCreateDate(new Date());
                        record.setIndex(index);
                        record.setType(type);
                        dao.saveJlySynRecord(record);
                        return;
                    }
                }

            } catch (Exception e) {
                // Failures 1 to 9 in a row are logged with the stack trace and later ones with the
                // message only. Each waits 10 s, and at the 21st failure in a row (errTime 21 >
                // 20) the method returns without a checkpoint, after about 210 s of waiting.
                if (++errTime < 10) {
                    log.error("金连云单位同步失败："+e.getMessage(), e);
                } else {
                    log.error("金连云单位同步失败："+e.getMessage());
                }
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                }
                if (errTime > 20) {
                    return;
                }
            }
        }

    }



    /**
     * Upserts one page of persons into the mirror table, keyed by uuid.
     */
    private void synPersonHandle(PersonRsp personRsp) {
          List<JlyPersonBean> list = personRsp.getUserList();
          for (JlyPersonBean personBean : list) {
              // Uuid is the match key, so entries without one are skipped.
              if (StringUtils.isBlank(personBean.getUuid())) {
                  continue;
              }
              JlyPerson jlyPerson = dao.getJlyPersonByUuid(personBean.getUuid());
              if (jlyPerson == null) {
                  jlyPerson = new JlyPerson();
                  // A new row takes every same-named property from the bean.
                  BeanUtils.copyProperties(personBean, jlyPerson);
                  dao.saveJlyPerson(jlyPerson);
              } else {
                  jlyPerson.setIdentityNo(personBean.getIdentityNo());
                  jlyPerson.setPoliceCode(personBean.getPoliceCode());
                  jlyPerson.setPhone(personBean.getPhone());
                  jlyPerson.setMobile(personBean.getMobile());
                  jlyPerson.setDepartment(personBean.getDepartment());
                  jlyPerson.setCreateTime(personBean.getCreateTime());
                  jlyPerson.setName(personBean.getName());
                  jlyPerson.setFlag(personBean.getFlag());
                  // Clearing the link puts the row back into getUnRelationJlyPerson, so
                  // personRelation applies the changed fields to the local Person.
                  jlyPerson.setPersonId(null);
                  dao.updateJlyPerson(jlyPerson);
              }
        }
    }
    /**
     * Links each unlinked mirror person to a local Person found by identity number, deleting,
     * creating or updating it as the row's flag requires.
     */
    private void personRelation(){
        List<JlyPerson>  unRelationJlyPerson = dao.getUnRelationJlyPerson();
        for (JlyPerson jlyPerson : unRelationJlyPerson) {
            Person person = userManageService.getUserByIdentifer(jlyPerson.getIdentityNo());

            if("D".equals(jlyPerson.getFlag())){
                if(person == null){
                    // The "delete" marker makes personId non-null, so the row drops out of the
                    // unlinked list and is not checked again.
                    jlyPerson.setPersonId("delete");
                    dao.updateJlyPerson(jlyPerson);
                }else{
                    // The mirror row is not updated here. It stays unlinked and is picked again on
                    // the next run.
                    userManageService.delete(person.getId());
                    userManageService.deleteNoPersonMobile();
                }
            }else{
                if(person == null){
                    person  = new Person();
                    person.setCode(jlyPerson.getPoliceCode());
                    person.setOfficePhone(jlyPerson.getPhone());
                    person.setDepartment(getPeronDep(jlyPerson.getDepartment()));
                    person.setName(jlyPerson.getName());
                    person.setIdentifier(jlyPerson.getIdentityNo());
                    person.setPosition("0");
                    // A new person gets one mobile entry that points back to it.
                    List<Mobile> mobiledList = new ArrayList<>();
                    Mobile mobileE = new Mobile();
                    mobileE.setMobile(jlyPerson.getMobile());
                    mobileE.setPerson(person);
                    mobiledList.add(mobileE);
                    person.setMobile(jlyPerson.getMobile());
                    person.setMobiledList(mobiledList);
                    person.setPosition("0");
                    person.setSex("0");
                    userManageService.addUser(person);
                    // The id read after addUser is saved as the link, which takes the row out of
                    // the unlinked list.
                    jlyPerson.setPersonId(person.getId());
                    dao.updateJlyPerson(jlyPerson);
                }else{
                    person.setSex("0");
                    person.setIdentifier(jlyPerson.getIdentityNo());
                    person.setCode(jlyPerson.getPoliceCode());
                    person.setOfficePhone(jlyPerson.getPhone());
                    person.setDepartment(getPeronDep(jlyPerson.getDepartment()));
                    person.setName(jlyPerson.getName());
                    person.setMobile(jlyPerson.getMobile());
                    List<Mobile> mobiledList = person.getMobiledList();
                    // A null list is replaced by an empty one attached to the person before
                    // entries are added.
                    if(mobiledList == null) {
                        mobiledList = new ArrayList<>();
                        person.setMobiledList(mobiledList);
                    }
                    if (mobiledList.isEmpty()) {
                        Mobile mobileE = new Mobile();
                        mobileE.setMobile(jlyPerson.getMobile());
                        mobileE.setPerson(person);
                        mobiledList.add(mobileE);
                    }else {
                        // Only the first mobile entry is overwritten. Any other entries are left
                        // unchanged.
                        Mobile mobile = mobiledList.get(0);
                        mobile.setMobile(jlyPerson.getMobile());
                    }
                    person.setPosition("0");
                    userManageService.updateUser(person);
                    jlyPerson.setPersonId(person.getId());
                    dao.updateJlyPerson(jlyPerson);
                }
            }
        }
    }

    /**
     * Finds the local department for a mirrored department uuid. If no mirror row has that uuid,
     * the placeholder department is used. Otherwise the local department with the row's depId is
     * returned.
     */
    private Department getPeronDep(String jlyDepId) {
        JlyDepartment jlyDep = dao.getJlyDepByUuid(jlyDepId);
        if (jlyDep == null) {
            return getNotParentDep();
        }
        return depManageService.queryDepById(jlyDep.getDepId());
    }


    /**
     * Upserts one page of departments into the mirror table, keyed by uuid, with the same rules as
     * synPersonHandle.
     */
    private void synDepDataHandle(DepartmentRsp depRsp) {
        List<JlyDepartmentBean> list = depRsp.getOrgList();
        for (JlyDepartmentBean depBean : list) {
            if (StringUtils.isBlank(depBean.getUuid())) {
                continue;
            }
            JlyDepartment jlyDep = dao.getJlyDepByUuid(depBean.getUuid());
            if (jlyDep == null) {
                jlyDep = new JlyDepartment();
                BeanUtils.copyProperties(depBean, jlyDep);
                dao.saveJlyDepartment(jlyDep);
            } else {
                jlyDep.setCode(depBean.getCode());
                jlyDep.setFullName(depBean.getFullName());
                jlyDep.setParentUuid(depBean.getParentUuid());
                // Clearing DEP_ID puts the row back into getUnRelationJlyDep, so depRelation
                // applies the changes.
                jlyDep.setDepId(null);
                jlyDep.setFlag(depBean.getFlag());
                dao.updateJlyDepartment(jlyDep);
            }
        }
    }

    /**
     * Links each unlinked mirror department to a local Department found by code, deleting,
     * creating or updating it as the row's flag requires.
     */
    private void depRelation(){
        List<JlyDepartment> unRelationJlyDep = dao.getUnRelationJlyDep();
        for (JlyDepartment jlyDep : unRelationJlyDep) {
            Department dep = depManageService.getDepartmentByCode(jlyDep.getCode());
            if("D".equals(jlyDep.getFlag())){
                if(dep != null){
                    // The mirror row is not updated, so it is picked again on the next run.
                    depManageService.deleteDepById(dep.getId());
                }else{
                    // The "delete" marker makes DEP_ID non-null, so the row is not selected again.
                    jlyDep.setDepId("delete");
                    dao.updateJlyDepartment(jlyDep);
                }
            }else {
                if (dep == null) {
                    dep = new Department();
                    dep.setCode(jlyDep.getCode());
                    dep.setName(jlyDep.getFullName());
                    // getParentDep may create missing parent departments before this one is added.
                    dep.setParentDep(getParentDep(jlyDep.getParentUuid()));
                    String depId = depManageService.addDep(dep);
                    jlyDep.setDepId(depId);
                } else {
                    jlyDep.setDepId(dep.getId());
                    dep.setName(jlyDep.getFullName());
                    dep.setParentDep(getParentDep(jlyDep.getParentUuid()));
                    depManageService.updateDep(dep, true);
                    jlyDep.setDepId(dep.getId());
                }
                // Both branches save the link, which takes the row out of the unlinked list.
                dao.updateJlyDepartment(jlyDep);
            }
        }
    }

    /**
     * Resolves a parent uuid to a local Department. Parents that are missing, point to themselves,
     * or are flagged "D" fall back to the placeholder. A linked parent is reused. An unlinked
     * parent is created and linked now. Example: if C's parent B and B's parent A are both
     * unlinked, resolving C's parent first creates A, then B under A.
     */
    private Department getParentDep(String parentUuid) {
        Department dep = null;
         JlyDepartment jlyDep = dao.getJlyDepByUuid(parentUuid);
         if(jlyDep == null){
             return getNotParentDep();
         }
        // The row found is the parent itself, so a parent whose own parentUuid equals its uuid is
        // a self-referencing root. Sending it to the placeholder stops the recursion.
        if(parentUuid.equals(jlyDep.getParentUuid())){
            return getNotParentDep();
        }
        if("D".equals(jlyDep.getFlag())){
            return  getNotParentDep();
        }
        if(StringUtils.isNotBlank( jlyDep.getDepId())){
            dep= depManageService.queryDepById(jlyDep.getDepId());
            return dep;
        }
        // The parent is linked at once, so later lookups of the same uuid take the depId branch
        // and do not create it again.
        dep = new Department();
        dep.setCode(jlyDep.getCode());
        dep.setName(jlyDep.getFullName());
        dep.setParentDep(getParentDep(jlyDep.getParentUuid()));
        String depId =depManageService.addDep(dep);
        jlyDep.setDepId(depId);
        dao.updateJlyDepartment(jlyDep);
        return dep;
    }

    // placeholder department collecting units whose parent cannot be resolved
    private Department getNotParentDep() {
        // Found by a fixed code first, so it is created only once and then reused. It is created
        // under the department with a fixed id, at level "2" with order 999.
        String code = "999999999990";
        Department dep = depManageService.getDepartmentByCode(code);
        if(dep == null){
            dep = new Department();
            dep.setCode(code);
            dep.setName("无上级单位数据");
            dep.setParentDep(depManageService.queryDepById("8888888888"));
            dep.setLevel("2");
            dep.setOrderField(999L);
            depManageService.addDep(dep);
        }
        return dep;
    }

    @Override
    public void destroy() throws Exception {
        // Interrupts the worker. If it is in the 15-minute wait, its loop ends.
        executorService.shutdownNow();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Only the exact value "0" starts the sync. Any other value, including null, leaves the
        // worker idle.
        String startFlag = systemConfigService.getValueByCode("SYN_THIRD_START_JLY");
        if(!"0".equals(startFlag) ){
            return;
        }
        log.debug("启动金连云数据同步============");
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                while (true){
                    syn();
                    try {
                        // 15*60*1000 = 900000 ms, counted from the end of each run. Runs start 15
                        // minutes plus one run's duration apart.
                        Thread.sleep(15*60*1000);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and ends the task, which stops the periodic
                        // sync.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        });
    }
}
