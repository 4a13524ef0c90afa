/*
 * Logging severities, declared from least to most severe, so their ordinal order ranks them.
 */
package com.jalvirex.adf.log;

/**
 * 日志等级
 */
public enum LoggerLevel {
    DEBUG, INFO, WARN, ERROR
}
