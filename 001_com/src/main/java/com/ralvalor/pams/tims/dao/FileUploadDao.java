package com.ralvalor.pams.tims.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.tims.bean.QueryFileBean;
import com.ralvalor.pams.tims.entity.FileEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 下载管理
 */
public interface FileUploadDao {

    /**
     * 保存文件信息
     * @param fileEntity 文件信息实体
     */
    public FileEntity saveFileInfo(FileEntity fileEntity);

    /**
     * 更新文件信息
     * @param fileEntity 文件信息实体
     */
    public void updateFileInfo(FileEntity fileEntity);

    /**
     * 删除文件信息
     * @param fileEntity 文件信息实体
     */
    public void delete(FileEntity fileEntity);

    /**
     * 获取文件实体
     */
    public FileEntity getFileEntity(Serializable id);

    /**
     * 查询文件列表
     * @param queryBean 查询参数
     * @param page 分页参数
     * @return 文件列表
     */
    public List<QueryFileBean> query(QueryFileBean queryBean , Page page);

    /**
     * 查询文件列表
     * @return 文件列表
     */
    public List<FileEntity> queryAll();

}
