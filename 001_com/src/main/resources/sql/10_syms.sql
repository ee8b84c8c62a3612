-- syms / upms / logms: tables only native SQL uses, and the rows the jobs need to start.
-- Runs after Hibernate made the entity tables (t_system_config, t_commoncode, t_upms_syspower,
-- t_upms_role and its join tables). Idempotent: rows are only added when missing, so later edits stay.

-- GPRS 配置（终端权限的请求类别，只有 TerminalPowerDaoImpl 的 SQL 读它）
CREATE TABLE IF NOT EXISTS t_gprs_config (
  c_qqlb VARCHAR2(64),
  c_zwmc VARCHAR2(128),
  c_qx   VARCHAR2(64)
);

-- 请求类别：新增终端权限时按类别前缀查出中文名称和权限标识（queryByQqlb）
MERGE INTO t_gprs_config t USING (VALUES
 ('RYCX', '人员信息查询', 'RYCX'),
 ('CLCX', '车辆信息查询', 'CLCX'),
 ('ZJCX', '证件信息查询', 'ZJCX'),
 ('AJCX', '案件信息查询', 'AJCX')
) s(qqlb, zwmc, qx) ON (t.c_qqlb = s.qqlb)
WHEN NOT MATCHED THEN INSERT (c_qqlb, c_zwmc, c_qx) VALUES (s.qqlb, s.zwmc, s.qx);

-- 系统配置分组（type 为空）与配置项（type 为分组 id）：SystemConfigPbService.getValueByCode 读的编码。
-- 外部服务的地址指向本机的替身（stubs/web/src/main/resources/stubs/servers.xml 启动的服务器，见 README）
MERGE INTO t_system_config t USING (VALUES
 ('SYS_BASE',  'SYS_BASE',  '基本参数', NULL, NULL),
 ('SYS_FILE',  'SYS_FILE',  '文件与导出', NULL, NULL),
 ('SYS_CARD',  'SYS_CARD',  '安全卡与终端', NULL, NULL),
 ('SYS_URL',   'SYS_URL',   '外部服务地址', NULL, NULL),
 ('SYS_SMS',   'SYS_SMS',   '短信与消息推送', NULL, NULL),
 ('SYS_SSO',   'SYS_SSO',   '单点登录', NULL, NULL),
 ('SYS_ENAAS', 'SYS_ENAAS', 'ENAAS 实名审批', NULL, NULL),
 ('SMCS_INFO', 'SMCS_INFO', '集中管控', NULL, NULL),
 ('-Dinfo',    '-Dinfo',    '-D 写卡接口（移动）', NULL, NULL),
 ('-Dinfo_LT', '-Dinfo_LT', '-D 写卡接口（联通）', NULL, NULL),
 ('-Dinfo_DX', '-Dinfo_DX', '-D 写卡接口（电信）', NULL, NULL)
) s(id, code, name, val, grp) ON (t.code = s.code)
WHEN NOT MATCHED THEN INSERT (config_id, code, config_name, config_value, type) VALUES (s.id, s.code, s.name, s.val, s.grp);

