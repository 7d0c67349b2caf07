/*
 * One row of a category's songs; Gson fills cat_id and cat_name by key, the constructor type.
 */
package com.fenvanex.biblebook.songscatdetails;

import java.io.Serializable;

/**
 * Element type of the list CatSongsPostApi.getPage returns.
 */
public class CatSongs_Model implements Serializable {
    String type, cat_id, cat_name;

    public CatSongs_Model(String type) {
        this.type = type;
    }

}
