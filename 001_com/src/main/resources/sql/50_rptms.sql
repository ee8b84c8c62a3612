-- rptms, report, fjjg, lsbk, jwzs, pamsapi: tables only native SQL uses, and the rows the jobs need to start.
-- Runs after Hibernate made the entity tables (t_rptms_*, T_FJJG_*, T_LSBK_*, T_FLFG, T_YWBLZD and its sequence) and after 10_syms.sql
-- (t_system_config, t_commoncode). Idempotent: rows are only added when missing, so later edits stay.

-- GPRS 业务回传记录（终端业务请求与回复，report 的自定义报表、GPRS 报表读）
CREATE TABLE IF NOT EXISTS t_gprs_back (
  n_id   NUMBER(19) PRIMARY KEY,
  c_jh   VARCHAR2(32),
  c_sjh  VARCHAR2(32),
  c_dwbm VARCHAR2(64),
  dep_id VARCHAR2(32),
  c_ywlx VARCHAR2(32),
  c_ywdm VARCHAR2(32),
  d_rq   DATE,
  c_ip   VARCHAR2(64),
  c_qqnr CLOB,
  c_hfnr CLOB
);

-- 短信业务回传记录（SMS 报表读）
CREATE TABLE IF NOT EXISTS t_ms_back (
  n_id   NUMBER(19) PRIMARY KEY,
  c_jh   VARCHAR2(32),
  dep_id VARCHAR2(32),
  c_ywdm VARCHAR2(32),
  d_rq   DATE
);

-- GPRS 业务按日统计（自定义报表按个人统计读）
CREATE TABLE IF NOT EXISTS t_gprs_back_ywtj_day (
  c_jh   VARCHAR2(32),
  c_ywdm VARCHAR2(32),
  c_rq   VARCHAR2(8),
  n_zs   NUMBER(10)
);

-- 布控类型与警号、卡口编号与警号（辅警绑定民警时复制民警的）
CREATE TABLE IF NOT EXISTS t_bklx_jh (
  bklx VARCHAR2(32),
  jh   VARCHAR2(32)
);
CREATE TABLE IF NOT EXISTS t_kkbh_jh (
  kkbh   VARCHAR2(64),
  jh     VARCHAR2(32),
  cardid VARCHAR2(64),
  fx     VARCHAR2(16)
);

-- 报表的默认数据源（Report.datasourceId 默认 '1'）：本系统数据库
MERGE INTO t_rptms_datasource t USING (VALUES ('1', 'PAMS', '1')) s(id, name, typ) ON (t.datasource_id = s.id)
WHEN NOT MATCHED THEN INSERT (datasource_id, datasource_name, datasource_type, create_date) VALUES (s.id, s.name, s.typ, CURRENT_TIMESTAMP);

