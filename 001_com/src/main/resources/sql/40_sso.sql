-- sso / syn / synjly / synthird / synthirdcomm / smcs: tables only native SQL uses, and the settings their jobs need.
-- Runs after Hibernate made the entity tables and after 10_syms.sql added the system-config rows.
-- Idempotent: tables are made when missing; a setting is changed only while it still has 10_syms.sql's first value.

-- 开发平台的应用下载次数与应用评价（集中管控上报应用状态时 SmcsDaoImpl.queryAppStatus 读取）
CREATE TABLE IF NOT EXISTS t_app_count (
  app_id         VARCHAR2(64) PRIMARY KEY,
  download_count NUMBER(10) DEFAULT 0
);
CREATE TABLE IF NOT EXISTS t_mdp_app_review (
  ar_id           VARCHAR2(32) PRIMARY KEY,
  app_id          VARCHAR2(64),
  ar_score        NUMBER(3),
  statistics_flag NUMBER(1) DEFAULT 1,
  if_enable       NUMBER(1) DEFAULT 1
);

-- 开发平台角色：0 游客（未通过审核的用户），1、2 警员默认具有，3 仅开发平台用户可授予（syn 的菜单权限、角色查询按这些 id 判断）
MERGE INTO t_upms_role t USING (VALUES
 ('0', '开发平台游客', '1', 90, '1', '开发平台未通过审核的用户'),
 ('1', '开发平台开发者', '1', 91, '1', '开发平台角色'),
 ('2', '开发平台使用者', '1', 92, '1', '开发平台角色'),
 ('3', '开发平台厂商', '1', 93, '1', '开发平台角色，仅授予开发平台用户'),
 ('4', '开发平台审核员', '1', 94, '1', '开发平台角色')
) s(id, name, type, seq, flag, note) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, name, type, seq, flag, note) VALUES (s.id, s.name, s.type, s.seq, s.flag, s.note);

-- 开发平台角色字典（MdpUserManagerController.getRoleTree 读 MDP_PTJS）
MERGE INTO t_commoncode t USING (VALUES
 ('MDP_PTJS',  'MDP_PTJS', '开发平台角色', NULL, 92)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);
MERGE INTO t_commoncode t USING (VALUES
 ('MDP_PTJS0', '0', '开发平台游客', 'MDP_PTJS', 0),
 ('MDP_PTJS1', '1', '开发平台开发者', 'MDP_PTJS', 1),
 ('MDP_PTJS2', '2', '开发平台使用者', 'MDP_PTJS', 2),
 ('MDP_PTJS3', '3', '开发平台厂商', 'MDP_PTJS', 3),
 ('MDP_PTJS4', '4', '开发平台审核员', 'MDP_PTJS', 4)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);

-- 开发平台的菜单（MenuLimitsDaoImpl 按角色 0–4 读取）：功能树挂在 '-1' 下，应用树挂在 '-2' 下；
-- 游客（角色 0）只看开发指南，警员默认具有角色 1、2 的菜单
MERGE INTO t_upms_syspower t USING (VALUES
 ('MDP01', '-1', '我的应用', '1'),
 ('MDP02', '-1', '应用开发', '2'),
 ('MDP03', '-1', '开发指南', '3'),
 ('MDP11', '-2', '应用商店', '1')
) s(id, pid, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, parent_id, ordernum, power_type, type, status)
  VALUES (s.id, s.id, s.name, s.pid, s.ord, '1', '0', '1');
INSERT INTO t_upms_sysrole_power (sysrole_id, syspower_id)
SELECT s.r, s.p FROM (VALUES ('0', 'MDP03'), ('1', 'MDP01'), ('1', 'MDP02'), ('1', 'MDP03'), ('1', 'MDP11'),
 ('2', 'MDP01'), ('2', 'MDP03'), ('2', 'MDP11')) s(r, p)
WHERE NOT EXISTS (SELECT 1 FROM t_upms_sysrole_power y WHERE y.sysrole_id = s.r AND y.syspower_id = s.p);
