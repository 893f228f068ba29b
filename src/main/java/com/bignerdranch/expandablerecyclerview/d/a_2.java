/*
 * Models one row of an expandable list. The parent constructor sets the parent flag and wraps each
 * of the parent's children as a child-mode instance, while the child constructor holds a single
 * item. The expanded flag starts false and changes only through a(boolean).
 */
package com.bignerdranch.expandablerecyclerview.d;

import com.bignerdranch.expandablerecyclerview.model.ExpandableWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps either a parent list item together with its wrapped children, or a single child item.
 */
public class a_2<P extends com.bignerdranch.expandablerecyclerview.model.Parent<C>, C> {
    // wrapped parent item
    private P a;
    // wrapped child item
    private C b;
    // expanded state
    private boolean d;
    // true when this wrapper holds a parent
    private boolean c;
    // wrapped children of the parent
    private List<a_2<P, C>> e;

    /**
     * Children are wrapped eagerly into a new list, so later changes to the parent's child list
     * show up only after a(P) rebuilds it.
     */
    public a_2(P parent) {
        a = parent;
        c = true;

        d = false;
        e = b(parent);
    }

    public a_2(C child) {
        b = child;
        c = false;
        d = false;
    }

    public P b() {
        return a;
    }

    public void a(P parent) {
        a = parent;
        e = b(parent);
    }

    public C a() {
        return b;
    }

    public boolean d() {
        return d;
    }

    public void a(boolean expanded) {
        d = expanded;
    }

    public boolean e() {
        return c;
    }

    /**
     * Child wrappers never get a list, so this throws instead of returning null.
     */
    public List<a_2<P, C>> c() {
        if (!c)
            throw new IllegalStateException("Parent not wrapped");

        return e;
    }

    /**
     * Builds one child wrapper per element, in getChildList order; an empty child list gives an
     * empty list.
     */
    private List<a_2<P, C>> b(P parentListItem) {
        List<ExpandableWrapper<P, C>> childItemList = new ArrayList();

        for (C child : parentListItem.getChildList()) {
            ((List) childItemList).add(new a_2(child));
        }

        return (List) childItemList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        a_2 that = (a_2) o;

        // Only the two wrapped items are compared, so wrappers of equal parents are equal whatever
        // their expanded states.
        if (a != null ? !a.equals(that.a) : that.a != null) return false;
        return b != null ? b.equals(that.b) : that.b == null;

    }

    @Override
    public int hashCode() {
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
    }
}
