#!/usr/bin/env bash
# Installs PostgreSQL from Debian's packages if it is missing, starts it on localhost and creates
# the user, database and O2MAP_SERVICES table that src/main/resources/config.properties names.
# Safe to run again. Runs as root.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ -z "$(ls /usr/lib/postgresql 2>/dev/null)" ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
version=$(ls /usr/lib/postgresql | sort -n | tail -1)
if ! pg_lsclusters -h | grep -q "^$version main"; then
    pg_createcluster "$version" main
fi
if pg_lsclusters -h | grep -q "^$version main .* down"; then
    pg_ctlcluster "$version" main start
fi
for _ in $(seq 30); do pg_isready -h localhost -q && break; sleep 1; done

as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -q "$@"; }
if [ -z "$(as_postgres -tAc "SELECT 1 FROM pg_roles WHERE rolname = 'o2map'")" ]; then
    as_postgres -c "CREATE ROLE o2map LOGIN PASSWORD 'o2map'"
fi
if [ -z "$(as_postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'o2map'")" ]; then
    as_postgres -c "CREATE DATABASE o2map OWNER o2map"
fi
PGOPTIONS="-c client_min_messages=warning" PGPASSWORD=o2map psql -h localhost -U o2map -d o2map -v ON_ERROR_STOP=1 -q -f src/main/resources/o2map_services.sql
