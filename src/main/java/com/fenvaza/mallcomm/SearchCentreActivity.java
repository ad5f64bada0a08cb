/*
 * Lets a user search centres by name and pick one to continue into registration. searchCentreGo
 * locks the input, shows a progress dialog and runs CentreSearchTask off the main thread. The task
 * fetches JSON from the centres search endpoint; back on the main thread it unlocks the input and
 * rebuilds the result list as one button per centre. Each button carries its Centre as its tag,
 * and tapping it sets the region from the centre's country code and starts registration in the
 * mode from the launching intent. The change-region button is refreshed on resume and after a
 * region change, when RegionHelper allows changing region here.
 */
package com.fenvaza.mallcomm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.links.LinkText;
import app.prelogin.FormActivity;
import apiresponse.ApiResponse;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ActionBarHelper;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.JsonHttpHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.RegionHelper;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchCentreActivity extends androidx.appcompat.app.AppCompatActivity
{
    // Searches centres by name and lists the results as buttons.
    @SuppressLint("CommitPrefEdits")
    private static class CentreSearchTask extends AsyncTask<String, Void, JSONObject>
    {
        /**
         * Used on the background thread to build the URL and on the main thread to update views.
         */
        private final SearchCentreActivity searchCentreActivity;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        String lastQuery = "";

        private CentreSearchTask(SearchCentreActivity searchCentreActivity)
        {
            this.searchCentreActivity = searchCentreActivity;
        }

        @Override
        protected JSONObject doInBackground(String... args)
        {
            // A missing host returns null, which onPostExecute turns into the no-internet alert.
            // Any other failure returns this empty object: reading its absent "results" array
            // throws before the list is cleared, so earlier results stay on screen.
            JSONObject result = new JSONObject();
            try
            {
                lastQuery = args[0];
                CentreHelper centreHelper = new CentreHelper(searchCentreActivity);
                String url = centreHelper.buildApiUrlDefault("centres/search/", "search=" + lastQuery);
                Logger.log("SEARCH_CENTERS", url);
                result = JsonHttpHelper.getJson(url);
            }
            catch (UnknownHostException uhe)
            {
                return null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result)
        {
            searchCentreActivity.progressDialog.dismiss();
            ((EditText) searchCentreActivity.findViewById(R.id.scInput)).setEnabled(true);

            if (result != null)
            {
                try
                {
                    JSONArray centresResult = result.getJSONArray("results");
                    LinearLayout rl = searchCentreActivity.findViewById(R.id.linearScrollViewChild);
                    rl.removeAllViews();

                    SearchCentreActivity.Centre centre;

                    String search = lastQuery;

                    if(AppTypeHelper.isAppType1())
                    {
                        // With developer mode on, a UK region and a query that
                        // LinkText.containsIgnoreCase matches against "Test Centre", a test entry
                        // with id 1 is listed before the server results.
                        if(DeveloperMode.getInstance().isEnabled() &&
                                RegionHelper.getInstance().getCountryCode() == RegionHelper.CountryCode.UK &&
                                LinkText.containsIgnoreCase("Test Centre", search))
                        {
                            SearchCentreActivity.Centre testCentre = new SearchCentreActivity.Centre();
                            testCentre.id = 1;
                            testCentre.name = "# Test centre #";
                            testCentre.countryCode = RegionHelper.CountryCode.UK.getCode();
                            searchCentreActivity.addCentreButton(rl, testCentre);
                        }
                    }

                    for (int i = 0; i < centresResult.length(); i++)
                    {
                        JSONObject centreObject = centresResult.getJSONObject(i);
                        centre = new SearchCentreActivity.Centre();
                        centre.id = centreObject.getInt("id");
                        centre.name = centreObject.getString("name");

                        // country_code is optional; when it is absent, countryCode stays null and
                        // is passed to setCountryCodeByName as is.
                        if(centreObject.has("country_code"))
                        {
                            centre.countryCode = centreObject.getString("country_code");
                        }

                        searchCentreActivity.addCentreButton(rl, centre);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                AlertCreator.showNoInternetAlert(searchCentreActivity);
            }
        }
    }

    /**
     * Holds one search result: id and name are always read from the response, countryCode only
     * when present.
     */
    public static class Centre
    {
        public int id;
        public String name;
        public String countryCode;
    }

    private ProgressDialog progressDialog;
    /**
     * Passed on to RegisterActivity; stays 0 unless the intent carries a positive register_mode
     * extra.
     */
    public int registerMode = 0;

    private Button addCentreButton(final LinearLayout rl, final Centre centre)
    {
        // Inflated against rl for its layout params without attaching, then added, so buttons
        // appear in response order.
        Button btnCentre = (Button) getLayoutInflater().inflate(R.layout.layout_search_centre, rl, false);
        rl.addView(btnCentre);

        btnCentre.setOnClickListener(this::centreSelected);
        btnCentre.setText(centre.name);
        btnCentre.setTag(centre);
        return btnCentre;
    }

    public static void startCentreSearch(Activity activity)
    {
        // With search_centres set to 1, the user searches first in register mode 2. Otherwise
        // registration starts in mode 2 with the configured centre id, or 0 when that id is not
        // positive.
        if(activity.getResources().getInteger(R.integer.search_centres) == 1)
        {
            Intent intent = new Intent(activity, SearchCentreActivity.class);
            intent.putExtra("register_mode", 2);
            activity.startActivity(intent);
        }
        else
        {
            RegisterActivity.start(activity, 2,
                activity.getResources().getInteger(R.integer.centreid) > 0 ?
                    activity.getResources().getInteger(R.integer.centreid) : 0);
        }
    }

    public void centreSelected(View view)
    {
        Centre centre = (Centre) view.getTag();
        // A failure while setting the region or starting registration is printed, and the user
        // stays on this screen.
        try
        {
            RegionHelper.getInstance().setCountryCodeByName(centre.countryCode);
            RegisterActivity.start(this, registerMode, centre.id);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void onClick(View view)
    {
        if(view != null)
        {
            // Only the change-region button is handled, and only when RegionHelper allows changing
            // region here; afterwards onRegionChanged refreshes the button.
            if(view.getId() == R.id.button_change_region)
            {
                if (RegionHelper.isRegionChangeInSearch())
                    RegionHelper.changeRegion(this, this::onRegionChanged);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_centre);
        ActionBarHelper.setupActionBar(this, true);

        if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getInt("register_mode", 0) > 0)
        {
        	registerMode = this.getIntent().getExtras().getInt("register_mode", 0);
        }
        
		TextView scText1 = findViewById(R.id.scText1);
		TextView scText2 = findViewById(R.id.scText2);
		Button scButton1 = findViewById(R.id.scButton1);
		
		scButton1.setOnClickListener(this::searchCentreGo);

		scText1.setTypeface(AppTypeHelper.loadTypeface(this, getString(R.string.font_scText1)));
		scText2.setTypeface(AppTypeHelper.loadTypeface(this, getString(R.string.font_scText2)));
		scButton1.setTypeface(AppTypeHelper.loadTypeface(this, getString(R.string.font_scButton1)));

		EditText searchCentreInput = findViewById(R.id.scInput);
        AppTypeHelper.applyBoldTypeface(searchCentreInput);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_help_and_support, menu);

        for (int i = 0; i < menu.size(); i++)
        {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null)
            {
                drawable.mutate();
                drawable.setColorFilter(
                        getResources().getColor(R.color.prelogin_action_bar_icon_colour),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
    	// Dismisses a dialog left showing by a search still running, so the activity window is not
    	// leaked.
    	if (progressDialog != null)
    	{
    		progressDialog.dismiss();
    	}
    	
    	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The action bar up arrow acts like the back key.
        if (id == android.R.id.home)
        {
            super.onBackPressed();
            return true;
        }
        else
        if (id == R.id.action_help_and_support)
        {
            FormActivity.openHelpAndSupport(this);
            return true;
        }

    	return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        refreshChangeRegionButton();
    }

    public void refreshChangeRegionButton()
    {
        if (RegionHelper.isRegionChangeInSearch())
        {
            View rootView = findViewById(R.id.button_change_region);
            // The instanceof test also covers a layout without this view, where findViewById
            // returns null.
            if (rootView instanceof Button)
            {
                Button regionButton = (Button)rootView;
                regionButton.setTextColor(Color.WHITE);
                RegionHelper.updateRegionButton(regionButton);
            }
        }
    }

	public void searchCentreGo(View v)
	{
        EditText searchCentreInput = findViewById(R.id.scInput);
        searchCentreInput.setEnabled(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchCentreInput.getWindowToken(), 0);
        // Stored so onPostExecute and onDestroy can dismiss it; a new search replaces the
        // reference.
        progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.fetching_data));

		String text = searchCentreInput.getText().toString();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor; the query goes to the task as typed.
        new CentreSearchTask(this).
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {text});
	}

    private void onRegionChanged(ApiResponse response)
    {
        // The API response is ignored; only the button is redrawn for the new region.
        refreshChangeRegionButton();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
}
