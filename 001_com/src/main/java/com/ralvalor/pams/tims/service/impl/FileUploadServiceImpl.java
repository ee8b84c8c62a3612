/*
 * Manages stored file records through FileUploadDao, with every public method running inside a
 * Spring transaction that rolls back on any Exception, checked ones included. Writes go through
 * save, update and delete. Update and delete first load the stored entity by id and then act on
 * that loaded instance, so a read and a write happen within one transaction.
 */
package com.ralvalor.pams.tims.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFileBean;
import com.ralvalor.pams.tims.dao.FileUploadDao;
import com.ralvalor.pams.tims.entity.FileEntity;
import com.ralvalor.pams.tims.service.FileUploadService;

import java.io.Serializable;
import java.util.List;

import org.activiti.engine.RepositoryService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class FileUploadServiceImpl implements FileUploadService {

    @Autowired
    private FileUploadDao fileUploadDao;
    @Autowired
    protected RepositoryService repositoryService;

    @Override
    public List<FileEntity> queryAll() {
        return fileUploadDao.queryAll();
    }

    @Override
    public List<QueryFileBean> query(QueryFileBean queryBean,Page page) {
        return fileUploadDao.query(queryBean,page);
    }

    /**
     * REQUIRED joins a caller's transaction if one exists, so this save becomes part of a larger
     * unit of work rather than committing on its own.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public FileEntity save(FileEntity file){
        return fileUploadDao.saveFileInfo(file);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void update(FileEntity file){
        // Only wjmc and wjms are copied from the incoming object onto the freshly loaded record,
        // so any other field the caller changed is ignored and the stored values survive the
        // update.
        FileEntity file_old = getFileEntity(file.getId());
        file_old.setWjmc(file.getWjmc());
        file_old.setWjms(file.getWjms());
        fileUploadDao.updateFileInfo(file_old);
    }

    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void delete(Serializable id) {
        // The entity is loaded first because the DAO delete takes the entity itself rather than an
        // id.
        FileEntity file = fileUploadDao.getFileEntity(id);
        fileUploadDao.delete(file);
    }

    @Override
    public FileEntity getFileEntity(Serializable id) {
        return fileUploadDao.getFileEntity(id);
    }

    @Override
    public boolean checkSuffix(String fileSuffix) {
        return false;
    }
}
