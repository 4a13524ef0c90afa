package com.jalvirex.adf.core.cache;

/**
 * 数据字典中的一个选项
 */
public class OptionEntity {
}
