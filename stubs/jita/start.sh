#!/usr/bin/env bash
# Starts the stand-in JITA database that 001_com's synthirdcomm/dao/impl/JitaDao reads (settings jita.* in
# 001_com/src/main/resources/jdbc.properties): MariaDB from Debian's packages on 127.0.0.1:3306, database jita,
# user jita/jita, tables from schema.sql beside this file. Installs MariaDB when missing; safe to run again.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
  if command -v service >/dev/null 2>&1 && [ -x /etc/init.d/mariadb ]; then
    service mariadb start >/dev/null
  else
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
  fi
  for i in $(seq 30); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi

mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS jita DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'jita'@'localhost' IDENTIFIED BY 'jita';
CREATE USER IF NOT EXISTS 'jita'@'127.0.0.1' IDENTIFIED BY 'jita';
GRANT ALL PRIVILEGES ON jita.* TO 'jita'@'localhost';
GRANT ALL PRIVILEGES ON jita.* TO 'jita'@'127.0.0.1';
SQL
mysql -ujita -pjita -h127.0.0.1 jita < schema.sql
echo "JITA database ready on 127.0.0.1:3306/jita"
