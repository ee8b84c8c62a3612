-- scms / wfms / enaas: tables only native SQL or the workflow engine uses, and the rows the jobs need to start.
-- Runs after Hibernate made the entity tables (t_device …, ACT_ID_GROUP, ACT_ID_USER, ACT_ID_MEMBERSHIP) and after
-- 10_syms.sql seeded the configuration. Idempotent: rows are only added when missing, so later edits stay.

-- Activiti 的用户扩展信息表（引擎不建身份表：组、用户、组成员由 wfms 实体建，见 spring/activiti.xml）
CREATE TABLE IF NOT EXISTS ACT_ID_INFO (
  ID_        NVARCHAR2(64) NOT NULL,
  REV_       INTEGER,
  USER_ID_   NVARCHAR2(64),
  TYPE_      NVARCHAR2(64),
  KEY_       NVARCHAR2(255),
  VALUE_     NVARCHAR2(255),
  PASSWORD_  BLOB,
  PARENT_ID_ NVARCHAR2(255),
  PRIMARY KEY (ID_)
);

-- 安全卡申请流程（workflow/safeCard.bpmn20.xml）的审批组，其成员是流程变量 countyManagerUser 的候选办理人
MERGE INTO ACT_ID_GROUP t USING (VALUES ('countyManagerUser', '安全卡审批人', 'security-role')) s(id, name, type)
  ON (t.ID_ = s.id)
WHEN NOT MATCHED THEN INSERT (ID_, REV_, NAME_, TYPE_) VALUES (s.id, 1, s.name, s.type);

-- 已有人员进入流程用户表（之后新增的人员由 WorkflowUserSynService 同步）
MERGE INTO ACT_ID_USER t USING (SELECT id, name FROM t_person) s ON (t.ID_ = s.id)
WHEN NOT MATCHED THEN INSERT (ID_, REV_, FIRST_) VALUES (s.id, 1, s.name);

-- 安全卡、终端、流程用到的字典：先分类（type 为空），再条目（type 为分类 id，外键指向分类）。
-- 安全卡类型（2000）的分类 id 沿用原库的 40288cd841f3e6220141f3f13bf70010：在线时长报表按这个 id 取卡类型名称
MERGE INTO t_commoncode t USING (VALUES
 ('40288cd841f3e6220141f3f13bf70010', '2000', '安全卡类型', NULL, 20), ('2001', '2001', '安全卡状态', NULL, 21), ('2013', '2013', '终端绑定方式', NULL, 22),
 ('2015', '2015', '运营商', NULL, 23), ('2020', '2020', '终端类型', NULL, 24), ('2021', '2021', '终端品牌', NULL, 25),
 ('2022', '2022', '终端系统', NULL, 26), ('2023', '2023', '终端日志操作类型', NULL, 27),
 ('useType', 'useType', '安全卡适用类型', NULL, 28), ('testresult', 'testresult', '终端测试结果', NULL, 29),
 ('ifgrant', 'ifgrant', '终端授权方式', NULL, 30), ('enaasState', 'enaasState', '身份认证状态', NULL, 31),
 ('WRITECARD_AIR_STATE', 'WRITECARD_AIR_STATE', '空中发证申请状态', NULL, 32)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);
MERGE INTO t_commoncode t USING (VALUES
 ('2000_1', '1', 'SIM卡', '40288cd841f3e6220141f3f13bf70010', 1), ('2000_2', '2', 'USBKey', '40288cd841f3e6220141f3f13bf70010', 2),
 ('2000_3', '3', 'TF卡', '40288cd841f3e6220141f3f13bf70010', 3), ('2000_4', '4', '大容量TF卡', '40288cd841f3e6220141f3f13bf70010', 4),
 ('2000_7', '7', '其他', '40288cd841f3e6220141f3f13bf70010', 7), ('2001_0', '0', '待审批', '2001', 0),
 ('2001_1', '1', '已审批', '2001', 1), ('2001_2', '2', '已签发证书', '2001', 2), ('2001_3', '3', '已写卡', '2001', 3),
 ('2001_4', '4', '暂停', '2001', 4), ('2001_5', '5', '身份认证中', '2001', 5), ('2001_6', '6', '待补录手机号', '2001', 6),
 ('2001_11', '11', '已撤卡', '2001', 11), ('2013_0', '0', '不绑定', '2013', 0), ('2013_1', '1', '绑定IMEI', '2013', 1),
 ('2013_2', '2', '绑定IMSI', '2013', 2), ('2015_1', '1', '移动', '2015', 1), ('2015_2', '2', '联通', '2015', 2),
 ('2015_3', '3', '电信', '2015', 3), ('2020_0', '0', '未知', '2020', 0), ('2020_1', '1', 'PC终端', '2020', 1),
 ('2020_2', '2', '移动终端', '2020', 2), ('2020_3', '3', '服务平台', '2020', 3), ('2021_0', '0', '其他', '2021', 0),
 ('2021_000', '000', '未登记', '2021', 1), ('2021_001', '001', '华为', '2021', 2), ('2021_002', '002', '中兴', '2021', 3),
 ('2021_003', '003', '小米', '2021', 4), ('2022_0', '0', '其他', '2022', 0), ('2022_001', '001', 'Windows', '2022', 1),
 ('2022_002', '002', 'Android', '2022', 2), ('2022_003', '003', 'iOS', '2022', 3), ('2023_0', '0', '发卡', '2023', 0),
 ('2023_1', '1', '撤卡', '2023', 1), ('2023_2', '2', '变更', '2023', 2), ('useType_0', '0', '单证', 'useType', 0),
 ('useType_1', '1', '双证', 'useType', 1), ('testresult_0', '0', '未通过', 'testresult', 0),
 ('testresult_1', '1', '通过', 'testresult', 1), ('ifgrant_0', '0', '未授权', 'ifgrant', 0),
 ('ifgrant_1', '1', '已授权', 'ifgrant', 1), ('enaasState_1', '1', '认证通过', 'enaasState', 1),
 ('enaasState_2', '2', '认证未通过', 'enaasState', 2), ('enaasState_4', '4', '提交失败', 'enaasState', 4),
 ('enaasState_5', '5', '已提交', 'enaasState', 5), ('WRITECARD_AIR_STATE_0', '0', '待审批', 'WRITECARD_AIR_STATE', 0),
 ('WRITECARD_AIR_STATE_1', '1', '已审批', 'WRITECARD_AIR_STATE', 1),
 ('WRITECARD_AIR_STATE_2', '2', '已获取证书', 'WRITECARD_AIR_STATE', 2),
 ('WRITECARD_AIR_STATE_3', '3', '已写卡', 'WRITECARD_AIR_STATE', 3),
 ('WRITECARD_AIR_STATE_4', '4', '写卡失败证书已撤销', 'WRITECARD_AIR_STATE', 4)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);
