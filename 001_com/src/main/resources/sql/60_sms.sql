-- sms: tables only native SQL uses, the key the SMS table lacks on H2, and the codes the SMS pages show.
-- Runs after Hibernate made the entity tables (sms_t_khdx of entity Sms, sms_t_message, t_commoncode).
-- Idempotent: rows are only added when missing.

-- 客户短信表 sms_t_khdx：SmsDaoImpl.save 插入时不给 N_XLH（Oracle 由序列填），这里以序列作默认值
CREATE SEQUENCE IF NOT EXISTS seq_sms_t_khdx START WITH 1;
ALTER TABLE sms_t_khdx ALTER COLUMN n_xlh SET DEFAULT NEXT VALUE FOR seq_sms_t_khdx;

-- 告警短信发送表（加密短信，SendSmsDaoImpl 读写；C_YWZT：0 待发送，-1 读取中，-2 发送中，6 已发送）
CREATE TABLE IF NOT EXISTS t_jt_dxfsb (
  n_id    NUMBER(10) NOT NULL PRIMARY KEY,
  c_dxnr  VARCHAR2(500),
  c_fshm  VARCHAR2(20),
  c_jshm  VARCHAR2(20),
  c_jmbs  VARCHAR2(2),
  c_yysbh VARCHAR2(8),
  c_ywzt  VARCHAR2(4),
  dt_scsj DATE
);

-- 短信敏感词汇表（SmsDaoImpl.getKeyWord：下发短信的内容不得包含）
CREATE TABLE IF NOT EXISTS sms_t_ffgjz (
  c_bh    NUMBER(10) NOT NULL PRIMARY KEY,
  c_ffgjz VARCHAR2(100)
);
MERGE INTO sms_t_ffgjz t USING (VALUES (1, '绝密'), (2, '机密')) s(bh, gjz) ON (t.c_bh = s.bh)
WHEN NOT MATCHED THEN INSERT (c_bh, c_ffgjz) VALUES (s.bh, s.gjz);

-- 短信发送标志（SmsServiceImpl.query 以 smsState 取名称）：0 待发送，-1/-2 读取、发送中，6 网关已接收
MERGE INTO t_commoncode t USING (VALUES ('smsState', 'smsState', '短信状态', 92)) s(id, code, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, status, order_field) VALUES (s.id, s.code, s.name, '1', s.ord);
MERGE INTO t_commoncode t USING (VALUES
 ('smsState0',  '0',  '待发送', 'smsState', 0),
 ('smsState-1', '-1', '读取中', 'smsState', 1),
 ('smsState-2', '-2', '发送中', 'smsState', 2),
 ('smsState6',  '6',  '已发送', 'smsState', 3)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);
