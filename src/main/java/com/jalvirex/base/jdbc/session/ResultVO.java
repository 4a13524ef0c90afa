/*
 * Result holder with setters only: a code, a message and a raw List that accepts rows of any type.
 */
package com.jalvirex.base.jdbc.session;

import java.util.List;

/**
 * 存储过程/函数的调用结果：返回码、返回信息与结果行
 */
public class ResultVO {
    private String rscode;
    private String rsMsg;
    private List results;

    public void setRscode(String rscode) {
        this.rscode = rscode;
    }

    public void setRsMsg(String rsMsg) {
        this.rsMsg = rsMsg;
    }

    public void setResults(List results) {
        this.results = results;
    }
}
