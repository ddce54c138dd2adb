/*
 * Holds a title and an integer height; the setters return this so calls chain, e.g. new
 * TopBean().setTitle("A").setHeight(48) sets both, while the no-argument constructor leaves height
 * 0 and title null.
 */
package com.bellalia.developer2020.entity;

public class TopBean {

    private int height;

    private String title;

    public TopBean(){

    }

    public TopBean(String title, int height){
        this.title = title;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public TopBean setHeight(int height){
        this.height = height;
        return this;
    }

    public TopBean setTitle(String title){
        this.title = title;
        return this;
    }
}