MERGE INTO t_system_config t USING (VALUES
 ('systemTheme',           '系统主题', 'default', 'SYS_BASE'),
 ('defaultPass',           '重置密码的默认密码', '123456', 'SYS_BASE'),
 ('maxLoginErrorTimes',    '登录失败锁定次数', '5', 'SYS_BASE'),
 ('pwdModifyMonthBetween', '密码修改间隔（月）', '3', 'SYS_BASE'),
 ('codeSize',              '警号最大长度（6-32）', '8', 'SYS_BASE'),
 ('showPersonalNo',        '显示个人编号（0 显示）', '0', 'SYS_BASE'),
 ('updatemobile',          '允许修改手机号（0 允许）', '0', 'SYS_BASE'),
 ('isSetSysRole',          '新增人员授予默认角色（0 授予）', '0', 'SYS_BASE'),
 ('isCheckIdentifier',     '开发平台人员校验身份证（1 校验）', '0', 'SYS_BASE'),
 ('personstatecheck',      '逝世/退休人员调整部门任务（on 开启）', 'off', 'SYS_BASE'),
 ('reportModuleParentId',  '报表菜单的上级菜单 ID', 'RPTMS', 'SYS_BASE'),
 ('syninfo_pagesize',      '通讯录同步每页条数', '100', 'SYS_BASE'),
 ('sysModel',              '安全卡办理模式（1 直接发放，0 审批）', '1', 'SYS_BASE'),
 ('maxExcelCount',         '导出 Excel 最大条数', '5000', 'SYS_FILE'),
 ('importSysLogsFileName', '系统日志导出文件名', '系统日志', 'SYS_FILE'),
 ('importSysLogsTitle',    '系统日志导出标题', '系统操作日志', 'SYS_FILE'),
 ('expBimsDepFileName',    '部门导出文件名', '部门信息', 'SYS_FILE'),
 ('expBimsDepFileTitle',   '部门导出标题', '部门信息', 'SYS_FILE'),
 ('expBimsUserFileName',   '人员导出文件名', '人员信息', 'SYS_FILE'),
 ('expBimsUserFileTitle',  '人员导出标题', '人员信息', 'SYS_FILE'),
 ('expReportDepFileName',  '单位报表导出文件名', '单位统计报表', 'SYS_FILE'),
 ('detail_report_export_name', '明细报表导出文件名', '明细报表', 'SYS_FILE'),
 ('RPTMSFileMaxSize',      '报表模板最大大小（MB）', '10', 'SYS_FILE'),
 ('timsShareFileMaxSize',  '共享文件最大大小（MB）', '10', 'SYS_FILE'),
 ('timsShareFileSuffixLimited', '共享文件允许的后缀', 'jpg,png,gif,txt,doc,docx,xls,xlsx,pdf,zip', 'SYS_FILE'),
 ('workflowMaxSize',       '流程文件最大大小（字节）', '10485760', 'SYS_FILE'),
 ('workFlowFilePath',      '流程文件目录（Web 根下）', '/WEB-INF/workflow', 'SYS_FILE'),
 ('logoPath',              '应用图标目录（Web 根下）', 'upload/applogo/', 'SYS_FILE'),
 ('reportTemplateDir',     '报表模板目录', '/WEB-INF', 'SYS_FILE'),
 ('timerReportLocation',   '定时报表存放目录', '/WEB-INF', 'SYS_FILE'),
 ('PERSON_TMP_ENCLOSURE_PATH', '待审人员附件目录', '/tmp/pams/persontmp', 'SYS_FILE'),
 ('cardcount',             '一人发卡数量（one/many）', 'one', 'SYS_CARD'),
 ('addPersonDevice',       '新增人员时默认添加的卡类型（逗号分隔）', NULL, 'SYS_CARD'),
 ('can_not_delete_state',  '持有这些状态的卡的人员不能删除', '3', 'SYS_CARD'),
 ('can_not_edit_state',    '持有这些状态的卡的人员不能编辑', '3', 'SYS_CARD'),
 ('terminalbindtype',      '终端绑定方式（0 不绑定，1 持卡人，2 IMSI，3 IMEI）', '0', 'SYS_CARD'),
 ('isCheckDeivce',         '写卡前校验设备（true/false）', 'false', 'SYS_CARD'),
 ('ifCheckDeivce',         '申请权限时校验设备绑定（true/false）', 'false', 'SYS_CARD'),
 ('_B_CheckDeivce',        '终端登录校验方式（0 不校验）', '0', 'SYS_CARD'),
 ('person_report',         '人员终端上报（0 关闭）', '0', 'SYS_CARD'),
 ('userCardMobileAdd',     '运营商补录手机号（1 启用）', '0', 'SYS_CARD'),
 ('video_no_prefix',       '视频编号前缀', 'V', 'SYS_CARD'),
 ('tr_switch',             '终端上报开关（1 开启）', '1', 'SYS_CARD'),
 ('tr_tURL',               '终端上报地址', 'http://localhost:18083/cascade/services/TerminalReport', 'SYS_CARD'),
 ('tr_mmpcode',            '终端上报密码模块编码', '0000', 'SYS_CARD'),
 ('tr_cardName',           '终端上报卡名称', 'SafeCard', 'SYS_CARD'),
 ('tr_cardVersion',        '终端上报卡版本', '1.0', 'SYS_CARD'),
 ('MDP_SERVER_URL',        '开发平台地址', 'http://localhost:18085/mdp', 'SYS_URL'),
 ('UAS_SERVER_URL',        '应用商店地址', 'http://localhost:18085/uas', 'SYS_URL'),
 ('PAMS_API_URL',          'PAMS 接口地址', 'http://localhost:18090/pams-api', 'SYS_URL'),
 ('prs_url',               '资源平台地址', 'http://localhost:18085/prs', 'SYS_URL'),
 ('MDP_APP_UPGRADE_LIST',  '应用升级列表接口', '/app/appupgrade/queryList.do', 'SYS_URL'),
 ('MDP_APP_UPGRADE',       '应用升级详情接口', '/app/appupgrade/query.do', 'SYS_URL'),
 ('MDP_APP_UPGRADE_ADUIT', '应用升级审核接口', '/app/appupgrade/audit.do', 'SYS_URL'),
 ('MDP_APP_ZJBB',          '应用推荐接口', '/app/appcontroller/recommend.do', 'SYS_URL'),
 ('MDP_APP_RES_LIST',      '应用资源列表接口', '/rsms/resapply/queryResList.do', 'SYS_URL'),
 ('JXMS_SERVER_URL',       '警信服务地址', 'http://localhost:18087/jxms', 'SYS_URL'),
 ('JXMS_SERVICE_NO_URL',   '警信服务号地址', 'http://localhost:18087/jxsp', 'SYS_URL'),
 ('JXMS_MOMENT_TOPIC_LIST',    '朋友圈话题列表方法', 'QueryTopicList', 'SYS_URL'),
 ('JXMS_MOMENT_TOPIC_DELETE',  '朋友圈话题删除方法', 'DeleteTopic', 'SYS_URL'),
 ('JXMS_MOMENT_COMMENT_LIST',  '朋友圈评论列表方法', 'QueryCommentList', 'SYS_URL'),
 ('JXMS_MOMENT_COMMENT_DELETE','朋友圈评论删除方法', 'DeleteComment', 'SYS_URL'),
 ('RSS_SERVER_URL',        'RSS 服务地址', 'http://localhost:18087/rss', 'SYS_URL'),
 ('FA_SERVER_URL',         '文件代理地址', 'http://localhost:18087/fileagent', 'SYS_URL'),
 ('FA_DOWNLOAD',           '文件代理下载路径', '/download', 'SYS_URL'),
 ('FILE_AGENT_URL',        '文件代理上传地址', 'http://localhost:18087/fileagent/upload', 'SYS_URL'),
 ('gprsServerUrl',         'GPRS 服务地址', 'http://localhost:18094/gprs', 'SYS_URL'),
 ('datawebservice_url',    '数据查询服务地址', 'http://localhost:18085/drs/ws/DataRequest', 'SYS_URL'),
 ('drs_user_code',         '调用数据查询服务的人员警号', 'admin', 'SYS_URL'),
 ('portals_cas_url',       '门户 CAS 地址', 'http://localhost:8080/stub/cas', 'SYS_URL'),
 ('fjms_notice_use',       '通知辅警系统（1 启用）', '0', 'SYS_URL'),
 ('fjms_notice_url',       '辅警系统通知地址', 'http://localhost:8080/stub/fjms', 'SYS_URL'),
 ('SYN_THIRD_START_JLY',   '警力云同步（0 启用）', '0', 'SYS_URL'),
 ('SYN_THIRD_JLY_URL',     '警力云同步地址', 'http://localhost:18085/jly', 'SYS_URL'),
 ('SYN_THIRD_START_LZ',    '第三方同步任务（on 开启）', 'off', 'SYS_URL'),
 ('SYSCONF_GATEWAY_ONLINE_ENABLE', '网关在线监听（1 启用）', '1', 'SYS_URL'),
 ('SYSCONF_GATEWAY_ONLINE_FORWARD_ENABLE', '网关在线转发（1 启用）', '0', 'SYS_URL'),
 ('SYSCONF_GATEWAY_ONLINE_FORWARD_URL', '网关在线转发地址', 'http://localhost:18089/forward', 'SYS_URL'),
 ('SYSCONF_GATEWAY_ONLINE_FLOW_SERVICE_URL', '网关在线监听地址', 'http://localhost:18089/online', 'SYS_URL'),
 ('sendSms',               '短信发送线程（on 开启）', 'on', 'SYS_SMS'),
 ('readSms',               '短信读取线程（on 开启）', 'on', 'SYS_SMS'),
 ('mobileSection',         '移动号段（#分隔）', '134#135#136#137#138#139#147#150#151#152#157#158#159#178#182#183#184#187#188#198', 'SYS_SMS'),
 ('unicomSection',         '联通号段（#分隔）', '130#131#132#145#155#156#166#175#176#185#186', 'SYS_SMS'),
 ('telecomSection',        '电信号段（#分隔）', '133#149#153#173#177#180#181#189#199', 'SYS_SMS'),
 ('mobileCode',            '移动短信端口', '10657001', 'SYS_SMS'),
 ('unicomCode',            '联通短信端口', '10655001', 'SYS_SMS'),
 ('telecomCode',           '电信短信端口', '10659001', 'SYS_SMS'),
 ('mobileFlag',            '移动网关编号', '1', 'SYS_SMS'),
 ('unicomFlag',            '联通网关编号', '2', 'SYS_SMS'),
 ('telecomFlag',           '电信网关编号', '3', 'SYS_SMS'),
 ('mobileGateway',         '移动网关类型', '1', 'SYS_SMS'),
 ('unicomGateway',         '联通网关类型', '2', 'SYS_SMS'),
 ('telecomGateway',        '电信网关类型', '3', 'SYS_SMS'),
 ('msgpush_url',           '消息推送地址', 'http://localhost:18085/push', 'SYS_SMS'),
 ('msgpush_appid',         '消息推送应用 ID', 'pams', 'SYS_SMS'),
 ('msgpush_mdp_appid',     '开发平台推送应用 ID', 'mdp', 'SYS_SMS'),
 ('msgpush_fjjg_appid',    '辅警推送应用 ID', 'fjjg', 'SYS_SMS'),
 ('msgpush_wipe_appid',    '清除手机信息推送应用 ID', 'wipe', 'SYS_SMS'),
 ('msgpush_cache',         '推送离线缓存（1 缓存）', '1', 'SYS_SMS'),
 ('msgpush_single',        '推送单点（1 单点）', '0', 'SYS_SMS'),
 ('msgpush_receive_type',  '推送接收标识（0 IMEI，1 ICCID）', '0', 'SYS_SMS'),
 ('msgpush_selectpersoncount_max', '推送/短信最多选择人数', '100', 'SYS_SMS'),
 ('sso_logintype',         '允许的登录方式（0 安全凭证，1 用户名密码）', '0,1', 'SYS_SSO'),
 ('sso_bill_indate',       '登录凭证有效期（分钟）', '120', 'SYS_SSO'),
 ('sso_privatekey_gettype','私钥来源（0 KeyStore，1 明文）', '1', 'SYS_SSO'),
 ('sso_algorithm',         '签名算法', 'RSA', 'SYS_SSO'),
 ('sso_keystory_filepath', 'KeyStore 文件', '/tmp/pams/sso/pams.jks', 'SYS_SSO'),
 ('sso_keystory_password', 'KeyStore 密码', 'changeit', 'SYS_SSO'),
 ('sso_cer_alias',         '证书别名', 'pams', 'SYS_SSO'),
 ('sso_cer_filepath',      '证书文件', '001_com/src/main/resources/sso/pams-sso.cer', 'SYS_SSO'),
 ('sso_privatekey_str',    '明文私钥', 'MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAOIAKIMMqeD3lnLViDFpj7kumZqFPiv4/+WtGBZaWI1bM6xSNdB/bU0cNxZ8aP9CCQhwvg3I01mNJYjCC3tSzKKxbxctI7bm/2DQ/Qsjdq4Dj4GfGdV1Av4Wn+xvbrMoiOCDcxgKzd9jbQvNqRsNWioWIFEPBHPck/ofr7LazrBDAgMBAAECgYEAge4xXFZ1fD8bod2dtTrJRF/EM5ATFFjNVhBT3tYGPw6GALYq9jmsbz6fdTAFdWtToiSfP3GMANojECLvUvFhb7sT5f9ZP8x2PPsLRWx82ZxSmKTSqFCJDW82W189hDutudFV5FCXnQHsJfpIbM8/Ce0RVIenJhZglxkA3cmaBNECQQD0JfyvZpLU6VTItEQXymxtXrRl+4L0kYi/tvJDhqnZXhdsVVvN5rzeD90EOYb0C8tlogEX6rtcYZ3gUEC++IRHAkEA7PimeY7/v+oJXDiFqGQZTSmwKRoaHRKG6HYiUM7ASdA7ow5QeaU7Ut+mWiCC4lArUqrmagKDQ1BsIrpSjWLeJQJBAIImHeWC0JMfL0sujX4BMnu7GH+k69JkInnQlKTajICLYAEoH6BLeDMIUdGGuSIvh2XOTrbpMqe0geyp21nyMNECQFAvUyWO3bty1ff+qDtyo50YniNKUcvEmSHP14zAaRCRBZ0HGvQOlSRVyVR169PojMBMU+tLLl94tx6JLaXp7oECQCty52BZ55zMqJ8X/+mVVYhQKjKbrED6C+LNUWFEtmoMdzEYqlf4va8px4DzE30ptaeCIdLnYfAw5osfzH75sfo=', 'SYS_SSO'),
 ('sso_appplateformurl',   '应用平台地址', 'http://localhost:18085/mdp/appApi', 'SYS_SSO'),
 ('enaas_use',             '使用 ENAAS 审批（1 使用）', '0', 'SYS_ENAAS'),
 ('enaas_url',             'ENAAS 地址', 'http://localhost:18082/enaas/services/EnaasService', 'SYS_ENAAS'),
 ('enaas_version',         'ENAAS 接口版本', '1.0', 'SYS_ENAAS'),
 ('enaas_sysid',           'ENAAS 系统 ID', 'PAMS', 'SYS_ENAAS'),
 ('enaas_ra_id_mj',        '民警 RA ID', 'RA_MJ', 'SYS_ENAAS'),
 ('enaas_ra_id_xj',        '协警 RA ID', 'RA_XJ', 'SYS_ENAAS'),
 ('enaas_ra_id_fzfzt',     '其他人员 RA ID', 'RA_FZFZT', 'SYS_ENAAS'),
 ('SMCS_URL',              '集中管控地址', 'http://localhost:18085/smcs', 'SMCS_INFO'),
 ('SMCS_USERNAME',         '集中管控用户名', 'smcs', 'SMCS_INFO'),
 ('SMCS_PASSWORD',         '集中管控密码', 'smcs123', 'SMCS_INFO'),
 ('SMCS_IS_USE_REPORT',    '部门人员上报集中管控（on 开启）', 'off', 'SMCS_INFO'),
 ('SMCS_APP_STATUS_SWITCH','应用状态上报集中管控（on 开启）', 'off', 'SMCS_INFO'),
 ('SMCS_DEVICE_SWITCH',    '安全卡上报集中管控（on 开启）', 'off', 'SMCS_INFO'),
 ('SMCS_DEP_PERSON_INIT',  '部门人员初次上报（unFinished 未上报）', 'unFinished', 'SMCS_INFO'),
 ('D_URL',                 '-D 接口地址', 'http://localhost:18081/sqy42d-server/services/CertOperate', '-Dinfo'),
 ('D_WRITE_CARD_PASSWORD', '写卡密码', '12345678', '-Dinfo'),
 ('D_devCardNo',           '设备卡号', '0000000000000001', '-Dinfo'),
 ('D_devPassword',         '设备卡密码', '12345678', '-Dinfo'),
 ('D_gateCardNo',          '网关卡号', '0000000000000002', '-Dinfo'),
 ('D_algType',             '算法类型（1 国际，2 国密）', '2', '-Dinfo'),
 ('D_isSM2',               '是否 SM2（1 是）', '1', '-Dinfo'),
 ('D_Type',                '-D 接口类型（new 新版）', 'new', '-Dinfo'),
 ('D_isImsi',              '绑定 IMSI（1 是）', '0', '-Dinfo'),
 ('D_getGWCertSwitch',     '写网关证书（on 是）', 'off', '-Dinfo'),
 ('d_isWritePersonInfo',   '写人员信息（1 是）', '1', '-Dinfo'),
 ('d_useThirdCert',        '第三方 CA（1 吉大，2 格尔，0 -D 自带）', '0', '-Dinfo'),
 ('d_isEmpowerKey',        '授权 Key（1 是）', '0', '-Dinfo'),
 ('D_isUseSimple_CA',      '使用简易 CA（1 是）', '0', '-Dinfo')
) s(code, name, val, grp) ON (t.code = s.code)
WHEN NOT MATCHED THEN INSERT (config_id, code, config_name, config_value, type) VALUES (s.code, s.code, s.name, s.val, s.grp);

