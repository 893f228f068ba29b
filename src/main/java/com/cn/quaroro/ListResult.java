/*
 * Abstract result wrapper whose subclasses expose their item list.
 */
package com.cn.quaroro;

import java.util.List;

public abstract class ListResult<T> {

    public abstract List<T> getItems();
}
