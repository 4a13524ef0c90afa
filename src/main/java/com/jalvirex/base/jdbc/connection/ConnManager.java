/*
 * Looks up a DataSource by JNDI name with a fresh InitialContext on each call and opens a new
 * connection, which the caller must close. A naming failure becomes an SQLException that keeps the
 * cause and names the source.
 */
package com.jalvirex.base.jdbc.connection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 数据库连接：按数据源名称从容器(JNDI)取DataSource并打开连接
 */
public class ConnManager {

    public static Connection getConnection(String dbsourceId) throws SQLException {
        try {
            DataSource dataSource = (DataSource) new InitialContext().lookup(dbsourceId);
            return dataSource.getConnection();
        } catch (NamingException e) {
            throw new SQLException("数据源不存在：" + dbsourceId, e);
        }
    }
}
