/*
 * Shows the New Testament rows through CatName_ListAdapter, giving it each New_Model's cat_name as
 * row text.
 */
package com.fenvanex.biblebook.tamilnew;

import android.content.Context;

import com.fenvanex.biblebook.utils.CatName_ListAdapter;

import java.util.List;

public class New_ListAdapter extends CatName_ListAdapter<New_Model> {

    public New_ListAdapter(Context context, List<New_Model> list) {
        super(context, list);
    }

    @Override
    protected String catName(New_Model item) {
        return item.cat_name;
    }
}
