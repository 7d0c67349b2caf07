/*
 * One post-details row; Gson fills cat_id and cat_name by matching JSON keys, the constructor only
 * type.
 */
package com.fenvanex.biblebook.postdetails;

import java.io.Serializable;

/**
 * Element type of the list PostDetailsApi.getPage returns.
 */
public class KuralList_Model implements Serializable {
    String type, cat_id, cat_name;

    public KuralList_Model(String type) {
        this.type = type;
    }

}
