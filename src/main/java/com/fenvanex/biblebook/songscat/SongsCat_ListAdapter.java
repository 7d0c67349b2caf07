/*
 * Shows song categories through CatName_ListAdapter, supplying only the cat_name text of each
 * SongsCat_Model for its row.
 */
package com.fenvanex.biblebook.songscat;

import android.content.Context;

import com.fenvanex.biblebook.utils.CatName_ListAdapter;

import java.util.List;

public class SongsCat_ListAdapter extends CatName_ListAdapter<SongsCat_Model> {

    public SongsCat_ListAdapter(Context context, List<SongsCat_Model> list) {
        super(context, list);
    }

    @Override
    protected String catName(SongsCat_Model item) {
        return item.cat_name;
    }
}
