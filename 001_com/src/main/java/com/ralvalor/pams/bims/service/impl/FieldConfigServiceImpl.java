/*
 * Thin transactional service over FieldConfigDao for field configuration records. Writes run
 * inside Spring transactions. Partial edits load the stored entity, copy only selected properties
 * onto it, then update it, so columns that are not copied keep their stored values.
 * checkFieldIfExisted backs a duplicate check that still lets a record keep its own values while
 * it is being edited.
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.FieldConfigBean;
import com.ralvalor.pams.bims.dao.FieldConfigDao;
import com.ralvalor.pams.bims.entity.FieldConfig;
import com.ralvalor.pams.bims.service.FieldConfigService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FieldConfigServiceImpl implements FieldConfigService {
	
	@Autowired
	private FieldConfigDao dao;

	@Override
	@Transactional
	public void save(FieldConfig entity) {
		dao.save(entity);
	}

	@Override
	@Transactional
	public void update(FieldConfig entity) {
		dao.update(entity);
	}

	@Override
	@Transactional
	public void updateField(FieldConfig fc) {
		FieldConfig config = dao.getById(fc.getId());
		config.setName(fc.getName());
		config.setSeq(fc.getSeq());
		config.setFieldName(fc.getFieldName());
		dao.update(config);
	}

	@Override
	@Transactional
	public void deleteField(FieldConfig fc) {
		dao.delete(fc.getId());;
	}

	@Override
	public List<FieldConfig> queryList() {
		return dao.queryList();
	}

	@Override
	@Transactional
	public void updateDisplayState(List<FieldConfigBean> fcbs) {
		if(fcbs==null||fcbs.isEmpty()){
			return;
		}else{
			for(FieldConfigBean fcb :fcbs){
				FieldConfig fc = dao.getById(fcb.getId());
				fc.setDisplayStateDetail(fcb.getDisplayStateDetail());
				fc.setDisplayStateList(fcb.getDisplayStateList());
				dao.update(fc);
			}
		}
		
	}

	@Override
	public List<FieldConfig> queryCustomList() {
		return dao.queryCunstomList();
	}

	@Override
	public List<FieldConfig> queryDefaultList() {
		return dao.queryDefaultList();
	}

	@Override
	public FieldConfig getById(String id) {
		return dao.getById(id);
	}

	@Override
	public boolean checkFieldIfExisted(String field, String name, String id) {
		List<FieldConfig> list = dao.getByFieldOrName(field, name);
		if(list!=null && !list.isEmpty()){
			if(StringUtils.isBlank(id)){
				return true;
			}else {
				if(list.size() == 1 && list.get(0).getId().equals(id)){
					return false;
				}else {
					return true;
				}
			}
		}
		return false;
	}

}
