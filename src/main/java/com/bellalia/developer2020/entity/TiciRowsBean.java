/*
 * Wraps a list of TiciBean rows; getRows returns the stored list itself, which is null until set.
 */
package com.bellalia.developer2020.entity;

import java.util.List;

public class TiciRowsBean {

    private List<TiciBean> rows;

    public List<TiciBean> getRows() {
        return rows;
    }

    public void setRows(List<TiciBean> rows) {
        this.rows = rows;
    }

}
