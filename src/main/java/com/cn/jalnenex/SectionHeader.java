package com.cn.jalnenex;

/**
 * A header row of a sectioned list.
 */
public abstract class SectionHeader {
    public abstract long getId();

    public abstract String getHeaderName();
}
