/*
 * Lombok generates getters, setters, equals, hashCode, toString, a builder and both constructors
 * for these membership fields, and the Boolean wrappers allow null apart from false.
 */
package com.cn.jalnenex;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class MemberInfo  {
    private Boolean member;
    private String memberType;
    private Boolean ar;
    private String memberTime;
    private String arTime;
    private String memberICon;
}
