/*
 * Adds nothing to Role, so it carries exactly Role's inherited fields and accessors.
 */
package com.ralvalor.pams.upms.bean;

import com.ralvalor.pams.upms.entity.Role;

public class QueryRoleBean extends Role {
}
