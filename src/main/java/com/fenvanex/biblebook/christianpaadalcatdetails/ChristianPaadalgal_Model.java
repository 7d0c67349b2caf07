/*
 * Holds one row of a category's song list; Gson fills cat_id and cat_name from the JSON keys of
 * those names, while the constructor sets only type.
 */
package com.fenvanex.biblebook.christianpaadalcatdetails;

import java.io.Serializable;

/**
 * Element type of the list ChristianPaadalgalApi.getPage returns.
 */
public class ChristianPaadalgal_Model implements Serializable {
    String type, cat_id, cat_name;

    public ChristianPaadalgal_Model(String type) {
        this.type = type;
    }

}
