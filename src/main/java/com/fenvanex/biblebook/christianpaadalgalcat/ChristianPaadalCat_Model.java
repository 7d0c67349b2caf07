/*
 * One category row; Gson sets cat_id and cat_name from the JSON keys of those names, while type is
 * set only when the model is constructed directly.
 */
package com.fenvanex.biblebook.christianpaadalgalcat;

import java.io.Serializable;

/**
 * Element type of the list ChristianPaadalCatApi.getPage returns, shown by Fragment_ChristianPaadalCat.
 */
public class ChristianPaadalCat_Model implements Serializable {
    String type, cat_id, cat_name;

    public ChristianPaadalCat_Model(String type) {
        this.type = type;
    }

}
