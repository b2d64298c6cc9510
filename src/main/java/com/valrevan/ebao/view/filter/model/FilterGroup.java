/*
 * Bundles a group id and display name with the choices a double filter list shows under that
 * heading; all three are fixed once the constructor has run.
 */
package com.valrevan.ebao.view.filter.model;

import java.util.ArrayList;

/**
 * A titled group of choices in a FilterDoubleListView.
 */
public class FilterGroup {

    private final String groupId;
    private final String groupName;
    private final ArrayList<FilterItem> items;

    public FilterGroup(String groupId, String groupName, ArrayList<FilterItem> items) {
        this.groupId = groupId;
        this.groupName = groupName;
        // Keeps the caller's list itself, not a copy, so later edits to that list show here.
        this.items = items;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<FilterItem> getItems() {
        return items;
    }
}
