-- Stand-in for the JITA (吉大正元) base-information database that 001_com's synthirdcomm/dao/impl/JitaDao reads
-- (MySQL syntax). It runs on MariaDB from Debian's packages: the tables JitaDao's queries name, with the columns
-- they read; times are kept as 'YYYY-MM-DD HH:MM:SS' text, as JitaDao parses them with str_to_date.
-- Load with: mysql jita < stubs/jita/schema.sql  (idempotent)

create table if not exists jbase_department (
  id varchar(64) not null primary key,
  name varchar(256),
  code varchar(64),
  pcode varchar(64),
  pid varchar(64),
  createtime varchar(19)
) default charset = utf8mb4;

create table if not exists jbase_department_delete (
  id varchar(64) not null primary key,
  name varchar(256),
  code varchar(64),
  deletetime varchar(19)
) default charset = utf8mb4;

create table if not exists jbase_user (
  id varchar(64) not null primary key,
  name varchar(64),
  loginid varchar(64),
  idcard varchar(32),
  depid varchar(64),
  policeclass varchar(32),
  position varchar(32),
  telephone varchar(32),
  mobile varchar(32),
  sex varchar(2),
  sort int,
  modelcode varchar(32),
  createtime varchar(19)
) default charset = utf8mb4;

create table if not exists jbase_userextattr (
  userid varchar(64) not null primary key,
  col1 varchar(64),
  col2 varchar(64)
) default charset = utf8mb4;

create table if not exists jbase_user_delete (
  id varchar(64) not null primary key,
  name varchar(64),
  loginid varchar(64),
  idcard varchar(32),
  depid varchar(64),
  policeclass varchar(32),
  position varchar(32),
  telephone varchar(32),
  mobile varchar(32),
  sex varchar(2),
  sort int,
  modelcode varchar(32),
  deletetime varchar(19)
) default charset = utf8mb4;

create table if not exists jbase_wireless_certinfo (
  id varchar(64) not null primary key,
  userid varchar(64),
  cardid varchar(64),
  rsasigncertsn varchar(64),
  rsaenccertsn varchar(64),
  rsasigncertentity text,
  rsaenccertentity text,
  sm2signcertsn varchar(64),
  sm2enccertsn varchar(64),
  sm2signcertentity text,
  sm2enccertentity text,
  status varchar(2),
  certtype varchar(8),
  updatetime varchar(19)
) default charset = utf8mb4;

create table if not exists jbase_wireless_deviceinfo (
  cardid varchar(64) not null primary key,
  devicedrivename varchar(128)
) default charset = utf8mb4;

create table if not exists jbase_yd_certinfo_delete (
  id varchar(64) not null primary key,
  userid varchar(64),
  cardid varchar(64),
  rsasigncertsn varchar(64),
  rsaenccertsn varchar(64),
  rsasigncertentity text,
  rsaenccertentity text,
  sm2signcertsn varchar(64),
  sm2enccertsn varchar(64),
  sm2signcertentity text,
  sm2enccertentity text,
  certtype varchar(8),
  deletetime varchar(19)
) default charset = utf8mb4;
