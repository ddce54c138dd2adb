/*
 * Generic holder pairing a list of items of type T with the page position and total counts, all
 * kept as strings.
 */
package com.bellalia.developer2020.entity;

import java.util.List;

public class BasePagingEntity<T> {

    /**
     * Every paging value is a String, so callers must parse it before doing arithmetic, and a
     * missing value stays null rather than zero.
     */
    private String currentPage;

    private String pageSize;

    private String startRecord;

    private String totalPage;

    private String totalRecord;

    private List<T> data;

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object;
     * it is null until setData runs.
     */
    public List<T> getData() {
        return data;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getStartRecord() {
        return startRecord;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartRecord(String startRecord) {
        this.startRecord = startRecord;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }
}
