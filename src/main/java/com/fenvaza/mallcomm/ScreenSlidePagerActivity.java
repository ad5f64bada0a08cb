/*
 * Runs the walkthrough pager and, when the layout includes one, a login form laid over the pager
 * that fades in as the user swipes toward a configured page index. A page change listener sets the
 * form's alpha and visibility, and the adapter makes the page at that index pass its touches to
 * the form. goToLogin jumps straight to that page. Without the form, the pager shows only the
 * pages and the login and register buttons open separate screens. On one app type, two pages each
 * show a message dialog until it is accepted, remembered in shared preferences.
 */
package com.fenvaza.mallcomm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.SlidePageFragment;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ActionBarHelper;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.AppUpdateHelper;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

/*
 * Shows the walkthrough pages, optionally together with the login form.
 */
public class ScreenSlidePagerActivity extends androidx.appcompat.app.AppCompatActivity
{
    public class WalkthroughPageTransformer implements ViewPager.PageTransformer
    {
        @Override
        public void transformPage(@NonNull View page, float position)
        {

        }
    }

    private class WalkthroughPagerAdapter extends FragmentStatePagerAdapter
    {
        public WalkthroughPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            // Each page learns its index only from the "position" argument, which survives state
            // restore, unlike a constructor value.
            SlidePageFragment slidePage = new SlidePageFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            slidePage.setArguments(bundle);

            return slidePage;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            Object item = super.instantiateItem(container, position);

            // Only the page at the configured index forwards its touches to the login form laid
            // over the pager. The listener is set here rather than in getItem, because pages
            // restored from saved state skip getItem.
            if (item instanceof SlidePageFragment && loginFragmentView != null &&
                    position == getResources().getInteger(R.integer.screen_slide_pager_index))
            {
                ((SlidePageFragment) item).setTouchListener((view, motionEvent) ->
                {
                    loginFragmentView.dispatchTouchEvent(motionEvent);
                    return true;
                });
            }

            return item;
        }

