/*
 * Declares persistence operations for synchronized groups: create, delete, update and look up a
 * group by id, run SQL group queries with or without paging, and store a batch of group member
 * sync records.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.GroupMemberSyn;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

/**
 * 同步后的群组信息操作
 */
public interface BimsGroupDao {

    String addGroup(BimsGroup group);

    void deleteGroup(BimsGroup group);

    void updateGroup(BimsGroup group);

    BimsGroup queryGroupById(String groupId);

    List<BimsGroup> queryGroupListBySql(String sql, String cntSql, Object[] os, Page page);

    List<BimsGroup> queryGroupListBySql(String sql, Object[] os);

    int addGroupMemberSyn(List<GroupMemberSyn> groupMemberSynList);

}
