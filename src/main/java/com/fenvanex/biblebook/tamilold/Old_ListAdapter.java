/*
 * Shows the Old Testament rows through CatName_ListAdapter, giving it each Old_Model's cat_name as
 * row text.
 */
package com.fenvanex.biblebook.tamilold;

import android.content.Context;

import com.fenvanex.biblebook.utils.CatName_ListAdapter;

import java.util.List;

public class Old_ListAdapter extends CatName_ListAdapter<Old_Model> {

    public Old_ListAdapter(Context context, List<Old_Model> list) {
        super(context, list);
    }

    @Override
    protected String catName(Old_Model item) {
        return item.cat_name;
    }
}
