package com.fenvanex.biblebook.tamilold;

import java.io.Serializable;

/**
 * Element type of the list OldApi.getPage returns and Fragment_Old shows.
 */
public class Old_Model implements Serializable {
    String type, cat_id, cat_name;

    public Old_Model(String type) {
        this.type = type;
    }

}
