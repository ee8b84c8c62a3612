-- app / acms / adms / accredit / tims / rsms / portals / wzmh: the codes their jobs need (their settings are in 10_syms.sql).
-- Runs after Hibernate made the entity tables (t_pams_content, t_msgpush, t_tims_file, ...). Idempotent: codes are added
-- when missing.

-- 字典：门户信息分类与状态（wzmh、portals），推送应用（tims 消息推送记录），意见反馈的功能模块(2050)与意见类型(2051)，
-- 安卓权限（应用详情），人员类型（应用授权的授权对象类型；AccreditControler 按其 id 取下级）
MERGE INTO t_commoncode t USING (VALUES
 ('contentType',   'contentType', '门户信息分类', NULL, 92),
 ('contentType01', '01', '新闻',     'contentType', 1),
 ('contentType02', '02', '规范',     'contentType', 2),
 ('contentType03', '03', '通知公告', 'contentType', 3),
 ('contentType05', '05', '文档',     'contentType', 5),
 ('contentType06', '06', '接口',     'contentType', 6),
 ('contentType07', '07', '工具',     'contentType', 7),
 ('contentState',  'contentState', '门户信息状态', NULL, 93),
 ('contentState0', '0', '待审核',     'contentState', 0),
 ('contentState1', '1', '已发布',     'contentState', 1),
 ('contentState2', '2', '审核不通过', 'contentState', 2),
 ('pn_appId',      'pn_appId', '推送应用', NULL, 94),
 ('pn_appIdpams',  'pams', 'PAMS 消息',  'pn_appId', 1),
 ('pn_appIdmdp',   'mdp',  '应用中心',   'pn_appId', 2),
 ('pn_appIdfjjg',  'fjjg', '辅警管理',   'pn_appId', 3),
 ('pn_appIdwipe',  'wipe', '清除手机信息', 'pn_appId', 4),
 ('code2050',      '2050', '意见反馈功能模块', NULL, 95),
 ('code205001',    '01', '应用商店', 'code2050', 1),
 ('code205002',    '02', '消息推送', 'code2050', 2),
 ('code205003',    '03', '通讯录',   'code2050', 3),
 ('code205099',    '99', '其他',     'code2050', 99),
 ('code2051',      '2051', '意见反馈类型', NULL, 96),
 ('code205101',    '01', '功能建议', 'code2051', 1),
 ('code205102',    '02', '问题报告', 'code2051', 2),
 ('code205103',    '03', '其他',     'code2051', 3),
 ('ANDROID_PERMISSION', 'ANDROID_PERMISSION', '安卓权限', NULL, 97),
 ('androidPerm01', 'android.permission.INTERNET', '访问网络', 'ANDROID_PERMISSION', 1),
 ('androidPerm02', 'android.permission.CAMERA', '拍照', 'ANDROID_PERMISSION', 2),
 ('androidPerm03', 'android.permission.ACCESS_FINE_LOCATION', '精确定位', 'ANDROID_PERMISSION', 3),
 ('androidPerm04', 'android.permission.READ_CONTACTS', '读取通讯录', 'ANDROID_PERMISSION', 4),
 ('androidPerm05', 'android.permission.READ_PHONE_STATE', '读取手机状态', 'ANDROID_PERMISSION', 5),
 ('40288cde4b541981014b543c56c00046', 'personType', '人员类型', NULL, 98),
 ('personType1',   '1', '民警', '40288cde4b541981014b543c56c00046', 1),
 ('personType2',   '2', '辅警', '40288cde4b541981014b543c56c00046', 2)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);
