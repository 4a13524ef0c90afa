/*
 * Calls database stored procedures and functions through JDBC CallableStatement. Each call builds
 * the call escape string from the routine name and a placeholder count, binds positional
 * parameters, and may read an OUT cursor into a list of DataRow objects wrapped in a ResultVO.
 * Every public call method first gets a Connection from ConnManager for the configured data source
 * id. It keeps that connection and its statement in instance fields and closes the result set,
 * statement and connection in its finally block. A SQLException is logged and turned into false or
 * null rather than thrown. Calls on one instance share these fields.
 */
package com.jalvirex.base.util;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.jdbc.connection.ConnManager;
import com.jalvirex.base.jdbc.session.ResultVO;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * <p>Title:Oracle 存储过程、函数的处理Util</p>
 */
public class OraJdbcUtil {
	
	/**
	 * Logging goes through the methods info (messages) and error (message with exception) of this logger.
	 */
	private static Logger logger = Logger.getLogger(OraJdbcUtil.class);
	
	/**
	 * Data source id handed to ConnManager.getConnection on every call; set by the one-argument
	 * constructor or setDbsouceId, otherwise null.
	 */
	private String dbsouceId=null;
	/**
	 * Per-call JDBC resources; each call sets them and its finally block releases them, with rs1
	 * set only by the methods that read a cursor.
	 */
	private Connection conn = null;
	private CallableStatement proc = null;
	private CallableStatement func = null;
	private ResultSet rs1 = null;
	
	
	public OraJdbcUtil(){
		
	}
	public OraJdbcUtil(String dbsouceId){
		this.dbsouceId = dbsouceId;
	}

