#!/usr/bin/env bash
# Installs and starts what ZalsaNix's tests need on a Debian machine (as root):
# Xvfb, a PostgreSQL and a MariaDB server on this machine, each with the test
# login zalsanix (password zalsanix) and its databases zalsanix and zalsanix2.
# A PostgreSQL login is also its schema, so each PostgreSQL database gets
# the schema zalsanix.
set -eu
need=""
command -v xvfb-run >/dev/null || need="$need xvfb xauth"
command -v pg_ctlcluster >/dev/null || need="$need postgresql"
command -v mariadb >/dev/null || need="$need mariadb-server"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null
fi

pg=$(ls /etc/postgresql | sort -n | tail -n 1)
pg_ctlcluster "$pg" main status >/dev/null 2>&1 || pg_ctlcluster "$pg" main start
psql_admin() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
[ "$(psql_admin -c "SELECT 1 FROM pg_roles WHERE rolname='zalsanix'")" = 1 ] \
  || psql_admin -c "CREATE ROLE zalsanix LOGIN PASSWORD 'zalsanix'"
for db in zalsanix zalsanix2; do
  [ "$(psql_admin -c "SELECT 1 FROM pg_database WHERE datname='$db'")" = 1 ] \
    || psql_admin -c "CREATE DATABASE $db OWNER zalsanix"
  psql_admin -d "$db" -c "CREATE SCHEMA IF NOT EXISTS AUTHORIZATION zalsanix"
done

mariadb-admin ping >/dev/null 2>&1 || /etc/init.d/mariadb start >/dev/null
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS zalsanix;
CREATE DATABASE IF NOT EXISTS zalsanix2;
CREATE USER IF NOT EXISTS 'zalsanix'@'localhost' IDENTIFIED BY 'zalsanix';
CREATE USER IF NOT EXISTS 'zalsanix'@'127.0.0.1' IDENTIFIED BY 'zalsanix';
GRANT ALL ON zalsanix.* TO 'zalsanix'@'localhost', 'zalsanix'@'127.0.0.1';
GRANT ALL ON zalsanix2.* TO 'zalsanix'@'localhost', 'zalsanix'@'127.0.0.1';
SQL
