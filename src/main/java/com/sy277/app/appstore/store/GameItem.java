/*
 * Immutable holder for one store game. The three strings are set once in the constructor and then
 * only read back through the getters; whatever is passed, null included, is stored as given.
 */
package com.sy277.app.appstore.store;

/**
 * One game of the store home: name, picture address and description.
 */
public class GameItem {
    private final String name;
    private final String iconUrl;
    private final String description;

    public GameItem(String name, String iconUrl, String description) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }
}
