-- The project's service configurations, one encrypted row a domain (PostgreSQL).
CREATE TABLE IF NOT EXISTS O2MAP_SERVICES (
    DOMAIN  VARCHAR(100) PRIMARY KEY,
    SERVICE BYTEA NOT NULL
);
