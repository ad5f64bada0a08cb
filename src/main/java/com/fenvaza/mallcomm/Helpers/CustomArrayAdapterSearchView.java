package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

public class CustomArrayAdapterSearchView extends SearchView {

private SearchAutoComplete searchAutoComplete;
    public CustomArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // searchAutoComplete is set here, before setText, setAdapter or setOnItemClickListener can
        // dereference it.
        initViews();
    }

    public void initViews() {
        searchAutoComplete = findViewById(com.mallcommapp.petersoncos.R.id.search_src_text);
        // Starts with no adapter and no click listener; callers supply their own ArrayAdapter.
        setAdapter(null);
        setOnItemClickListener(null);
    }

    /**
     * Suggestions are supplied only through setAdapter.
     */
    @Override
    public void setSuggestionsAdapter(androidx.cursoradapter.widget.CursorAdapter adapter) {
        // don't let anyone touch our suggestions adapter
    }

    public void setText(String query) {
        searchAutoComplete.setText(query);
        // Moves the cursor to the end of the new text.
        searchAutoComplete.setSelection(searchAutoComplete.getText().length());
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        searchAutoComplete.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        searchAutoComplete.setOnItemClickListener(listener);
    }

}