	/**
	 * 执行存储过程
	 */
	@SuppressWarnings("deprecation")
	public boolean executeProc(String proceName) {
		try {
			conn = ConnManager.getConnection(dbsouceId);
			// The name is concatenated, not bound, giving an empty argument list: proceName
			// "pkg.run" becomes "{ call pkg.run() }".
			String sql = "{ call " + proceName + "() }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			proc.execute();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return false;
		}finally{
			// This runs on success and on failure; rs1 is not set in this method, so this closes
			// whatever it still holds from an earlier call on the instance.
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
	}
	
	
	/**
	 * 
	 * 执行存储过程
	 * 
	 * @param proceName
	 * @param params
	 * 
	 * @return boolean
	 */
	@SuppressWarnings("deprecation")
	public boolean executeProc(String proceName, Object[] params) {
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String sql = "{ call " + proceName + "(";
			if(params!= null){
				// One placeholder is requested per parameter; with params null the call gets an
				// empty list and nothing is bound.
				sql += ConvertHelper.createStr("?", params.length);
			}
			sql += ") }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			if(params!= null){
				// JDBC parameter indexes start at 1, so params[0] binds to index 1 and params[n-1]
				// to index n.
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i , params[i-1]);
				}
			}
			proc.execute();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return false;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
	}
	
	
	/**
	 * 
	 * 执行存储过程，且有OUT输出
	 * 
	 * @param proceName
	 * @param params
	 * @param outIndex
	 * 
	 * @return ResultVO
	 */
	@SuppressWarnings("deprecation")
	public ResultVO executeProc(String proceName, Object[] params, int outIndex) {
		ArrayList<DataRow> rows = new ArrayList<DataRow>();
		ResultVO resultvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String sql = "{ call " + proceName + "(";
			if(params!= null){
				// One extra placeholder is requested for the OUT cursor, and outIndex must point
				// at it: two params give three markers and outIndex 3.
				sql += ConvertHelper.createStr("?", params.length + 1);
			}
			sql += ") }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			if(params!= null){
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i , params[i-1]);
				}
			}
			// With the cursor type registered, getObject(outIndex) returns a ResultSet, which is
			// why it is cast below.
			proc.registerOutParameter(outIndex, -10);// Oracle 游标类型
			proc.execute();
			// A null cursor leaves rows empty, and the ResultVO is still returned with that empty
			// list.
			if (proc.getObject(outIndex) != null) {
				rs1 = (ResultSet) proc.getObject(outIndex);
				ResultSetMetaData meta = rs1.getMetaData();
				while (rs1.next()) {
					rows.add(toDataRow(rs1, meta));
				}
			}
			resultvo.setResults(rows);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			// The finally block still runs after this return, so the caller gets null and the
			// connection is closed.
			return null;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
		return resultvo;
	}



	/**
	 * 执行存储过程，且只有OUT输出
	 */
	@SuppressWarnings("deprecation")
	public ResultVO executeProc(String proceName, int outIndex) {
		ArrayList<DataRow> rows = new ArrayList<DataRow>();
		ResultVO resultvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			// Exactly one placeholder is written, so outIndex must be 1.
			String sql = "{ call " + proceName + "(?) }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			proc.registerOutParameter(outIndex, -10);// Oracle 游标类型
			proc.execute();
			if (proc.getObject(outIndex) != null) {
				rs1 = (ResultSet) proc.getObject(outIndex);
				ResultSetMetaData meta = rs1.getMetaData();
				while (rs1.next()) {
					rows.add(toDataRow(rs1, meta));
				}
			}
			resultvo.setResults(rows);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return null;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
		return resultvo;
	}
	
	/**
	 * 
	 * 执行函数， 且函数有输出
	 * 
	 * @param funcName
	 * @param params
	 * @param outIndex
	 * 
	 * @return ResultVO
	 */
	public ResultVO excuteFunction(String funcName, Object[] params,
			int outIndex) {
		ArrayList<DataRow> rows = new ArrayList<DataRow>();
		ResultVO resultvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			// The leading ? is the function result at index 1, so arguments start at index 2; with
			// n params, n + 1 markers are requested and the last is the cursor, so two params put
			// the cursor at index 4.
			String sql = "{ ? = call " + funcName + "(";
			if (params != null) {
				sql += ConvertHelper.createStr("?", params.length + 1);
			}
			sql += ") }";
			logger.info("执行函数:" + sql);
			func = conn.prepareCall(sql);
			func.registerOutParameter(1, Types.NUMERIC);
			if (params != null) {
				for (int i = 2; i <= params.length + 1; i++) {
					func.setObject(i, params[i - 2]);
				}
			}
			func.registerOutParameter(outIndex, -10);// Oracle 游标类型
			func.execute();
			// A nonzero result counts as an error: only the first cursor row is read, and its
			// error_info column becomes the message with code "-1". Zero reads every row with code
			// "0". If the cursor is null or the error cursor is empty, the code and message stay
			// unset.
			int flag = func.getInt(1);
			logger.info("执行函数返回值: " + flag);
			if (flag != 0) {
				if (func.getObject(outIndex) != null) {
					rs1 = (ResultSet) func.getObject(outIndex);
					if (rs1.next()) {
						String errorInfo = rs1.getString("error_info");
						resultvo.setRscode("-1");
						resultvo.setRsMsg(errorInfo);
					}
				}
			} else {
				if (func.getObject(outIndex) != null) {
					rs1 = (ResultSet) func.getObject(outIndex);
					ResultSetMetaData meta = rs1.getMetaData();
					while (rs1.next()) {
						rows.add(toDataRow(rs1, meta));
					}
					resultvo.setRscode("0");
					resultvo.setRsMsg("正常返回结果");
				}
			}
			resultvo.setResults(rows);

		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return null;
		} finally {
			this.closeResultSet(rs1);
			this.closeCSTAMT(func);
			this.close();
		}
		return resultvo;
	}
	
	/**
	 * 执行存储过程或者函数，带有返回参数
	 */
	@SuppressWarnings("deprecation")
	public Object executeProcObj(String proceName, Object[] params, int outIndex,int sqlType) {
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String sql = "{ call " + proceName + "(";
			if(params!= null){
				// As in the cursor variant, the extra marker is the OUT parameter, so with n
				// params outIndex is n + 1.
				sql += ConvertHelper.createStr("?", params.length +1);
			}
			sql += ") }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			if(params!= null){
				for (int i = 1; i <= params.length; i++) {
					proc.setObject(i , params[i-1]);
				}
			}
			// sqlType is a java.sql.Types code chosen by the caller, and getObject returns the OUT
			// value as the driver's Java type for it, e.g. Types.VARCHAR gives a String.
			proc.registerOutParameter(outIndex, sqlType);
			proc.execute();
			// The value is fetched before finally closes the statement and connection.
			return proc.getObject(outIndex);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return null;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
	}
	
	/**
	 * 执行存储过程或者函数，带有返回参数,outIndex下标为从1开始
	 */
	@SuppressWarnings("deprecation")
	public Object executeProcObj(String proceName, int outIndex,int sqlType) {
		try {
			conn = ConnManager.getConnection(dbsouceId);
			// Only one placeholder exists, so outIndex must be 1 here.
			String sql = "{ call " + proceName + "(?) }";
			logger.info("执行存储过程:" + sql);
			proc = conn.prepareCall(sql);
			proc.registerOutParameter(outIndex, sqlType);
			proc.execute();
			return proc.getObject(outIndex);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return null;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(proc);
			this.close();
		}
	}

	/**
	 * 
	 * 执行函数 
	 * 
	 * @param funcName
	 * @param params
	 * @param outIndex
	 * 
	 * @return ResultVO
	 */
	public ResultVO executeFunc(String funcName, Object[] params, int outIndex) {
		// Follows the same steps and index layout as excuteFunction.
		ArrayList<DataRow> rows = new ArrayList<DataRow>();
		ResultVO resultvo = new ResultVO();
		try {
			conn = ConnManager.getConnection(dbsouceId);
			String sql = "{ ? = call " + funcName + "(";
			if(params!= null){
				sql += ConvertHelper.createStr("?", params.length + 1);
			}
			sql += ") }";
			logger.info("执行函数:" + sql);
			func = conn.prepareCall(sql);
			func.registerOutParameter(1, Types.NUMERIC);
			if(params!= null){
				for (int i = 2; i <= params.length + 1; i++) {
					func.setObject(i , params[i-2]);
				}
			}
			func.registerOutParameter(outIndex, -10);// Oracle 游标类型
			func.execute();
			int flag = func.getInt(1);
			logger.info("执行函数返回值: " + flag);
			if(flag != 0){
				if (func.getObject(outIndex) != null) {
					rs1 = (ResultSet) func.getObject(outIndex);
					if (rs1.next()) {
						String errorInfo = rs1.getString("error_info");
						resultvo.setRscode("-1");
						resultvo.setRsMsg(errorInfo);
					}
				}
			}else{
				if (func.getObject(outIndex) != null) {
					rs1 = (ResultSet) func.getObject(outIndex);
					ResultSetMetaData meta = rs1.getMetaData();
					while (rs1.next()) {
						rows.add(toDataRow(rs1, meta));
					}
					resultvo.setRscode("0");
					resultvo.setRsMsg("正常返回结果");
				}
			}
			resultvo.setResults(rows);
			
		} catch (SQLException e) {
			e.printStackTrace();
			logger.info("执行存储过程出错：" + e.getMessage());
			return null;
		}finally{
			this.closeResultSet(rs1);
			this.closeCSTAMT(func);
			this.close();
		}
		return resultvo;
	}

	/**
	 * Copies the current cursor row into a DataRow keyed by the lower-cased column name, so column
	 * EMP_NAME becomes emp_name. Clob values are stored as a String and Blob values as a byte[].
	 */
	private DataRow toDataRow(ResultSet rset, ResultSetMetaData meta)
	throws SQLException {
		DataRow row = new DataRow();
		int count = meta.getColumnCount();
		// Metadata column indexes are 1-based, hence i + 1.
		for (int i = 0; i < count; ++i) {
			String cname = meta.getColumnName(i + 1);
			// 如果直接使用getObject(cname),不能确保Clob,Blob字段不被回收。
			// Oracle的JDBC实现以游标方式从数据库取出这些字段数据的，所有Blob和Clob对象总是指向同一块区域，所以正确的做法是立即读取。
			
			Object object =rset.getObject(cname);
			if (object instanceof Clob) {
				object=rset.getString(cname);
			} else if (object instanceof Blob) {
				object=rset.getBytes(cname);
			}
			row.set(cname.toLowerCase(), object);
		}
		return row;
	}
	
	// 关闭连接
	public void close() {
		try {
			// Closing only an open connection and then nulling the field lets close() run more
			// than once, as each call method's finally does.
			if (conn != null && (!conn.isClosed())) {
				conn.close();
			}
			conn = null;
		} catch (Exception e) {
		    logger.error("", e);
		}
	}
	
	private void closeResultSet(ResultSet rs){
		if(rs != null){
			try {
				rs.close();
			} catch (Exception e) {
			    logger.error("", e);
			}
		}
	}
	
	/**
	 * Close errors are logged, not thrown, so a failure here does not replace the call's own
	 * return value or exception.
	 */
	private void closeCSTAMT(CallableStatement call){
		if(call != null){
			try {
				call.close();
			} catch (Exception e) {
			    logger.error("", e);
			}
		}
	}
	
	/**
	 * Takes effect on the next call, since every call method fetches its connection at its start.
	 */
	public void setDbsouceId(String dbsouceId) {
		this.dbsouceId = dbsouceId;
	}
	
}
