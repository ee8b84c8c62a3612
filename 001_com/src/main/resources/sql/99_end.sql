-- End of the seed scripts: links are checked again.
SET REFERENTIAL_INTEGRITY TRUE;
