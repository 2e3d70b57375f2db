#!/usr/bin/env bash
# Installs and starts MariaDB (standing in for MySQL) and Redis on this machine, then creates the
# database and account that application.yml uses. Safe to run twice.
set -e
missing=""
command -v mariadbd >/dev/null 2>&1 || missing="$missing mariadb-server"
command -v redis-server >/dev/null 2>&1 || missing="$missing redis-server"
if [ -n "$missing" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mariadbd-safe >/dev/null 2>&1 &)
  for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --port 6379

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS taltevik;
CREATE USER IF NOT EXISTS 'taltevik'@'localhost' IDENTIFIED BY 'taltevik';
CREATE USER IF NOT EXISTS 'taltevik'@'127.0.0.1' IDENTIFIED BY 'taltevik';
GRANT ALL PRIVILEGES ON taltevik.* TO 'taltevik'@'localhost';
GRANT ALL PRIVILEGES ON taltevik.* TO 'taltevik'@'127.0.0.1';
SQL
mariadb-admin ping
redis-cli ping
