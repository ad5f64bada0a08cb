package app.signin;

import app.fragments.BaseFragment;

/**
 * Marker type for a sign-in screen inside a tab: TabFragment lets it through while the user is
 * signed out (every other screen except the profile is swapped for a placeholder).
 */
public class SignInFragment extends BaseFragment {
}
