package com.bignerdranch.expandablerecyclerview.d;

import java.util.List;

/**
 * 父节点定义
 */
public interface b_2<C> {

    /**
     * 子节点集合
     */
    List<C> getChildList();

    /**
     * 是否初始化时就展开
     */
    boolean isInitiallyExpanded();
}
