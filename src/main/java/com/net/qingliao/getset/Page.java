/*
 * Mutable holder for one page of results, filled field by field by a parser. list is a raw List,
 * so callers cast each row to the row type of the mode that produced the page.
 */
package com.net.qingliao.getset;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a paged list: current page (1-based, also as pageNo), page count, row count, rows.
 */
public class Page {
    /**
     * current and pageNo carry the same page number and both stay 0 until a setter is called.
     */
    private int current;
    private int pageNo;
    private int totlePage;
    private int totle;
    /**
     * list starts as an empty ArrayList, so getList returns a usable list until someone calls
     * setList(null).
     */
    private List list = new ArrayList();

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotlePage() {
        return totlePage;
    }

    public void setTotlePage(int totlePage) {
        this.totlePage = totlePage;
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
