/*
 * Holds four ints, an input type, a page number, a page size and a type, all set together by the
 * constructor. With no annotations, the field names serve as JSON keys.
 */
package com.cyvozo.children.parents.am.api.body;

public class CourseExplicitBody {

    private int inputType;
    private int page;
    private int size;
    private int type;

    /**
     * All four arguments are ints in the order inputType, page, size, type, so a swapped pair
     * compiles silently.
     */
    public CourseExplicitBody(int inputType, int page, int size, int type) {
        this.inputType = inputType;
        this.page = page;
        this.size = size;
        this.type = type;
    }

    public int getInputType() {
        return inputType;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
