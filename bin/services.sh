#!/usr/bin/env bash
# Installs (if absent) and starts what the service needs on this machine: MariaDB and Redis from
# Debian's packages, the database and its user, and the message-center stand-in of stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
DB_NAME=${DB_NAME:-aisp_security}
DB_USER=${DB_USER:-aisp}
DB_PASSWORD=${DB_PASSWORD:-aisp}
MESSAGE_CENTER_PORT=${MESSAGE_CENTER_PORT:-8091}

if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 >/dev/null
for _ in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARSET utf8mb4;
  CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
  CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
  GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
  GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';"

if ! curl -s "http://127.0.0.1:$MESSAGE_CENTER_PORT/msg/list" >/dev/null; then
  nohup java stubs/message-center/MessageCenterStub.java "$MESSAGE_CENTER_PORT" > message-center.log 2>&1 &
  for _ in $(seq 30); do curl -s "http://127.0.0.1:$MESSAGE_CENTER_PORT/msg/list" >/dev/null && break; sleep 1; done
fi
echo "MariaDB, Redis and the message-center stand-in are up"
