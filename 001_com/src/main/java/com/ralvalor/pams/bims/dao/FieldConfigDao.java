/*
 * Declares storage for field configuration entries: save, update, delete by id, fetch by id, and
 * list all entries, only custom ones, only default ones, or those matching a field or name.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.FieldConfig;

import java.util.List;

public interface FieldConfigDao {

    public void save(FieldConfig entity);

    public void update(FieldConfig entity);

    public void delete(String id);

    public List<FieldConfig> queryList();

    public FieldConfig getById(String id);

    public List<FieldConfig> queryCunstomList();

    public List<FieldConfig> queryDefaultList();

    public List<FieldConfig> getByFieldOrName(String field, String name);

}
