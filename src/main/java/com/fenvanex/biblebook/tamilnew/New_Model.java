package com.fenvanex.biblebook.tamilnew;

import java.io.Serializable;

/**
 * Element type of the list NewApi.getPage returns and Fragment_New shows.
 */
public class New_Model implements Serializable {
    String type, cat_id, cat_name;

    public New_Model(String type) {
        this.type = type;
    }

}