-- 字典：报表类型、条件类型、数据源类型、定时方式、定时状态、导出格式（备注为输出该格式的 bean）、号牌种类
MERGE INTO t_commoncode t USING (VALUES
 ('reportType',        'reportType',       '报表类型', NULL, NULL, 60),
 ('reportType01',      '01',               '单行报表', 'reportType', NULL, 1),
 ('reportType02',      '02',               '多行报表', 'reportType', NULL, 2),
 ('reportTypeJasper',  'Jasper',           'Jasper 报表', 'reportType', NULL, 3),
 ('conditionType',     'conditionType',    '报表条件类型', NULL, NULL, 61),
 ('conditionType1',    '1',                '文本框', 'conditionType', NULL, 1),
 ('conditionType2',    '2',                '下拉框', 'conditionType', NULL, 2),
 ('conditionType3',    '3',                '多选下拉框', 'conditionType', NULL, 3),
 ('conditionType4',    '4',                '日期', 'conditionType', NULL, 4),
 ('conditionType6',    '6',                '文本（定时报表的日期取值）', 'conditionType', NULL, 6),
 ('conditionType7',    '7',                '单位', 'conditionType', NULL, 7),
 ('conditionType8',    '8',                '字典', 'conditionType', NULL, 8),
 ('datasourceType',    'datasourceType',   '数据源类型', NULL, NULL, 62),
 ('datasourceType1',   '1',                'Oracle', 'datasourceType', NULL, 1),
 ('timerType',         'timerType',        '定时方式', NULL, NULL, 63),
 ('timerType1',        '1',                '按周期执行', 'timerType', NULL, 1),
 ('timerType2',        '2',                '按 cron 表达式执行', 'timerType', NULL, 2),
 ('timerReportState',  'timerReportState', '定时报表状态', NULL, NULL, 64),
 ('timerReportState0', '0',                '暂停', 'timerReportState', NULL, 0),
 ('timerReportState1', '1',                '启用', 'timerReportState', NULL, 1),
 ('reportExpType',     'reportExpType',    '报表导出格式', NULL, NULL, 65),
 ('reportExpTypeHtml', 'html',             'HTML', 'reportExpType', 'jasperHtmlResult', 1),
 ('reportExpTypePdf',  'pdf',              'PDF', 'reportExpType', 'jasperPdfResult', 2),
 ('reportExpTypeDoc',  'doc',              'Word', 'reportExpType', 'jasperDocResult', 3),
 ('reportExpTypeXls',  'xls',              'Excel', 'reportExpType', 'jasperXlsResult', 4),
 ('hpzl',              'hpzl',             '号牌种类', NULL, NULL, 66),
 ('hpzl01',            '01',               '大型汽车', 'hpzl', NULL, 1),
 ('hpzl02',            '02',               '小型汽车', 'hpzl', NULL, 2)
) s(id, code, name, type, note, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field, note) VALUES (s.id, s.code, s.name, s.type, '1', s.ord, s.note);

-- 字典：GPRS 报表的列（GPRS 业务代码，即 10_syms.sql 的 GPRS 配置的请求类别），GPRSPOWER 下为指标组，组下为业务代码
MERGE INTO t_commoncode t USING (VALUES
 ('GPRSPOWER',     'GPRSPOWER', 'GPRS 业务', NULL, 67),
 ('GPRSPOWERCX',   'GPRSCX',    'GPRS 查询业务', 'GPRSPOWER', 1),
 ('GPRSPOWERRYCX', 'RYCX',      '人员信息查询', 'GPRSPOWERCX', 1),
 ('GPRSPOWERCLCX', 'CLCX',      '车辆信息查询', 'GPRSPOWERCX', 2),
 ('GPRSPOWERZJCX', 'ZJCX',      '证件信息查询', 'GPRSPOWERCX', 3),
 ('GPRSPOWERAJCX', 'AJCX',      '案件信息查询', 'GPRSPOWERCX', 4)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);

-- 辅警可申请的功能模块（分派辅警时按未删除的模块授予）
MERGE INTO T_FJJG_MODULE t USING (VALUES
 ('FJJGMODULE01', '机动车查询', '0'),
 ('FJJGMODULE02', '人员查询', '0')
) s(id, name, state) ON (t.ID = s.id)
WHEN NOT MATCHED THEN INSERT (ID, NAME, STATE) VALUES (s.id, s.name, s.state);

-- 办理流程的业务类型：根 0 下 id 1–12（BllcControler.save 让 id ≤ 12 的类型下可有多个标题，之后的标题下只能有一条内容）
MERGE INTO T_YWBLZD t USING (VALUES
 (1, '户政业务'), (2, '出入境业务'), (3, '交通管理业务'), (4, '治安管理业务'), (5, '消防业务'), (6, '网络安全业务'),
 (7, '刑事案件业务'), (8, '禁毒业务'), (9, '监所管理业务'), (10, '边防业务'), (11, '经济案件业务'), (12, '法制业务')
) s(id, title) ON (t.ID = s.id)
WHEN NOT MATCHED THEN INSERT (ID, MATTERID, TITLE, XH) VALUES (s.id, '0', s.title, s.id);
-- 用户添加的标题、内容取其后的 id：序列至少从 13 起，已发出的值不回退
ALTER SEQUENCE SEQ_YWBLZD RESTART WITH (SELECT GREATEST(13, BASE_VALUE) FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME = 'SEQ_YWBLZD');
