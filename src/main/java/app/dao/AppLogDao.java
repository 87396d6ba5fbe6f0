package app.dao;

import java.util.List;

import app.entity.AppLogEntry;

/**
 * Room DAO for app_logs, the local app log (LogRepository). getAll lists the lines oldest first.
 */
public abstract class AppLogDao {
    public abstract List<AppLogEntry> getAll();

    public abstract void insert(AppLogEntry item);

    public abstract void deleteByIds(List<Long> ids);

    public abstract void deleteAll();
}