-- -D 接口按运营商（_LT 联通，_DX 电信）和法金人员（_FJ）取值：复制默认组的各项
MERGE INTO t_system_config t USING (
  SELECT d.code || x.sfx code, d.config_name || x.label name, d.config_value val, x.grp
  FROM t_system_config d, (VALUES ('_FJ', '（法金）', '-Dinfo'), ('_LT', '', '-Dinfo_LT'), ('_LT_FJ', '（法金）', '-Dinfo_LT'),
    ('_DX', '', '-Dinfo_DX'), ('_DX_FJ', '（法金）', '-Dinfo_DX')) x(sfx, label, grp)
  WHERE d.type = '-Dinfo' AND d.code NOT LIKE '%!_FJ' ESCAPE '!'
) s ON (t.code = s.code)
WHEN NOT MATCHED THEN INSERT (config_id, code, config_name, config_value, type) VALUES (s.code, s.code, s.name, s.val, s.grp);

-- 日志查询显示的字典：操作类型、操作结果（先类别，再条目：type 引用类别的 id）
MERGE INTO t_commoncode t USING (VALUES
 ('operateType',   'operateType',   '操作类型', 90),
 ('operateResult', 'operateResult', '操作结果', 91)
) s(id, code, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, status, order_field) VALUES (s.id, s.code, s.name, '1', s.ord);

