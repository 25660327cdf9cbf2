/*
 * Fragment for the category tab. It inflates its layout, gives the RecyclerView a vertical
 * LinearLayoutManager and attaches a new CategoryAdapter each time its view is created.
 */
package com.evleno.wallp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CategoryTab extends Fragment {

    RecyclerView categoryRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category_tab, container, false);
        categoryRecycler = (RecyclerView) v.findViewById(R.id.categoryTab_recycler);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(v.getContext());
        categoryRecycler.setLayoutManager(mLayoutManager);
        // The adapter starts CategoryNav through this context, so it must be one that can start
        // activities.
        CategoryAdapter adapter = new CategoryAdapter(v.getContext());
        categoryRecycler.setAdapter(adapter);
        return v;
    }
}