        @Override
        public int getCount()
        {
            // The count comes from a resource read once, so it stays fixed while the class is
            // loaded.
            return pageCount;
        }
    }

    /**
     * Read when the class loads, through the application instance, so it relies on
     * MallcommApplication.onCreate having already run.
     */
    private static final int pageCount =
            MallcommApplication.getIntegerResource(R.integer.walkthrough_number_of_pages);
    /**
     * Null when the chosen layout has no login form. Every use below checks it, and that check
     * chooses between the overlay and a separate LoginActivity.
     */
    private View loginFragmentView;
    private View screenSlideMenuView;
    private View returnButtonView;
    private ViewPager walkthroughPager;
    private PagerAdapter pagerAdapter;
    /**
     * Created on first use by showDialogOnce.
     */
    private SharedPreferences prefs;

    /**
     * Writes false so showDialogOnce skips this dialog from then on, and commit saves it
     * synchronously. Only the Ok button calls this, so a dialog closed another way shows again
     * later.
     */
    private void dontShowAgain(String prefsDialog, DialogInterface dialog, int which)
    {
        prefs.edit().putBoolean(prefsDialog, false).commit();
        dialog.dismiss();
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ScreenSlidePagerActivity.class);
        // Clears the task so the walkthrough becomes its only activity and back leaves the app;
        // NEW_TASK also lets callers pass a non-activity context.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);

        context.startActivity(intent);
    }

    /**
     * Show the login fragment and Login/Register buttons.
     */
    public void goToLogin(View view)
    {
        if (loginFragmentView != null)
        {
            // With the overlay, this jumps to the login page without a scroll animation instead of
            // opening a new screen.
            walkthroughPager.setCurrentItem(getResources().getInteger(R.integer.screen_slide_pager_index), false);
        }
        else
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void goToRegister(View view)
    {
        Intent intent;

        // A search_centres value of 1 makes the user pick a centre first. Otherwise registration
        // opens directly and carries the configured centre id only when it is positive, so with 0
        // the extra is absent.
        if (this.getResources().getInteger(R.integer.search_centres) == 1)
        {
            intent = new Intent(this, SearchCentreActivity.class);
        }
        else
        {
            intent = new Intent(this, RegisterActivity.class);
            if(getResources().getInteger(R.integer.centreid) > 0)
                intent.putExtra("centreid", getResources().getInteger(R.integer.centreid));
        }

        startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        // Back moves one page left until the first page, where the default handling finishes the
        // activity.
        if (walkthroughPager.getCurrentItem() == 0)
        {
            super.onBackPressed();
        }
        else
        {
            walkthroughPager.setCurrentItem(walkthroughPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout chosen here decides whether fragment_login_activity is found below, which
        // turns all of the overlay behaviour on or off.
        if(MallcommApplication.getBooleanResource(R.bool.walkthrough_login_page))
            setContentView(R.layout.activity_screen_slide_with_login);
        else
            setContentView(R.layout.activity_screen_slide);

        ActionBarHelper.setupActionBar(this, false);
        walkthroughPager = findViewById(R.id.walkthroughPager);
        pagerAdapter = new WalkthroughPagerAdapter(getSupportFragmentManager());

        walkthroughPager.setPageTransformer(true, new WalkthroughPageTransformer());
        walkthroughPager.setAdapter(pagerAdapter);

        loginFragmentView = findViewById(R.id.fragment_login_activity);

        if(loginFragmentView != null)
        {
            screenSlideMenuView = findViewById(R.id.screenslide_menu);
            returnButtonView = findViewById(R.id.return_walkthrough);

            if (returnButtonView != null)
            {
                // The return button takes the user back to the first page in one jump.
                returnButtonView.setVisibility(View.VISIBLE);
                returnButtonView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        walkthroughPager.setCurrentItem(0, false);
                    }
                });
            }
        }

        // Captured once so the listener compares against a fixed index.
        final int pagerIndex = getResources().getInteger(R.integer.screen_slide_pager_index);
        ViewPager.OnPageChangeListener onPageChangeListener =
            new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels)
                {
                    // Fades the form and menu with the scroll. On or past the login page both are
                    // opaque, while leaving the page just before it their alpha follows
                    // positionOffset, and earlier pages hide them. For example, with index 3:
                    // position 2 at offset 0.4 gives alpha 0.4, position 3 gives 1, and position 1
                    // gives 0.
                    if (loginFragmentView != null)
                    {
                        if (position >= pagerIndex)
                        {
                            loginFragmentView.setAlpha(1);
                            if (screenSlideMenuView != null)
                            {
                                screenSlideMenuView.setAlpha(1);
                            }
                        }
                        else if (position == pagerIndex - 1)
                        {
                            loginFragmentView.setAlpha(positionOffset);
                            if (screenSlideMenuView != null)
                            {
                                screenSlideMenuView.setAlpha(positionOffset);
                            }
                        }
                        else
                        {
                            loginFragmentView.setAlpha(0);
                            if (screenSlideMenuView != null)
                            {
                                screenSlideMenuView.setAlpha(0);
                            }
                        }
                        // A hidden form takes no touches, so the pages under it swipe.
                        loginFragmentView.setVisibility(loginFragmentView.getAlpha() > 0 ? View.VISIBLE : View.INVISIBLE);
                    }
                }

                @Override
                public void onPageSelected(int position)
                {
                    // Only app type 29 shows these dialogs, on pages 0 and 2; each keeps appearing
                    // on that page until its Ok button is pressed.
                    if(AppTypeHelper.isAppType29())
                    {
                        if(position == 0)
                            showDialogOnce("showScreen1Dialog", R.string.walkthrough1_text3);
                        else if(position == 2)
                            showDialogOnce("showScreen3Dialog", R.string.walkthrough3_text1_C);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            };

        walkthroughPager.addOnPageChangeListener(onPageChangeListener);

        // From load we want the correct state to be set up, if we have a
        // non-zero offset we get only relative changes so it is not set.
        walkthroughPager.post(
            new Runnable()
            {
                 @Override
                 public void run()
                 {
                     // Called by hand because ViewPager does not report the page shown at start as
                     // selected, so without it the first page's dialog would not appear.
                     onPageChangeListener.onPageSelected(0);
                 }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_information, menu);

        for (int i = 0; i < menu.size(); i++)
        {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null)
            {
	            // mutate gives this icon its own drawable state, so the colour filter does not
	            // tint other uses of the same drawable resource.
	            drawable.mutate();
	            drawable.setColorFilter(
	                getResources().getColor(R.color.menuIconsColor),
	                PorterDuff.Mode.SRC_ATOP);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_information)
        {
            // The about screen opens, and the item still goes on to the default handling.
            startActivity(new Intent(this, AboutActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checks for an app update each time the walkthrough comes back to the foreground.
        AppUpdateHelper.getInstance().checkForUpdate(this);
    }

    public void showDialogOnce(String prefsDialog, int messageId)
    {
        // Uses its own "screenslidersPrefs" file, apart from the application's "UserPrefs".
        if (prefs == null)
        {
            prefs = MallcommApplication.getInstance().getSharedPreferences("screenslidersPrefs", Context.MODE_PRIVATE);
        }
        // Defaults to true, so a dialog never accepted with Ok counts as not yet shown.
        if (prefs.getBoolean(prefsDialog, true)) //jezeli skrypt wykonywany jest po raz pierwszy
        {
            AlertDialog.Builder qstDialog = new AlertDialog.Builder(this);
            qstDialog.setTitle(getString(R.string.app_name));
            qstDialog.setMessage(getString(messageId));
            qstDialog.setPositiveButton("Ok", (dialog, which) -> dontShowAgain(prefsDialog, dialog, which));

            qstDialog.show();
        }
    }
}