MERGE INTO t_commoncode t USING (VALUES
 ('operateType0',  '0', '登录', 'operateType', 0),
 ('operateType1',  '1', '查询', 'operateType', 1),
 ('operateType2',  '2', '新增', 'operateType', 2),
 ('operateType3',  '3', '修改', 'operateType', 3),
 ('operateType4',  '4', '删除', 'operateType', 4),
 ('operateResult0','0', '失败', 'operateResult', 0),
 ('operateResult1','1', '成功', 'operateResult', 1)
) s(id, code, name, type, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, type, status, order_field) VALUES (s.id, s.code, s.name, s.type, '1', s.ord);

-- 菜单树：根 '0'（上级 '-111'，SysPowerController 的树从这里开始），顶级菜单的上级是 '0'，
-- 页面菜单的上级是顶级菜单；link 是权限拦截比对的两级路径，link_do 是入口，link_page 是 setMenuInfo 返回的视图
MERGE INTO t_upms_syspower t USING (VALUES
 ('0',      '-111',  '系统菜单',     NULL, NULL, NULL, '0'),
 ('BIMS',   '0',     '基础信息管理', NULL, NULL, NULL, '1'),
 ('SCMS',   '0',     '安全卡管理',   NULL, NULL, NULL, '2'),
 ('UPMS',   '0',     '权限管理',     NULL, NULL, NULL, '3'),
 ('SYMS',   '0',     '系统管理',     NULL, NULL, NULL, '4'),
 ('LOGMS',  '0',     '日志管理',     NULL, NULL, NULL, '5'),
 ('WFMS',   '0',     '流程管理',     NULL, NULL, NULL, '6'),
 ('RPTMS',  '0',     '报表管理',     NULL, NULL, NULL, '7'),
 ('REPORT', '0',     '统计报表',     NULL, NULL, NULL, '8'),
 ('APP',    '0',     '应用管理',     NULL, NULL, NULL, '9'),
 ('RSMS',   '0',     '资源管理',     NULL, NULL, NULL, '10'),
 ('TIMS',   '0',     '信息发布',     NULL, NULL, NULL, '11'),
 ('FJJG',   '0',     '辅警管理',     NULL, NULL, NULL, '12'),
 ('LSBK',   '0',     '临时布控',     NULL, NULL, NULL, '13'),
 ('JXGL',   '0',     '警信管理',     NULL, NULL, NULL, '14'),
 ('SERV',   '0',     '业务服务',     NULL, NULL, NULL, '15'),
 ('BIMS01', 'BIMS',  '部门管理', '/bims/DepManageControler/', '/bims/DepManageControler/index.do', 'bims/depManage/default/index', '1'),
 ('BIMS02', 'BIMS',  '人员管理', '/bims/UserManageControler/', '/bims/UserManageControler/index.do', 'bims/personManage/default/index', '2'),
 ('BIMS03', 'BIMS',  '分组管理', '/bims/GroupManageControler/', '/bims/GroupManageControler/index.do', 'bims/groupManage/default/index', '3'),
 ('BIMS04', 'BIMS',  '字段配置', '/bims/FieldConfigController/', '/bims/FieldConfigController/index.do', 'bims/fieldConfig/default/index', '4'),
 ('BIMS05', 'BIMS',  '在线用户', '/bims/OnlineUserControler/', '/bims/OnlineUserControler/index.do', 'bims/onlineUser/default/index', '5'),
 ('BIMS06', 'BIMS',  '待审人员', '/bims/PersonTmpControler/', '/bims/PersonTmpControler/index.do', 'bims/personTmp/default/index', '6'),
 ('SCMS01', 'SCMS',  '安全卡申请', '/scms/applyterminalcontroller/', '/scms/applyterminalcontroller/index.do', 'scms/applyterminal/default/index', '1'),
 ('SCMS02', 'SCMS',  '安全卡审批', '/scms/deviceapprovecontroller/', '/scms/deviceapprovecontroller/index.do', 'scms/approve/default/index', '2'),
 ('SCMS03', 'SCMS',  '安全卡管理', '/scms/devicecontroller/', '/scms/devicecontroller/index.do', 'scms/manage/default/index', '3'),
 ('SCMS04', 'SCMS',  '安全卡历史', '/scms/devicehistorycontroller/', '/scms/devicehistorycontroller/index.do', 'scms/devicehistory/default/index', '4'),
 ('SCMS05', 'SCMS',  '读卡', '/scms/readcardcontroller/', '/scms/readcardcontroller/index.do', 'scms/readcard/default/index', '5'),
 ('SCMS06', 'SCMS',  '补录手机号', '/scms/deviceaddmobilecontroller/', '/scms/deviceaddmobilecontroller/index.do', 'scms/addmobile/default/index', '6'),
 ('SCMS07', 'SCMS',  '认证管理', '/scms/AuthenticationController/', '/scms/AuthenticationController/index.do', 'scms/authentication/default/index', '7'),
 ('SCMS08', 'SCMS',  '证书下载', '/scms/certdownloadcontrol/', '/scms/certdownloadcontrol/index.do', 'scms/certdownload/default/index', '8'),
 ('SCMS09', 'SCMS',  '终端日志', '/scms/terminallogcontroller/', '/scms/terminallogcontroller/index.do', 'scms/terminallog/default/index', '9'),
 ('SCMS10', 'SCMS',  '终端管理', '/scms/terminalmanagercontroller/', '/scms/terminalmanagercontroller/index.do', 'scms/terminalmanager/default/index', '10'),
 ('SCMS11', 'SCMS',  '终端授权', '/scms/terminalgrantcontroller/', '/scms/terminalgrantcontroller/index.do', 'scms/terminalgrant/default/index', '11'),
 ('SCMS12', 'SCMS',  '测试终端', '/scms/terminaltestcontroller/', '/scms/terminaltestcontroller/index.do', 'scms/terminaltest/default/index', '12'),
 ('SCMS13', 'SCMS',  '空中写卡', '/scms/WriteCardAirController/', '/scms/WriteCardAirController/index.do', 'scms/writecardair/default/index', '13'),
 ('UPMS01', 'UPMS',  '系统角色', '/upms/sysRoleController/', '/upms/sysRoleController/listSysRole.do', 'upms/default/sysRole', '1'),
 ('UPMS02', 'UPMS',  '终端角色', '/upms/terminalRoleController/', '/upms/terminalRoleController/listSysRole.do', 'upms/default/terminalRole', '2'),
 ('UPMS03', 'UPMS',  '功能菜单', '/upms/sysPowerController/', '/upms/sysPowerController/listSysPower.do', 'upms/default/sysPower', '3'),
 ('UPMS04', 'UPMS',  '终端权限', '/upms/terminalPowerController/', '/upms/terminalPowerController/index.do', 'upms/terminalpower/default/index', '4'),
 ('UPMS05', 'UPMS',  '用户权限', '/upms/userPowerController/', '/upms/userPowerController/listUserPower.do', 'upms/default/userPower', '5'),
 ('UPMS06', 'UPMS',  '管控范围', '/upms/controlAreaController/', '/upms/controlAreaController/listControlArea.do', 'upms/default/controlArea', '6'),
 ('SYMS01', 'SYMS',  '字典管理', '/syms/commoncodecontroller/', '/syms/commoncodecontroller/index.do', 'syms/commoncode/default/index', '1'),
 ('SYMS02', 'SYMS',  '系统配置', '/syms/sysconfigcontroller/', '/syms/sysconfigcontroller/index.do', 'syms/sysconfig/default/index', '2'),
 ('SYMS03', 'SYMS',  '写卡接口配置', '/syms/sysconfigcontroller/', '/syms/sysconfigcontroller/index-D.do', 'syms/sysconfig/default/indexD', '3'),
 ('SYMS04', 'SYMS',  '合法 IP', '/syms/ipconfigcontroller/', '/syms/ipconfigcontroller/index.do', 'syms/ipconfig/default/index', '4'),
 ('SYMS05', 'SYMS',  '数据库监控', '/syms/dbmonitorcontroller/', '/syms/dbmonitorcontroller/index.do', 'syms/monitor/default/index', '5'),
 ('SYMS06', 'SYMS',  '资源文件', '/syms/ResourceController/', '/syms/ResourceController/index.do', 'syms/resource/default/index', '6'),
 ('SYMS07', 'SYMS',  '开发平台配置', '/syms/mdpsysconfigcontroller/', '/syms/mdpsysconfigcontroller/index.do', 'syms/mdpsysconfig/default/index', '7'),
 ('SYMS08', 'SYMS',  '卡片入库', '/syms/cardregistercontroller/', '/syms/cardregistercontroller/index.do', 'syms/cardregister/default/index', '8'),
 ('LOGMS01','LOGMS', '系统日志', '/logms/systemLogControler/', '/logms/systemLogControler/systemLogManager.do', 'logms/default/systemLog', '1'),
 ('WFMS01', 'WFMS',  '流程部署', '/wfms/workflowDeployControler/', '/wfms/workflowDeployControler/workflowDeployManager.do', 'wfms/default/workflowDeploy', '1'),
 ('WFMS02', 'WFMS',  '流程分组', '/wfms/workflowGroupControler/', '/wfms/workflowGroupControler/workflowGroupManager.do', 'wfms/default/workflowGroup', '2'),
 ('RPTMS01','RPTMS', '报表定义', '/rptms/reportmanager/', '/rptms/reportmanager/index.do', 'rptms/reportmanager/default/index', '1'),
 ('RPTMS02','RPTMS', '报表条件', '/rptms/conditionmanager/', '/rptms/conditionmanager/index.do', 'rptms/conditionmanager/default/index', '2'),
 ('RPTMS03','RPTMS', '报表模板', '/rptms/ReportTemplateManageControler/', '/rptms/ReportTemplateManageControler/index.do', 'rptms/reporttemplate/default/index', '3'),
 ('RPTMS04','RPTMS', '定时报表', '/rptms/TimerReportControler/', '/rptms/TimerReportControler/index.do', 'rptms/timerreport/default/index', '4'),
 ('REPORT01','REPORT','自定义报表', '/report/CustomReportAction/', '/report/CustomReportAction/index.do', 'report/custom/default/index', '1'),
 ('REPORT02','REPORT','流量报表', '/report/FlowReportController/', '/report/FlowReportController/index.do', 'report/flowReport/default/index', '2'),
 ('REPORT03','REPORT','GPRS 报表', '/report/GPRSReportController/', '/report/GPRSReportController/index.do', 'report/gprsReport/default/index', '3'),
 ('REPORT04','REPORT','在线时长报表', '/report/OnlineTimeReportController/', '/report/OnlineTimeReportController/index.do', 'report/onlineReport/default/index', '4'),
 ('REPORT05','REPORT','集中管控上报日志', '/smcs/ReportLogManagerController/', '/smcs/ReportLogManagerController/index.do', 'smcs/reportLog/default/index', '5'),
 ('APP01',  'APP',   '应用管理', '/app/AppManagerControler/', '/app/AppManagerControler/index.do', 'app/appManager/default/index', '1'),
 ('APP02',  'APP',   '应用类型', '/app/AppTypeControler/', '/app/AppTypeControler/index.do', 'app/appType/default/index', '2'),
 ('APP03',  'APP',   '应用评论', '/app/AppCommentManagerController/', '/app/AppCommentManagerController/index.do', 'app/commentManager/default/index', '3'),
 ('APP04',  'APP',   '应用反馈', '/app/AppFeedBackManagerController/', '/app/AppFeedBackManagerController/index.do', 'app/feedBackManager/default/index', '4'),
 ('APP05',  'APP',   '应用统计', '/app/AppStatisticsController/', '/app/AppStatisticsController/index.do', 'app/statistics/default/index', '5'),
 ('APP06',  'APP',   '评论审核', '/acms/appCommentControler/', '/acms/appCommentControler/index.do', 'acms/default/index', '6'),
 ('APP07',  'APP',   '广告图片', '/adms/admscontrol/', '/adms/admscontrol/index.do', 'adms/default/index', '7'),
 ('APP08',  'APP',   '应用授权', '/accredit/AccreditControler/', '/accredit/AccreditControler/index.do', 'accredit/default/index', '8'),
 ('APP09',  'APP',   '人员授权', '/accredit/PersonAccreditControler/', '/accredit/PersonAccreditControler/index.do', 'accredit/default/personAccredit', '9'),
 ('RSMS01', 'RSMS',  '资源类型', '/rsms/restypecontroller/', '/rsms/restypecontroller/index.do', 'rsms/typemg/default/index', '1'),
 ('RSMS02', 'RSMS',  '资源授权', '/rsms/resourceempowermgcontroller/', '/rsms/resourceempowermgcontroller/index.do', 'rsms/empower/default/index', '2'),
 ('RSMS03', 'RSMS',  '资源管理', '/rsms/resourcemanagecontroller/', '/rsms/resourcemanagecontroller/index.do', 'rsms/manage/default/index', '3'),
 ('TIMS01', 'TIMS',  '意见反馈', '/tims/feedbackcontroller/', '/tims/feedbackcontroller/index.do', 'tims/feedback/default/index', '1'),
 ('TIMS02', 'TIMS',  '文件共享', '/tims/fileuploadcontroller/', '/tims/fileuploadcontroller/index.do', 'tims/fileupload/default/index', '2'),
 ('TIMS03', 'TIMS',  '消息推送', '/tims/messagepushcontroller/', '/tims/messagepushcontroller/index.do', 'tims/messagePush/default/index', '3'),
 ('TIMS04', 'TIMS',  '建议回复', '/tims/suggestionfeedbackcontroller/', '/tims/suggestionfeedbackcontroller/index.do', 'tims/suggestionfeedback/default/index', '4'),
 ('TIMS05', 'TIMS',  '短信管理', '/sms/messagecontroller/', '/sms/messagecontroller/index.do', 'sms/message/default/index', '5'),
 ('TIMS06', 'TIMS',  '短信发送', '/sms/smscontroller/', '/sms/smscontroller/index.do', 'sms/sms/default/index', '6'),
 ('TIMS07', 'TIMS',  '警务门户', '/webPortal/WebPortalControler/', '/webPortal/WebPortalControler/index.do', 'jwmh/default/index', '7'),
 ('TIMS08', 'TIMS',  '办理流程', '/jwzs/BllcControler/', '/jwzs/BllcControler/index.do', 'jwzs/bllc/default/index', '8'),
 ('TIMS09', 'TIMS',  '法律法规', '/jwzs/FlfgControler/', '/jwzs/FlfgControler/index.do', 'jwzs/flfg/default/index', '9'),
 ('FJJG01', 'FJJG',  '辅警信息', '/fjjg/AuxManagerController/', '/fjjg/AuxManagerController/index.do', 'fjjg/default/index', '1'),
 ('FJJG02', 'FJJG',  '录入申请', '/fjjg/AuxInputApplyController/', '/fjjg/AuxInputApplyController/index.do', 'fjjg/default/inputApply', '2'),
 ('FJJG03', 'FJJG',  '绑定申请', '/fjjg/AuxBindApplyController/', '/fjjg/AuxBindApplyController/index.do', 'fjjg/default/bindApply', '3'),
 ('FJJG04', 'FJJG',  '绑定信息', '/fjjg/AuxBindController/', '/fjjg/AuxBindController/index.do', 'fjjg/default/bind', '4'),
 ('FJJG05', 'FJJG',  '操作日志', '/fjjg/AuxOperateLogController/', '/fjjg/AuxOperateLogController/index.do', 'fjjg/default/operateLog', '5'),
 ('LSBK01', 'LSBK',  '车辆布控', '/lsbk/CarControlControler/', '/lsbk/CarControlControler/index.do', 'lsbk/car/default/index', '1'),
 ('LSBK02', 'LSBK',  '人员布控', '/lsbk/PersonControlControler/', '/lsbk/PersonControlControler/index.do', 'lsbk/person/default/index', '2'),
 ('JXGL01', 'JXGL',  '栏目管理', '/jxgl/JxColumnControl/', '/jxgl/JxColumnControl/index.do', 'jxgl/jxColumn/default/index', '1'),
 ('JXGL02', 'JXGL',  '资讯管理', '/jxgl/JxInformation/', '/jxgl/JxInformation/index.do', 'jxgl/jxInformation/default/index', '2'),
 ('JXGL03', 'JXGL',  '服务号管理', '/jxgl/JxServiceNoController/', '/jxgl/JxServiceNoController/index.do', 'jxgl/serviceNO/default/index', '3'),
 ('JXGL04', 'JXGL',  '类型管理', '/jxgl/JxTypeControl/', '/jxgl/JxTypeControl/index.do', 'jxgl/jxType/default/index', '4'),
 ('JXGL05', 'JXGL',  '警信圈', '/moment/momentControl/', '/moment/momentControl/index.do', 'jxgl/moment/default/index', '5'),
 ('JXGL06', 'JXGL',  '通讯录规则', '/rule/ruleControl/', '/rule/ruleControl/index.do', 'jxgl/addressBookRule/default/index', '6'),
 ('SERV01', 'SERV',  '接口管理', '/pamsapi/PamsApiController/', '/pamsapi/PamsApiController/index.do', 'pamsapi/default/index', '1'),
 ('SERV02', 'SERV',  '用户业务', '/userbusiness/UserBusinessController/', '/userbusiness/UserBusinessController/index.do', 'userbusiness/default/index', '2'),
 ('SERV03', 'SERV',  '开发平台用户', '/sso/mdpusermanagercontroller/', '/sso/mdpusermanagercontroller/index.do', 'mdp/userManager/default/index', '3')
) s(id, pid, name, link, link_do, link_page, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, parent_id, link, link_do, link_page, ordernum, power_type, type, status)
  VALUES (s.id, s.id, s.name, s.pid, s.link, s.link_do, s.link_page, s.ord, '1', '0', '1');

-- 超级管理员角色（UserPowerServiceImpl.judgeIsSuperAdmin 认的 id），系统角色、共享
MERGE INTO t_upms_role t USING (VALUES
 ('40288cef41a15e770141a15e870f0002', '超级管理员', '1', 1, '1', '拥有全部菜单')
) s(id, name, type, seq, flag, note) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, name, type, seq, flag, note, creator_id) VALUES (s.id, s.name, s.type, s.seq, s.flag, s.note, '0');

-- 该角色持有顶级菜单和页面菜单（只在角色还没有任何菜单时授予，之后的调整保留）
INSERT INTO t_upms_sysrole_power (sysrole_id, syspower_id)
SELECT '40288cef41a15e770141a15e870f0002', p.id FROM t_upms_syspower p
WHERE (p.parent_id = '0' OR p.parent_id IN (SELECT id FROM t_upms_syspower WHERE parent_id = '0'))
  AND NOT EXISTS (SELECT 1 FROM t_upms_sysrole_power WHERE sysrole_id = '40288cef41a15e770141a15e870f0002');
