/*
 * Stores, changes, removes and loads uploaded-file records through the shared BaseDao, and
 * searches them. query builds an HQL filter from the file-name and upload-date fields of a
 * QueryFileBean and passes a count query and a list query, with the page, to BaseDao. queryAll
 * fetches FileEntity rows with no filter. saveFileInfo returns the same object it was given once
 * BaseDao has created it.
 */
package com.ralvalor.pams.tims.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.tims.bean.QueryFileBean;
import com.ralvalor.pams.tims.dao.FileUploadDao;
import com.ralvalor.pams.tims.entity.FileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 文件名称：FileUploadDaoImpl.java
 * </p>
 * <p>
 * 文件描述：文件上传的dao实现类
 * </p>
 * <p>
 * 内容摘要：文件上传的dao实现类
 * </p>
 * 
 */
@Repository
public class FileUploadDaoImpl implements FileUploadDao {

    /**
     * Injected by Spring; the getter and setter at the end of the class also let it be set by
     * hand.
     */
    @Autowired
    private BaseDao baseDao;

    private static final Logger log = LoggerFactory.getLogger(FileUploadDaoImpl.class);
    @Override
    public FileEntity saveFileInfo(FileEntity file) {
        baseDao.create(file);
        return file;
    }
    @Override
    public void updateFileInfo(FileEntity file) {
        baseDao.update(file);
    }
    @Override
    public void delete(FileEntity file) {
        baseDao.delete(file);
    }
    
    @Override
    public FileEntity getFileEntity(Serializable id) {
        return (FileEntity) baseDao.getObjectById(FileEntity.class, id);
    }
    @Override
    public List<QueryFileBean> query(QueryFileBean query, Page page) {
        // The 1=1 lets each optional filter be appended as and ... without tracking whether it is
        // the first.
        StringBuilder select = new StringBuilder("from FileEntity where 1=1 ");
        List<Object> list = new ArrayList<Object>();
        if (query != null) {
            // The name filter is a substring match, so a wjmc of report binds %report%.
            if (StringUtils.isNotBlank(query.getWjmc())) {
                select.append(" and wjmc like ?");
                list.add("%"+query.getWjmc()+"%");
            }
            // Start and end dates are widened to 00:00:00 and 23:59:59 of their days, so both end
            // days are included in full.
            if (StringUtils.isNotBlank(query.getStartDate())) {
                select.append(" and scsj >= ?");
                try {
                    Date startDate = Util.parseDate(query.getStartDate()+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    list.add(startDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            if (StringUtils.isNotBlank(query.getEndDate())) {
                select.append(" and scsj <= ?");
                try {
                    Date endDate = Util.parseDate(query.getEndDate()+" 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    list.add(endDate);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }

        log.info(select.toString());
        // No ordering is appended here. The count query carries the same filters as the list
        // query, so the two describe the same rows.
        String selectCount = "select count(*) " + select.toString();
        Object [] values = null;
        if (list.size()>0) {
            values = list.toArray(new Object[0]);
        }

        return  (List<QueryFileBean>) baseDao.getListByHQL(selectCount, select.toString(), values, page);
    }
    @Override
    public List<FileEntity> queryAll() {
        // With no conditions added, the query selects every FileEntity and passes null as the
        // parameter array.
        StringBuilder select = new StringBuilder("from FileEntity where 1=1 ");
        List<String> list = new ArrayList<String>();
        String[] values = null;
        if (list.size()>0) {
            values = list.toArray(new String[0]);
        }
        
        return  (List<FileEntity>) baseDao.getListByHQL(select.toString(), values);
    }
    
    public BaseDao getBaseDao() {
        return baseDao;
    }
    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }
}
