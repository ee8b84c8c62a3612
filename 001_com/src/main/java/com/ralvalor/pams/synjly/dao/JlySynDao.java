/*
 * Defines persistence for the mirror tables: saving and updating mirrored persons and departments
 * found by uuid, listing rows not yet linked to local records, and storing a sync checkpoint for
 * each type.
 */
package com.ralvalor.pams.synjly.dao;

import com.ralvalor.pams.synjly.entity.JlyDepartment;
import com.ralvalor.pams.synjly.entity.JlyPerson;
import com.ralvalor.pams.synjly.entity.JlySynRecord;

import java.util.List;

public interface JlySynDao {
    void saveJlyPerson(JlyPerson entity);

    void updateJlyPerson(JlyPerson entity);

    JlyPerson getJlyPersonByUuid(String uuid);

    void saveJlyDepartment(JlyDepartment entity);

    void updateJlyDepartment(JlyDepartment entity);

    JlyDepartment getJlyDepByUuid(String uuid);

    List<JlyDepartment> getUnRelationJlyDep();

    List<JlyPerson> getUnRelationJlyPerson();

    /**
     * Returns the newest checkpoint for the given type, or null when none exists.
     */
    JlySynRecord getLastSynRecord(String type);

    void saveJlySynRecord(JlySynRecord entity);
}
