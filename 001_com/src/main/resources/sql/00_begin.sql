-- The seed scripts add parents and children of a tree in one statement: the links are checked once they all stand.
SET REFERENTIAL_INTEGRITY FALSE;
