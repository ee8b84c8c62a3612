/*
 * Contract for the app authorization operations. Callers can read the app tree as text, list the
 * people bound to an app in regular or trial form, save a grant, page through apps with filters,
 * and read a person's two permission strings. Every method may throw any checked exception.
 */
package com.ralvalor.pams.accredit.service;

import com.ralvalor.pams.accredit.bean.AppUseAreaAccredit;
import com.ralvalor.pams.bims.entity.Person;

import java.util.List;

public interface AccreditService {
    String getAppTreeChildJson() throws Exception;

    List<Person> getUseApp(String appId) throws Exception;

    List<Person> getUseAppTmp(String appId) throws Exception;

    String addUseApp(AppUseAreaAccredit appUseAreaAccredit) throws Exception;

    String queryAppList(String type, String rows, String page, String code, String name, String id) throws Exception;

    String getPersonUnEditLimits(String personId) throws Exception;

    String getPersonLimits(String personId) throws Exception;
}
