#!/usr/bin/env bash
# Installs (when absent) and starts MariaDB on this machine, then creates the position service's database and user.
# Settings: POSITION_DB_NAME, POSITION_DB_USER, POSITION_DB_PASSWORD (the same defaults as application.properties).
set -eu
DB_NAME=${POSITION_DB_NAME:-position}
DB_USER=${POSITION_DB_USER:-position}
DB_PASSWORD=${POSITION_DB_PASSWORD:-position}

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

# the code names the table PO_MAP_AREA as well as po_map_area: the server folds table names, as its MySQL did
conf=/etc/mysql/mariadb.conf.d/99-position.cnf
if [ ! -f "$conf" ]; then
    printf '[mysqld]\nlower_case_table_names=1\n' > "$conf"
    service mariadb stop >/dev/null 2>&1 || true
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
SQL
echo "MariaDB is up: database $DB_NAME, user $DB_USER"
