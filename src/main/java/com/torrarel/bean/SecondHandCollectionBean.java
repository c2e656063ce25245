package com.torrarel.bean;

/**
 * A second-hand item in the user's collection list.
 */
public class SecondHandCollectionBean extends CollectionSecondHand {
    /**
     * Declares its own id. If CollectionSecondHand also declares a field named id, this one hides
     * it.
     */
    private String id;

    public String getId() {
        return id;
    }
}
