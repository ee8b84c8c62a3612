-- jingxin (addressbook, jxgl, jxmsapi, moments): the rows its jobs need to start. Its tables (t_person_image,
-- t_jx_rule) are entities Hibernate makes. Idempotent: rows are only added when missing, so later edits stay.

-- 规则的数据字典：类型 addressBookRule(RuleControl.addRuleWeb 按其 id 取选项)与 jxGroupRule，
-- 选项编码即通讯录接口的 rule：1 本部门，2 下一级部门，3 本部门及所有下级部门
MERGE INTO t_commoncode t USING (VALUES
 ('8b8cefb44d795099014d795256a40004', 'addressBookRule', '通讯录规则', 92),
 ('jxGroupRule',                      'jxGroupRule',     '警信群组规则', 93)
) s(id, code, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, status, order_field) VALUES (s.id, s.code, s.name, '1', s.ord);

MERGE INTO t_commoncode t USING (VALUES
 ('addressBookRule1', '1', '本部门',             '8b8cefb44d795099014d795256a40004', 1),
 ('addressBookRule2', '2', '下一级部门',         '8b8cefb44d795099014d795256a40004', 2),
 ('addressBookRule3', '3', '本部门及所有下级部门', '8b8cefb44d795099014d795256a40004', 3),
 ('jxGroupRule1',     '1', '本部门',             'jxGroupRule', 1),
 ('jxGroupRule2',     '2', '下一级部门',         'jxGroupRule', 2),
 ('jxGroupRule3',     '3', '本部门及所有下级部门', 'jxGroupRule', 3)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);

-- 警信群组规则的菜单(RuleControl /jxgl/JxGroup/index.do)，并授予超级管理员
MERGE INTO t_upms_syspower t USING (VALUES
 ('JXGL07', 'JXGL', '警信群组规则', '/jxgl/JxGroup/', '/jxgl/JxGroup/index.do', 'jxgl/addressBookRule/default/index', '7')
) s(id, pid, name, link, link_do, link_page, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, parent_id, link, link_do, link_page, ordernum, power_type, type, status)
  VALUES (s.id, s.id, s.name, s.pid, s.link, s.link_do, s.link_page, s.ord, '1', '0', '1');

INSERT INTO t_upms_sysrole_power (sysrole_id, syspower_id)
SELECT '40288cef41a15e770141a15e870f0002', 'JXGL07' FROM dual
WHERE NOT EXISTS (SELECT 1 FROM t_upms_sysrole_power WHERE sysrole_id = '40288cef41a15e770141a15e870f0002' AND syspower_id = 'JXGL07');
