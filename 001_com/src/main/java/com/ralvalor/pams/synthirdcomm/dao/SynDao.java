/*
 * Declares storage for local copies of third-party departments, persons and devices and for
 * sync-run records. SynDaoImpl implements it by delegating every call to BaseDao.
 */
package com.ralvalor.pams.synthirdcomm.dao;

import com.ralvalor.pams.synthirdcomm.entity.ThirdDepartmentC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdDeviceC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdPersonC;
import com.ralvalor.pams.synthirdcomm.entity.ThirdSynRecordC;

import java.util.List;

public interface SynDao {
    void saveThirdPerson(ThirdPersonC entity);

    void updateThirdPerson(ThirdPersonC entity);

    ThirdPersonC getThirdPersonByThirdId(String thirdId);

    void saveThirdDevice(ThirdDeviceC entity);

    void updateThirdDevice(ThirdDeviceC entity);

    ThirdDeviceC getThirdDeviceByThirdId(String thirdId);

    void saveThirdDepartment(ThirdDepartmentC entity);

    void updateThirdDepartment(ThirdDepartmentC entity);

    ThirdDepartmentC getThirdDepByThirdId(String thirdId);

    ThirdDepartmentC getThirdDepByThirdCode(String code);

    /**
     * Returns departments not yet linked to a local department, ordered by last update time
     * ascending.
     */
    List<ThirdDepartmentC> getUnRelationThirdDep();

    List<ThirdPersonC> getUnRelationThirdPerson();

    List<ThirdDeviceC> getUnRelationThirdDevice();

    /**
     * Returns the newest record of the given type, or null when none exists.
     */
    ThirdSynRecordC getLastSynRecord(String type);

    void saveThirdSynRecord(ThirdSynRecordC entity);
}
