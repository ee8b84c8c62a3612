/*
 * Copies department and person records from a third-party source into the local organisation data.
 * synThird runs the department phase before the person phase, so people are matched to departments
 * that already reflect this run. Each phase reads delete, change and add lists from SynThirdDao
 * and applies them through DepManageService or UserManageService. It logs a total and success
 * count per list, and a record that throws is logged and skipped. When a parent or owning
 * department is not found, a placeholder department is created on first use and reused after that.
 */
package com.ralvalor.pams.synthird.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.synthird.dao.SynThirdDao;
import com.ralvalor.pams.synthird.entity.ThirdDepartment;
import com.ralvalor.pams.synthird.entity.ThirdPerson;
import com.ralvalor.pams.synthird.service.SynThirdService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SynThirdServiceImpl implements SynThirdService {

    @Autowired
    private SynThirdDao dao;
    @Autowired
    private DepManageService depManageService;
    @Autowired
    private UserManageService userManageService;

    private static Logger log= LoggerFactory.getLogger(SynThirdServiceImpl.class);

    @Override
    public void synThird() {

        // Locking on the service instance makes overlapping calls to this bean run one after
        // another. Departments go first because person sync looks departments up by code.
        synchronized (this){
            //同步单位信息
            synDep();

            //同步人员信息
            synPerson();
        }

    }

    /**
     * 同步单位信息
     */
    public void synDep(){
        //查询删除的部门，同步删除
        List<Department> querySynDepDelete= dao.querySynDepDelete();
        log.info("单位同步开始》》》》》》》》》》》》》》");
        int total = 0;		//同步条数
        int successCount = 0; //同步成功条数

        // Deletions run before changes and additions, and each failure only lowers successCount.
        for (Department d:querySynDepDelete){
            try {
                depManageService.deleteDepById(d.getId());

                successCount++;
            }catch (Exception e){
                log.error("同步删除单位失败：id={}",d.getId(),e);
            }
            total ++ ;
        }

        log.info("同步删除单位,共【{}】，成功【{}】",total,successCount);
        total = 0;		//同步条数
        successCount = 0; //同步成功条数
        //变更单位信息
        List<ThirdDepartment> querySynDepChange= dao.querySynDepChange();

        for (ThirdDepartment d:querySynDepChange){
            try {
                // If no local department has this code, the lookup result is null and the setter
                // throws. That record is then logged as a failed change.
                Department dep= depManageService.getDepartmentByCode(d.getCode());
                dep.setName(d.getName());
                dep.setNameAbbr(d.getNameAbbr());
                depManageService.updateDep(dep, false);
                successCount++;
            }catch (Exception e){
                log.error("同步变更单位失败:code={}",d.getCode(),e);
            }
            total ++ ;
        }

        log.info("同步变更单位,共【{}】，成功【{}】",total,successCount);
        total = 0;		//同步条数
        successCount = 0; //同步成功条数

        //新增
        List<ThirdDepartment> querySynDepAddData= new ArrayList<>(dao.querySynDepAddData());
        //先新增上级单位，再新增下级单位
        querySynDepAddData.sort(Comparator.comparingInt(t -> significantLength(t.getCode())));
        for (ThirdDepartment d:querySynDepAddData){
            try {
                Department dep  =new Department();
                dep.setCode(d.getCode());
                dep.setName(d.getName());
                dep.setNameAbbr(d.getNameAbbr());
                // For example, "110101000000" yields parent code "110100000000".
                String parentDepCode=getParentCode(dep.getCode());
                Department parentDep=depManageService.getDepartmentByCode(parentDepCode);
                if(parentDep==null){
                    parentDep=getDefaultParentDep();
                }
                dep.setParentDep(parentDep);
                // A numeric parent level becomes level plus one, so "3" gives "4". A null or
                // non-numeric level makes parseInt throw NumberFormatException, and the level
                // falls back to "2".
                String pLevel=parentDep.getLevel();
                String level="";
                try {
                    level=Integer.toString(Integer.parseInt(pLevel)+1);
                }catch (NumberFormatException e){
                    level="2";
                }
                dep.setLevel(level);
                dep.setDepType("dept");
                dep.setFlag("0");
                depManageService.addDep(dep);
                successCount++;
            }catch (Exception e){
                log.error("同步新增单位失败：code={}",d.getCode(),e);
            }
            total ++ ;
        }
        log.info("同步新增单位,共【{}】，成功【{}】",total,successCount);
        log.info("单位同步结束《《《《《《《《《《《《《《《《《");

    }

    /**
     * 获取默认上级单位数据
     */
    private Department getDefaultParentDep() {
        // The placeholder for departments without a parent is found by a fixed code, so it is
        // created only once. Later calls return the stored one.
        Department dep=depManageService.getDepartmentByCode("999999999990");
        if(dep!=null){
            return dep;
        }
        dep=new Department();
        dep.setCode("999999999990");
        dep.setName("无上级单位数据");
        dep.setLevel("2");
        dep.setDepType("dept");
        Department parentDep=new Department();
        // Only the id is set on this parent object, which links the placeholder to an existing
        // department by id alone.
        parentDep.setId("8888888888");
        dep.setParentDep(parentDep);
        depManageService.addDep(dep);
        return dep;
    }
    /**
     * 获取默认单位数据
     */
    private Department getDefaultPersonDep() {
        // This placeholder holds people whose department code matches no local department. It is
        // created on first need, like the parent placeholder.
        Department dep=depManageService.getDepartmentByCode("999999999900");
        if(dep!=null){
            return dep;
        }
        dep=new Department();
        dep.setCode("999999999900");
        dep.setName("无单位人员数据");
        dep.setLevel("2");
        dep.setDepType("dept");
        Department parentDep=new Department();
        parentDep.setId("8888888888");
        dep.setParentDep(parentDep);
        depManageService.addDep(dep);
        return dep;
    }

    /**
     * 获取编码去掉末尾00后的长度
     */
    private int significantLength(String code){
        if(code==null) {
            return 0;
        }
        int len=code.length();
        // Trailing "00" pairs are removed two characters at a time, so "110100000000" gives 4 and
        // "1000" gives 2.
        while (len>=2 && code.startsWith("00", len-2)) {
            len-=2;
        }
        return len;
    }

    /**
     * 获取上级code编码
     */
    private String getParentCode(String code){
        // An empty code returns empty, and getDepartmentByCode then decides what that lookup
        // finds.
        if("".equals(code)) {
            return "";
        }
        boolean flag=true ;
        while (flag) {
            // A "00" at index 0 is not treated as padding, because index must be positive.
            int index= code.lastIndexOf("00");
            if(index>0){
                // When other characters follow the last "00", only the final two characters are
                // dropped. For example, "11010012" becomes "110100".
                if(code.length()-index>2){
                    //该index之后无需补00
                    code=code.substring(0, code.length()-2);
                    flag=false;
                }else{
                    // Trailing "00" pairs are cut one at a time, for example "110101000000" →
                    // "1101010000" → "11010100" → "110101". The next pass has no "00", so the last
                    // two-digit level is dropped, giving "1101".
                    code=code.substring(0, index);
                }
            }else{
                code=code.substring(0, code.length()-2);
                flag=false;
            }

        }
        StringBuffer sb=new StringBuffer(code);
        // Padding with "00" pairs brings the code back to at least 12 characters, so "1101"
        // becomes "110100000000".
        while (sb.length()<12) {
            sb.append("00");
        }

        return sb.toString();

    }

    /**
     * 同步人员
     */
    public void synPerson(){
        // Holds exception class names so that a full stack trace is logged only for the first
        // failure of each class in a list.
        Set<String> errTypeSet = new HashSet<>();
        log.info("人员同步开始》》》》》》》》》》》》》》");
        int total = 0;		//同步条数
        int successCount = 0; //同步成功条数

        //查询删除的人员
        List<Person> querySynPersonDelete=dao.querySynPersonDelete();
        for (Person p: querySynPersonDelete) {
            try {
                userManageService.delete(p.getId());
                successCount ++ ;
            }catch (Exception e){
                log.error("同步删除人员失败：id={}",p.getId(),e);
            }
            total ++ ;
        }
        log.info("同步删除人员,共【{}】，成功【{}】",total,successCount);
        total = 0;		//同步条数
        successCount = 0; //同步成功条数
        //查询变更的人员
        List<ThirdPerson> querySynPersonChange=dao.querySynPersonChange();
        for (ThirdPerson t: querySynPersonChange) {
            try {
                // A code with no local person returns null here, and the record fails at the next
                // setter.
                Person p= userManageService.getUserByCode(t.getCode());
                p.setName(t.getName());
                p.setIdentifier(t.getIdentifier());
                List<Mobile> mobiledList= p.getMobiledList();
                String mobileStr=t.getMobile();

                if (StringUtils.isBlank(mobileStr)) {
                    // The substring keeps all 11 zeros, so code "A123" gives "A12300000000000".
                    mobileStr=t.getCode()+"00000000000".substring(0,11);
                }
                 // Only digits are kept, so "A12300000000000" becomes "12300000000000". If nothing
                 // is left, for example with mobile "abc", the code-based fallback is applied
                 // again.
                 mobileStr=mobileStr.replaceAll("\\D", "");
                 if (StringUtils.isBlank(mobileStr)) {
                     mobileStr=t.getCode()+"00000000000".substring(0,11);
                 }

                // Long numbers are cut to their first 11 digits, so "12300000000000" becomes
                // "12300000000".
                if (mobileStr.length()>11) {
                    mobileStr=mobileStr.substring(0, 11);
                }
                // Only the first stored mobile entry is overwritten. A person with an empty mobile
                // list throws here and is counted as failed.
                mobiledList.get(0).setMobile(mobileStr);
                p.setMobile(mobileStr);
                Department dep=depManageService.getDepartmentByCode(t.getDepCode());
                if(dep==null){
                    dep=getDefaultPersonDep();
                }
                p.setDepCode(dep.getCode());
                p.setDepartment(dep);
                userManageService.updateUser(p);
                successCount ++ ;

            }catch (Exception e){
                // The exception is left out of this line. Its stack trace goes to the second log
                // call only when its class has not been seen yet.
                log.error("同步变更人员失败：id={}",t.getCode());
                String errClass=e.getClass().getName();
                if (!errTypeSet.contains(errClass)) {
                    errTypeSet.add(errClass);
                    log.error("------",e);
                }
            }
            total ++ ;
        }
        log.info("同步变更人员,共【{}】，成功【{}】",total,successCount);
        total = 0;		//同步条数
        successCount = 0; //同步成功条数
        // The set is cleared so the add list logs a stack trace again for exception classes
        // already seen during changes.
        errTypeSet.clear();
        //查询新增的人员
        List<ThirdPerson> querySynPersonAdd=dao.querySynPersonAdd();
        for (ThirdPerson t: querySynPersonAdd) {
            try {
                // The person is built in memory by getPerosn, and only addUser stores it.
                Person p=getPerosn(t);
                userManageService.addUser(p);
                successCount ++ ;
            }catch (Exception e){
                log.error("同步新增人员失败:{}",t.getCode());
                String errClass=e.getClass().getName();
                if (!errTypeSet.contains(errClass)) {
                    errTypeSet.add(errClass);
                    log.error("------",e);
                }
            }
            total ++ ;
        }
        log.info("同步新增人员,共【{}】，成功【{}】",total,successCount);
        log.info("人员同步结束《《《《《《《《《《《《《《《");

    }

    /**
     * 封装person
     */
    public Person getPerosn(ThirdPerson tPerson){

        // Builds a new person with fixed defaults for sex, position, police type, state, leader
        // level, type, sort order and creator. The mobile is cleaned the same way as in the change
        // path, and the department comes from the code or the placeholder.
        Person person =new Person();
        person.setName(tPerson.getName());//姓名
        person.setCode(tPerson.getCode());
        person.setIdentifier(tPerson.getIdentifier());//身份证号
        person.setSex("1");
        person.setPosition("28");//职位
        person.setPolice("22");//警种
        // The office phone keeps the raw value, blank or with non-digits, while the mobile fields
        // get the cleaned one.
        person.setOfficePhone(tPerson.getMobile());// 办公电话
        person.setMobileMultimediaMessage(null);//彩信电话
        person.setMobilePersonal(null);
        String mobileStr=tPerson.getMobile();
        if (StringUtils.isBlank(mobileStr)) {
            mobileStr=tPerson.getCode()+"00000000000".substring(0,11);
        }
        mobileStr=mobileStr.replaceAll("\\D", "");
        if (StringUtils.isBlank(mobileStr)) {
            mobileStr=tPerson.getCode()+"00000000000".substring(0,11);
        }
        if (mobileStr.length()>11) {
            mobileStr=mobileStr.substring(0, 11);//长度过长，取前面11个数字
        }
        // A single-entry mobile list is created here, which the change path later relies on
        // through its first element.
        List<Mobile> mobileList=new ArrayList<>();
        Mobile mobile=new Mobile();
        mobile.setMobile(mobileStr);
        mobileList.add(mobile);
        person.setMobiledList(mobileList);
        person.setMobile(mobileStr);//手机号取接口返回的数据，没有则由编码生成
        // A fixed sort value of 999 is given to every added person.
        person.setOrderField(999L);//排序字段
        Department dep=depManageService.getDepartmentByCode(tPerson.getDepCode());
        if(dep==null){
            //无单位数据
            dep=getDefaultPersonDep();
        }
        person.setDepartment(dep);
        person.setDepCode(dep.getCode());

        person.setPersonState("1");//人员状态（启用)
        person.setDisplayState("1");
        person.setLeaderLevel("3");
        person.setPersonType("1");

        // This writes the same department code as the line above, taken from the department just
        // set.
        person.setDepCode(person.getDepartment().getCode());

        person.setCreatorId("0");
        // The password-change date is set to the time of the sync.
        person.setLastChangePwDate(new Date());
        return person;

    }
}
