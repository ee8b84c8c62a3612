-- bims: tables that only native SQL touches (entity tables are made by Hibernate).
-- t_person_terminal: terminals bound to a person (PersonDaoImpl.queryPersonImeiList, MsgPushDaoImpl.queryPTByPersonId
-- read it with "select * ... where personId = ?"); nothing in 001_com writes it.
CREATE TABLE IF NOT EXISTS t_person_terminal (
  id VARCHAR2(32) PRIMARY KEY,
  personId VARCHAR2(32),
  imei VARCHAR2(64)
);
CREATE INDEX IF NOT EXISTS i_person_terminal_person ON t_person_terminal (personId);
