-- The departments that PersonStateCheckJob (UserManageServiceImpl.changePersonDepByState) moves persons into, by their
-- state: 2 died, 3 retired, 4 transferred. They stand under the root department; rows are only added when missing.
MERGE INTO t_department t USING (VALUES
 ('4028928a525e2aa501525e303838000b', '000000000901', '逝世人员', 901),
 ('4028928a525e2aa501525e2ffc240007', '000000000902', '退休人员', 902),
 ('4028928a5261c25f015261cd3c540016', '000000000903', '调离人员', 903)
) s(id, code, name, ord) ON (t.id = s.id)
WHEN NOT MATCHED THEN INSERT (id, code, name, order_field, display_state, flag, dep_level, amount, n_last_update_time, parent_id)
VALUES (s.id, s.code, s.name, s.ord, '0', '0', '2', 0, DATEDIFF('MILLISECOND', TIMESTAMP '1970-01-01 00:00:00', LOCALTIMESTAMP), '8888888888');
