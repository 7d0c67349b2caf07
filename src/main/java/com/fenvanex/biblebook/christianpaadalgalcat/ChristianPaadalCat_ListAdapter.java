/*
 * Shows Christian-song categories by handing each model's cat_name to CatName_ListAdapter, which
 * inflates the rows, applies the saved font size and counts the shared list.
 */
package com.fenvanex.biblebook.christianpaadalgalcat;

import android.content.Context;

import com.fenvanex.biblebook.utils.CatName_ListAdapter;

import java.util.List;

public class ChristianPaadalCat_ListAdapter extends CatName_ListAdapter<ChristianPaadalCat_Model> {

    public ChristianPaadalCat_ListAdapter(Context context, List<ChristianPaadalCat_Model> list) {
        super(context, list);
    }

    @Override
    protected String catName(ChristianPaadalCat_Model item) {
        return item.cat_name;
    }
}
