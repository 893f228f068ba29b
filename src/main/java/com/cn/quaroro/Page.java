/*
 * Abstract paged result. fastjson maps the numberOfElements, number and size fields to these ints,
 * with defaults of page 0 and 10 per page. Lombok generates the getters, plus equals, hashCode and
 * toString.
 */
package com.cn.quaroro;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public abstract class Page<T> {

    @JSONField(name = "numberOfElements")
    private int totalPage;
    @JSONField(name ="number" )
    private int curPage = 0; //当前页
    @JSONField(name = "size")
    private int perPage = 10;//默认一页10条数据

    public abstract List<T> getContent();

    // getters under the JSON names
    public int getNumberOfElements() {
        return totalPage;
    }

    public int getNumber() {
        return curPage;
    }
}
