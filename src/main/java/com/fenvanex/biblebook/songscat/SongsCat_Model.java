/*
 * One song-category row; Gson sets cat_id and cat_name from JSON keys, the constructor only type.
 */
package com.fenvanex.biblebook.songscat;

import java.io.Serializable;

/**
 * Element type of the lists SongsCatApi.getPage and SongsPostApi.getPage return, shown by
 * Fragment_SongsCat.
 */
public class SongsCat_Model implements Serializable {
    String type, cat_id, cat_name;

    public SongsCat_Model(String type) {
        this.type = type;
    }

}
