/*
 * Builds one page of a slide pager, choosing its layout from the zero-based "position" argument.
 * Pages 2 and 3 use a Ken Burns layout when AppTypeHelper.isAppType26() is true, and a plain
 * layout otherwise. Login and register buttons, where a layout has them, forward clicks to the
 * hosting ScreenSlidePagerActivity. A touch listener set from outside is consulted by the Ken
 * Burns page.
 */
package app.resources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.ScreenSlidePagerActivity;

public class SlidePageFragment extends Fragment {
    View currentView;
    View.OnTouchListener touchListener;

    /**
     * If the fragment is detached or hosted by another activity, getActivity fails the instanceof
     * check and the click does nothing.
     */
    private void onRegisterClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ScreenSlidePagerActivity) {
            ((ScreenSlidePagerActivity) activity).goToRegister(v);
        }
    }

    private void onLoginClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ScreenSlidePagerActivity) {
            ((ScreenSlidePagerActivity) activity).goToLogin(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments must be set; e.g. position 0 becomes 1 and falls to page 1, 1 gives page 2, 2
        // gives page 3, and any other value gives page 1. A missing "position" key reads as 0.
        int position = getArguments().getInt("position") + 1;
        View v;
        switch (position) {
            case 2:
                if(AppTypeHelper.isAppType26()){
                    v = inflateKenBurnsPage(inflater, container);
                }else v = inflatePage2(inflater, container);

                break;
            case 3:
                if(AppTypeHelper.isAppType26()){
                    v = inflateKenBurnsPage(inflater, container);
                }else v = inflatePage3(inflater, container);

                break;
            default:
                v = inflatePage1(inflater, container);
        }
        currentView = v;
        // Each button is wired in its own try, so a failure on one is reported and the other is
        // still wired.
        try {
            View loginButton = v.findViewById(R.id.login_button);
            // Not every page layout has these buttons, so a missing one is simply skipped.
            if (loginButton != null) {
                loginButton.setOnClickListener(this::onLoginClick);
            }
        }catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        try {
            View registerButton = v.findViewById(R.id.register_button);
            if (registerButton != null) {
                registerButton.setOnClickListener(this::onRegisterClick);
            }
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        return v;
    }

    View inflateKenBurnsPage(LayoutInflater inflater, ViewGroup container){
        View view = inflater.inflate(R.layout.activity_kenburns_transparent_view, container, false);
        // The page reads the touch listener when touched, so one set after a restored page was
        // inflated still reaches it.
        view.setOnTouchListener((v, event) -> touchListener != null && touchListener.onTouch(v, event));
        return view;
    }

    /**
     * The cast requires the root of each page layout to be a ViewGroup.
     */
    ViewGroup inflatePage1(LayoutInflater inflater, ViewGroup container){
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page1, container, false);
    }

    ViewGroup inflatePage3(LayoutInflater inflater, ViewGroup container){
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page3, container, false);
    }

    ViewGroup inflatePage2(LayoutInflater inflater, ViewGroup container){
        return (ViewGroup) inflater.inflate(
                R.layout.fragment_screen_slide_page2, container, false);
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
