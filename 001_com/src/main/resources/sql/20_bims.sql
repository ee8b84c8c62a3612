-- bims: tables that only native SQL touches (entity tables are made by Hibernate).
-- t_person_terminal: terminals bound to a person (PersonDaoImpl.queryPersonImeiList, MsgPushDaoImpl.queryPTByPersonId
-- read it with "select * ... where personId = ?"); nothing in 001_com writes it.
CREATE TABLE IF NOT EXISTS t_person_terminal (
  id VARCHAR2(32) PRIMARY KEY,
  personId VARCHAR2(32),
  imei VARCHAR2(64)
);
CREATE INDEX IF NOT EXISTS i_person_terminal_person ON t_person_terminal (personId);

-- 人员、分组用到的字典（类别 id 即 getCodeNameByCode / queryByType 的 type）：性别 sex、人员类型 PERSON_TYPE
-- （1 民警，2 辅警，见 Util.cvNameByPersonType）、警衔 2011（人员的 position）、警种 2012、职级 grade、分组类型 2044、
-- 分组管理方式 group_manage（1 其他管理员也可管理）。人员导入按这些编码校验各列。
MERGE INTO t_commoncode t USING (VALUES
 ('sex', 'sex', '性别', 40), ('PERSON_TYPE', 'PERSON_TYPE', '人员类型', 41), ('2011', '2011', '警衔', 42),
 ('2012', '2012', '警种', 43), ('grade', 'grade', '职级', 44), ('2044', '2044', '分组类型', 45),
 ('group_manage', 'group_manage', '分组管理方式', 46)
) s(id, code, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, status, order_field) VALUES (s.id, s.code, s.name, '1', s.ord);

MERGE INTO t_commoncode t USING (VALUES
 ('sex_1', '1', '男', 'sex', 1), ('sex_2', '2', '女', 'sex', 2),
 ('PERSON_TYPE_1', '1', '民警', 'PERSON_TYPE', 1), ('PERSON_TYPE_2', '2', '辅警', 'PERSON_TYPE', 2),
 ('PERSON_TYPE_3', '3', '其他人员', 'PERSON_TYPE', 3),
 ('2011_01', '01', '一级警员', '2011', 1), ('2011_02', '02', '一级警司', '2011', 2), ('2011_03', '03', '一级警督', '2011', 3),
 ('2012_01', '01', '治安', '2012', 1), ('2012_02', '02', '刑侦', '2012', 2), ('2012_03', '03', '交警', '2012', 3),
 ('grade_1', '1', '科级', 'grade', 1), ('grade_2', '2', '处级', 'grade', 2),
 ('2044_1', '1', '通讯分组', '2044', 1), ('2044_2', '2', '工作分组', '2044', 2),
 ('group_manage_0', '0', '仅创建者管理', 'group_manage', 0), ('group_manage_1', '1', '其他管理员也可管理', 'group_manage', 1)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);

-- 人员的默认信息项（t_field_config，type 1；2 为自定义的扩展项）：字段名即 Person 的属性名，字段设置页按它们
-- 控制人员列表（display_state_list）与详情页（display_state_detail）是否显示，0 显示。
MERGE INTO t_field_config t USING (VALUES
 ('field_sex', '性别', 'sex', 1), ('field_identifier', '身份证号', 'identifier', 2), ('field_police', '警种', 'police', 3),
 ('field_position', '警衔', 'position', 4), ('field_personType', '人员类型', 'personType', 5),
 ('field_mobile', '手机号', 'mobile', 6), ('field_officePhone', '办公电话', 'officePhone', 7),
 ('field_mobilePersonal', '个人手机', 'mobilePersonal', 8), ('field_orderField', '排序号', 'orderField', 9)
) s(id, name, field_name, seq) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, name, field_name, type, seq, display_state_detail, display_state_list)
VALUES (s.id, s.name, s.field_name, '1', s.seq, '0', '0');
