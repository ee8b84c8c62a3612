/*
 * Serves address-book synchronization. It returns pages of persons or departments with their
 * parameters checked, a summary of counts and the newest update time, and lookups and saves for
 * rules. It also records person changes. basicInfoSyn validates the paging and timestamp
 * parameters and caps the page size by the system setting "syninfo_pagesize". It then hands a Page
 * to querySynPerson or querySynDep, which read through AddressBookSynchronizeDao; the DAO fills
 * the Page total, which becomes the result count. The three person-changing methods each append a
 * PersonUpdated snapshot of the person's current fields to the history list before saving, and
 * each runs in a transaction. Results carry "0" for success and "1" for failure, with texts taken
 * from the resource bundle.
 */
package pams.function.jingxin.addressbook.service.impl;

import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.PinYin4j;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pams.function.jingxin.addressbook.bean.AddressBookCheckBean;
import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.dao.AddressBookSynchronizeDao;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;
import pams.function.jingxin.addressbook.service.AddressBookSynchronizeService;

/**
 * Spring creates this service as a singleton by default. All collaborators are field-injected and
 * no per-call state is kept in fields, so concurrent calls share only the injected beans.
 */
@Service
public class AddressBookSynchronizeServiceImpl implements
        AddressBookSynchronizeService {

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private DepManageService depManageService;

    @Autowired
    private SystemConfigPbService systemConfigService;

    /**
     * Resource bundle that MessageManager.getProMessage reads for every user-facing result text,
     * so each key used below must exist in it.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    AddressBookSynchronizeDao addressBookSynchronizeDao;

    @Autowired
    PersonDao personDao;

    private static Logger log = Logger
            .getLogger(AddressBookSynchronizeServiceImpl.class);

    /**
     * <p>
     * Title: basicInfoSyn
     * </p>
     * <p>
     * Description: 用户、单位信息同步
     * </p>
     *
     * @param synQueryParamBean 同步查询参数（页码、每页大小、同步开始时间、同步结束时间等）
     * @param type 类型（0人员，1单位）
     * @return
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public SynRst<?> basicInfoSyn(SynQueryParamBean synQueryParamBean, String type)
            throws Exception {
        // Raw SynRst so that either SynPersonBean or SynDepartment lists can be set on the same
        // result type.
        SynRst synRst = new SynRst<>();
        // A null parameter object is rejected before any field is read, which would otherwise
        // throw.
        if (synQueryParamBean == null) {
            log.error("人员同步失败，参数错误");
            synRst.setResult("1",
                    MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror"));
            return synRst;
        }

        String startTime = synQueryParamBean.getStartTime();
        String endTime = synQueryParamBean.getEndTime();
        String pageNo = synQueryParamBean.getPageNo();
        String pageSize = synQueryParamBean.getPageSize();
        // The double negative means the newest person update time is added to the response only
        // when id and code are both blank. The first element of the DAO list is used, and a null
        // or empty list leaves the time unset. This runs before the type is checked, so even a
        // rejected type may already carry a time.
        if (!StringUtils.isNotBlank(synQueryParamBean.getId()) && !StringUtils.isNotBlank(synQueryParamBean.getCode())) {
            List<String> maxUpdateTime = addressBookSynchronizeDao.getPersonMaxUpdateTime(synQueryParamBean);
            if (null != maxUpdateTime && maxUpdateTime.size() > 0) {
                synRst.setTime(maxUpdateTime.toArray()[0].toString());
            }
        }
        // Zero defaults matter: a page size that fails to parse stays 0 and is rejected further
        // down.
        int i_pageNo = 0;
        int i_pageSize = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null too, so a missing page number
            // also fails the call. A parsed value below 1 is clamped, e.g. "0" or "-3" becomes
            // page 1.
            i_pageNo = Integer.parseInt(pageNo);
        } catch (NumberFormatException e) {
            log.error("同步失败，页码有误，最小为1", e);
            synRst.setResult(
                    "1",
                    MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.pageno")
                            + ":" + pageNo);
            return synRst;
        }
        if (i_pageNo < 1) {
            i_pageNo = 1;
        }
        try {
            // An unparseable page size is only logged, not returned as an error. It stays 0 and
            // fails the size check below.
            i_pageSize = Integer.parseInt(pageSize);
        } catch (NumberFormatException e) {
            log.error(e.getMessage(), e);
        }
        int i_configPageSize = 0;

        // Server-side upper bound for one page. If the setting does not parse, the cap stays 0.
        String configPageSize = systemConfigService
                .getValueByCode("syninfo_pagesize");

        try {
            i_configPageSize = Integer.parseInt(configPageSize);
        } catch (NumberFormatException e) {
            log.error(e.getMessage(), e);
        }

        // Clamps the request to the configured cap. For example, a request of 500 with a cap of
        // 200 gives 200, and 50 with a cap of 200 stays 50. With a cap of 0, any positive request
        // becomes 0 and fails next.
        if (i_pageSize > i_configPageSize) {
            i_pageSize = i_configPageSize;
        }
        // Catches a non-positive requested size, an unparseable size and a zero or unparseable cap
        // with one error message.
        if (i_pageSize < 1) {
            synRst.setResult("1",
                    MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.pagesize"));
            log.error("同步失败，每页数量配置有误");
            return synRst;
        }

        // Page takes the paging into the DAO and brings the total row count back through getTotal.
        Page page = new Page();
        page.setPage(i_pageNo);
        page.setRp(i_pageSize);

        // Both timestamps are parsed only to prove they are numeric, and the parsed values are
        // discarded. Blank values skip the check entirely.
        try {
            if (StringUtils.isNotBlank(synQueryParamBean.getStartTime())) {
                Long.parseLong(startTime);
            }
            if (StringUtils.isNotBlank(synQueryParamBean.getEndTime())) {
                Long.parseLong(endTime);
            }
        } catch (NumberFormatException e) {
            synRst.setResult(
                    "1",
                    MessageManager.getProMessage(message,
                            "syn.basicinfosynservice.paramerror.updatetime") + ":"
                            + "startTime:" + startTime + "endTime:" + endTime);
            log.error("同步失败，更新时间戳非数字格式：" + "startTime:" + startTime + "endTime:"
                    + endTime, e);
            return synRst;
        }

        // The list must be queried before page.getTotal is read, because the DAO sets the total
        // during the query. Only "0" (persons) and "1" (departments) are accepted.
        if ("0".equals(type)) {
            synRst.setList(querySynPerson(synQueryParamBean, page));
            synRst.setCount(page.getTotal());
        } else if ("1".equals(type)) {
            synRst.setList(querySynDep(synQueryParamBean, page));
            synRst.setCount(page.getTotal());
        } else {
            synRst.setResult("1",
                    MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.datatype"));
            return synRst;
        }

        // Success is set only after the list and count are filled; every earlier exit leaves
        // result "1".
        synRst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
        return synRst;
    }

    /**
     * Runs the paged person query, then fills derived display fields on each returned bean in
     * place.
     */
    private List<SynPersonBean> querySynPerson(
            SynQueryParamBean synQueryParamBean, Page page)
            throws Exception {
        List<SynPersonBean> list = addressBookSynchronizeDao.getListByPerson(
                synQueryParamBean, page);

        for (SynPersonBean synPersonBean : list) {
            String nbs = synPersonBean.getName_brief_spell();
            // 当简拼内容为空的情况下，根据姓名实时生成一次简拼
            if (StringUtils.isBlank(nbs)) {
                // The brief spell is generated with polyphone handling and is set only on the
                // outgoing bean; nothing is written back through the DAO.
                nbs = PinYin4j.getNameSimplicityWithPolyphone(synPersonBean.getName());
            }
            synPersonBean.setName_brief_spell(nbs);
            synPersonBean.setN_last_update_time(String.valueOf(synPersonBean.getUpdateTime()));
            // seq stays unset when the order field is null, rather than becoming the text "null".
            if (null != synPersonBean.getOrderField()) {
                synPersonBean.setSeq(String.valueOf(synPersonBean.getOrderField()));
            }
        }
        return list;
    }

    /**
     * <p>
     * Title: querySynDep
     * </p>
     * <p>
     * Description: 查询单位实体类
     * </p>
     *
     * @param synQueryParamBean 查询参数
     * @param page       分页类
     * @return
     * @throws Exception
     */
    public List<SynDepartment> querySynDep(SynQueryParamBean synQueryParamBean,
                                           Page page) throws Exception {
        // Copies each Department into the SynDepartment field names: linkman becomes contact,
        // level becomes grage, nameAbbr becomes dep_abb, and timestamp and count are turned into
        // strings.
        List<Department> list = addressBookSynchronizeDao.getListByDep(
                synQueryParamBean, page);
        List<SynDepartment> synlist = new ArrayList<SynDepartment>();
        for (Department dep : list) {
            SynDepartment synDep = new SynDepartment();
            synDep.setId(dep.getId());
            synDep.setName(dep.getName());
            synDep.setCode(dep.getCode());
            synDep.setContact(dep.getLinkman());
            synDep.setPhone(dep.getPhone());
            synDep.setGrage(dep.getLevel());
            synDep.setParent_id(dep.getParentID());
            synDep.setSeq(Long.toString(dep.getOrderField()));
            synDep.setDep_abb(dep.getNameAbbr());
            synDep.setNote(dep.getNote());
            synDep.setAmount(Integer.toString(dep.getCount()));
            synDep.setN_last_update_time(Long.toString(dep.getTimestamp()));
            synDep.setDelete_flag(dep.getFlag());
            synDep.setDisplay_flag(dep.getDisplayState());
            synlist.add(synDep);
        }
        return synlist;
    }

    @Override
    public SynRst getAddressBookCheck(SynQueryParamBean param) throws Exception {
        SynRst synRst = new SynRst<>();
        List<AddressBookCheckBean> AddressBookCheckBeanList = new ArrayList<>();
        AddressBookCheckBean addressBookCheckBean = new AddressBookCheckBean();
        List<String> addressBook = addressBookSynchronizeDao.getAddressBookCheck(param);
        if (null != addressBook && addressBook.size() > 0) {
            addressBookCheckBean.setPersonCount(addressBook.toArray()[0].toString());
            addressBookCheckBean.setDepCount(addressBook.toArray()[1].toString());
            if (null != addressBook.toArray()[2]) {
                addressBookCheckBean.setMaxUpdateTime(addressBook.toArray()[2].toString());
            } else {
                addressBookCheckBean.setMaxUpdateTime(param.getStartTime());
            }
            AddressBookCheckBeanList.add(addressBookCheckBean);
        }
        synRst.setList(AddressBookCheckBeanList);
        synRst.setCount(AddressBookCheckBeanList.size());
        synRst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
        return synRst;
    }

    /**
     * @param param
     * @throws Exception
     * @description: 修改人员更新时间
     * @methods: updatePersonTime
     */
    @Override
    public SynRst updatePersonTime(SynQueryParamBean param) throws Exception {
        // With a blank id, no update runs and the SynRst is returned with no result code set.
        SynRst synRst = new SynRst<>();
        if (StringUtils.isNotBlank(param.getId())) {
            addressBookSynchronizeDao.updatePersonTime(param);
            synRst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
        }
        return synRst;
    }

    /**
     * <p>
     * Title: getRule
     * </p>
     * <p>
     * Description: 查询规则
     * </p>
     *
     * @param id 规则id
     * @return Rule
     * @throws Exception
     */
    @Override
    public Rule getRule(String id) throws Exception {
        return addressBookSynchronizeDao.getRule(id);
    }

    /**
     * <p>
     * Title: addAndUpdateRule
     * </p>
     * <p>
     * Description: 添加或修改规则
     * </p>
     *
     * @param rule 规则内容
     * @throws Exception
     */
    @Override
    public void addAndUpdateRule(Rule rule) throws Exception {
        // The presence of an id decides the path: a non-blank id updates the existing rule,
        // otherwise a new one is inserted.
        if (StringUtils.isNotBlank(rule.getId())) {
            addressBookSynchronizeDao.updateRule(rule);
        } else {
            addressBookSynchronizeDao.addRule(rule);
        }
    }

    /**
     * <p>
     * Title: queryRuleListBySql
     * </p>
     * <p>
     * Description: 查询规则实体类集合
     * </p>
     *
     * @return List<Rule>
     * @throws Exception
     */
    @Override
    public List<Rule> queryRuleListBySql() throws Exception {
        // Query-language string that selects every Rule with no filter.
        return addressBookSynchronizeDao.queryRuleListBySql("from Rule");
    }

    /**
     * @param code
     * @throws Exception
     * @methods: queryRuleListByCode
     */
    @Override
    public List<Rule> queryRuleListByCode(String code) throws Exception {
        String[] values = new String[]{code};
        // The code is bound as a positional parameter to the "?" placeholder, not joined into the
        // query text.
        return addressBookSynchronizeDao.queryRuleListBySql("from Rule where code = ?", values);
    }

    @Override
    public List<Department> getHLDep(String depId) throws Exception {
        // Straight delegation to the department service; no filtering is done here.
        return depManageService.getHLDep(depId);
    }

    @Transactional
    @Override
    public void saveOrUpdatePersonImage(PersonImage personImage) throws Exception {
        // A blank personId makes the call do nothing. If an image record exists, the first one is
        // updated in place: the previous summary moves to oldImgSummary, the new summary is stored
        // and its timestamp is set to now. Otherwise the given object is inserted as is.
        if(StringUtils.isNotBlank(personImage.getPersonId())){
            List<PersonImage> list = addressBookSynchronizeDao.getPersonImage(personImage.getPersonId());
            if (null != list && list.size() > 0) {
                PersonImage getPersonImage = list.get(0);
                getPersonImage.setTimestamp(System.currentTimeMillis());
                getPersonImage.setOldImgSummary(getPersonImage.getImgSummary());
                getPersonImage.setImgSummary(personImage.getImgSummary());
                addressBookSynchronizeDao.updatePersonImage(getPersonImage);
            } else {
                addressBookSynchronizeDao.addPersonImage(personImage);
            }
            //保存或更新照片时，将对应的时间戳也做更新
            Person oldInfo = personDao.queryPersonById(personImage.getPersonId());
            PersonUpdated personUpdated = new PersonUpdated();
            personUpdated.setCode(oldInfo.getCode());
            personUpdated.setName(oldInfo.getName());
            personUpdated.setIdentifier(oldInfo.getIdentifier());
            personUpdated.setDepName(oldInfo.getDepartment().getName());
            personUpdated.setDepCode(oldInfo.getDepartment().getCode());
            personUpdated.setDepartmnetId(oldInfo.getDepartment().getId());
            // The person is recorded as the editor of their own change.
            personUpdated.setEditorId(personImage.getPersonId());
            personUpdated.setMobile(oldInfo.getMobile());
            personUpdated.setOrderField(oldInfo.getOrderField());
            personUpdated.setPersonId(oldInfo.getId());
            personUpdated.setPosition(oldInfo.getPosition());
            personUpdated.setSex(oldInfo.getSex());
            personUpdated.setPositionInput(oldInfo.getPositionInput());
            oldInfo.getPersonUpdatedList().add(personUpdated);
            // Refreshing the person timestamp after adding the snapshot means a single
            // updatePerson call saves both the history entry and the new time.
            oldInfo.setTimestamp(System.currentTimeMillis());
            personDao.updatePerson(oldInfo);
        }
    }

    @Transactional
    @Override
    public int updatePersonLastTimeForFirstLogin(String personId) {
        // Returns 0 when no person matches and 1 after saving. Only the history list and the
        // timestamp change; the person's own fields are copied unchanged.
        Person person = personDao.queryPersonById(personId);
        if (person == null) {
            log.error("updatePersonLastTimeForFirstLogin方法未加载到人员,personId为：" + personId);
            return 0;
        } else {
            PersonUpdated personUpdated = new PersonUpdated();
            personUpdated.setCode(person.getCode());
            personUpdated.setName(person.getName());
            personUpdated.setIdentifier(person.getIdentifier());
            personUpdated.setDepName(person.getDepartment().getName());
            personUpdated.setDepCode(person.getDepartment().getCode());
            personUpdated.setDepartmnetId(person.getDepartment().getId());
            personUpdated.setEditorId(personId);
            personUpdated.setMobile(person.getMobile());
            personUpdated.setOrderField(person.getOrderField());
            personUpdated.setPersonId(person.getId());
            personUpdated.setPosition(person.getPosition());
            personUpdated.setSex(person.getSex());
            personUpdated.setPositionInput(person.getPositionInput());
            // The snapshot goes into the person's own history list, so it is saved by the
            // updatePerson call that follows.
            person.getPersonUpdatedList().add(personUpdated);
            person.setTimestamp(System.currentTimeMillis());
            personDao.updatePerson(person);
            return 1;
        }
    }

    @Override
    @Transactional
    public Result updatePersonOfficePhone(UpdatePersonalMobileParam param) {
        //原始信息保存记录，记录操作人id是用户自己
        Person oldInfo = userManageService.queryPersonById(param.getPersonId());
        // A missing person produces failure "1" with the id in the text, before any snapshot is
        // built.
        if(oldInfo == null){
            return new Result("1","用户ID["+param.getPersonId()+"]不存在");
        }
        PersonUpdated personUpdated = new PersonUpdated();
        personUpdated.setCode(oldInfo.getCode());
        personUpdated.setName(oldInfo.getName());
        personUpdated.setIdentifier(oldInfo.getIdentifier());
        personUpdated.setDepName(oldInfo.getDepartment().getName());
        personUpdated.setDepCode(oldInfo.getDepartment().getCode());
        personUpdated.setDepartmnetId(oldInfo.getDepartment().getId());
        //编辑人id为用户自己
        personUpdated.setEditorId(oldInfo.getId());
        personUpdated.setMobile(oldInfo.getMobile());
        personUpdated.setOrderField(oldInfo.getOrderField());
        personUpdated.setPersonId(oldInfo.getId());
        personUpdated.setPosition(oldInfo.getPosition());
        personUpdated.setSex(oldInfo.getSex());
        // This snapshot also records person type and the two extra mobile fields, but not
        // positionInput, unlike the other two snapshot methods.
        personUpdated.setPersonType(oldInfo.getPersonType());
        personUpdated.setMobileMultimediaMessage(oldInfo.getMobileMultimediaMessage());
        personUpdated.setMobilePersonal(oldInfo.getMobilePersonal());
        oldInfo.getPersonUpdatedList().add(personUpdated);
        // The value from getNewMobile is stored as officePhone after the old fields were copied.
        // The person timestamp is not changed in this method.
        oldInfo.setOfficePhone(param.getNewMobile());
        userManageService.updateUser(oldInfo);
        return new Result("0", MessageManager.getProMessage(message, "common.message.operate.success"));
    }
}
