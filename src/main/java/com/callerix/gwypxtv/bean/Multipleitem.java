/*
 * Wraps any object with a type code so that a multi-type list adapter can choose a layout for each
 * row through getItemType. The five constants are the codes, and the reader casts object back
 * according to the code.
 */
package com.callerix.gwypxtv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Multipleitem implements MultiItemEntity {
    public static final int TYPE_TOP = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_SUBJECT = 2;
    public static final int TYPE_COURSE = 3;
    public static final int TYPE_LECTURER = 4;
    /**
     * Fixed at construction; there is no setter, so changing a row's type means building a new
     * item.
     */
    private int itemType;
    public Object object;

    @Override
    public int getItemType() {
        return itemType;
    }

    public Multipleitem(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
    }
}
