package com.valrevan.ebao.view.filter.model;

/**
 * One choice of a filter list: the id sent with a request and the name shown.
 */
public class FilterItem {

    private final String id;
    private final String name;

    public FilterItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The value a request carries for this choice: its id. */
    public String getValue() {
        return id;
    }
}
