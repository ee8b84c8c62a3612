-- The seeded administrator: the super user (id 0) in the root department 8888888888, holding the super-admin role.
-- Account admin, password 123456 (stored as Md5PwdEncoder gives it); his identity number makes him the DRS requester
-- (drs_user_code). Rows are only added when missing; the department counts as changed when it is added, so that a
-- client's first address book sync (from time 0) gets it.
MERGE INTO t_department t USING (VALUES ('8888888888', '000000000000', '根机构')) s(id, code, name) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, order_field, display_state, flag, dep_level, amount, n_last_update_time)
VALUES (s.id, s.code, s.name, 1, '0', '0', '1', 0, DATEDIFF('MILLISECOND', TIMESTAMP '1970-01-01 00:00:00', LOCALTIMESTAMP));

MERGE INTO t_person t USING (VALUES ('0', 'admin', '系统管理员')) s(id, code, name) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, person_type, state, display_state, dep_id, dep_code, password,
  client_lock_state, login_error_times, flag, n_last_update_time, order_field, identifier)
VALUES (s.id, s.code, s.name, '1', '0', '0', '8888888888', '000000000000', 'e10adc3949ba59abbe56e057f20f883e', '0', 0, '0', 0, 1,
  '110101198001010010');

MERGE INTO t_upms_person_role t USING (VALUES ('0', '40288cef41a15e770141a15e870f0002')) s(person_id, sys_role_id)
ON (t.person_id = s.person_id AND t.sys_role_id = s.sys_role_id)
WHEN NOT MATCHED THEN INSERT (person_id, sys_role_id) VALUES (s.person_id, s.sys_role_id);
