/*
 * Builds its layout in code: four URL fields filled from DeveloperMode, an OK button, and a list
 * of past API URLs. Saving validates all four fields, records the API URL in the history
 * preference, applies the URLs and then resets the session. Taps and long taps on the list edit
 * the API field or the stored history.
 */
package com.fenvaza.mallcomm.LoginActivity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.SessionHelper;

import app.resources.BaseActivity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Developer-mode screen (from the settings' dev panel): edits the API, plugins, payments and food
 * ordering URLs, and lists the API URLs used before (tap to pick one, long tap to forget it).
 * Saving valid URLs resets the session so it is rebuilt against them.
 */
public class DevModeActivity extends BaseActivity implements ApiLogAdapter.ApiLogListener {
    /**
     * Preference key of the API URL history, a string set kept in DeveloperMode's preferences.
     */
    private static final String apiHistoryKey = "DeveloperMode.History.Api";

    /**
     * Index 0 is the API URL, followed by plugins, payments and food ordering, in the order
     * setUrls takes them.
     */
    private final EditText[] fields = new EditText[4];
    private ApiLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeveloperMode developerMode = DeveloperMode.getInstance();
        String[] urls = {developerMode.getApiUrl(), developerMode.getPluginsUrl(), developerMode.getPaymentsUrl(), developerMode.getFoodOrderingUrl()};

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            fields[i].setText(urls[i]);
            root.addView(fields[i]);
        }
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> saveUrls());
        root.addView(save);

        // The stored set is copied because a set returned by SharedPreferences must not be
        // modified; the current API URL is always added to the copy.
        Set<String> history = new LinkedHashSet<>(DeveloperMode.getPreferences().getStringSet(apiHistoryKey, new LinkedHashSet<>()));
        history.add(developerMode.getApiUrl());
        adapter = new ApiLogAdapter(this, history);
        adapter.listener = this;
        adapter.selectedItem = developerMode.getApiUrl();
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        root.addView(list);
        setContentView(root);
    }

    private void saveUrls() {
        String[] urls = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            urls[i] = fields[i].getText().toString().trim();
            // The first invalid field stops the save, so nothing is stored or applied.
            if (!DeveloperMode.isValidUrl(urls[i])) {
                Toast.makeText(this, "Invalid URL: " + urls[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only the API URL goes into the history, and a URL already listed is not added twice.
        if (!adapter.items.contains(urls[0])) {
            adapter.items.add(urls[0]);
        }
        saveHistory();
        DeveloperMode.getInstance().setUrls(urls[0], urls[1], urls[2], urls[3]);
        // The reset restarts the app, so the new URLs take effect in a fresh session.
        SessionHelper.reset();
    }

    private void saveHistory() {
        // commit writes synchronously, so the history is stored before the reset that follows it.
        DeveloperMode.getPreferences().edit().putStringSet(apiHistoryKey, new LinkedHashSet<>(adapter.items)).commit();
    }

    @Override
    public void onItemClick(String item) {
        // A tap only fills the API field; nothing is saved until OK is pressed.
        fields[0].setText(item);
        adapter.setSelected(item);
    }

    @Override
    public void onItemLongClick(String item, int position) {
        // The last remaining entry cannot be removed.
        if (adapter.items.size() > 1) {
            adapter.removeItem(item, position);
            saveHistory();
        }
    }
}
