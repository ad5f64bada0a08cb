package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.invite.HeaderLink;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.ActionBarView;
import com.fenvaza.mallcomm.views.DrawableImageView;

import menu.DrawerMenuView;

public class DrawerHelper implements DrawerLayout.DrawerListener {

    private ActionBarView actionBar;
    private DrawerLayout drawerLayout;
    private ViewGroup drawerContainer;
    private FrameLayout drawerContent;
    private DrawableImageView drawerButton;
    private DrawerMenuView drawerMenuView;
    private int drawerGravity;

    public DrawerHelper(ActionBarView actionBar, DrawerLayout drawerLayout) {
        this.actionBar = actionBar;
        this.drawerLayout = drawerLayout;

        // The drawer starts locked, so a swipe cannot open it until it is unlocked below.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.drawerLayout.setDrawerListener(this);
        this.drawerLayout.setScrimColor(Color.TRANSPARENT);
        this.drawerContainer = drawerLayout.findViewById(R.id.drawer_container);
        this.drawerContent = drawerLayout.findViewById(R.id.drawer_content);
        // drawerContainer must be a direct child of the DrawerLayout, or this cast fails.
        // openDrawer, closeDrawer and isDrawerOpen all use the value read here.
        drawerGravity = ((DrawerLayout.LayoutParams) drawerContainer.getLayoutParams()).gravity;

        this.drawerButton = drawerLayout.findViewById(R.id.drawer_button);
        drawerButton.setOnClickListener(this::onDrawerButtonClick);
        this.drawerMenuView = drawerLayout.findViewById(R.id.drawer_menu_view);
        // When the layout has no drawer_menu_view, one is created with that id and added to
        // drawer_content, so a later lookup by id finds it.
        if (this.drawerMenuView == null) {
            this.drawerMenuView = new DrawerMenuView(drawerLayout.getContext()) {
                @Override
                public void onLinkSelected(HeaderLink headerLink) {
                    DrawerHelper.this.closeDrawer();
                    headerLink.isAvailable( new NavigationTarget());
                }
            };

            this.drawerMenuView.setId(R.id.drawer_menu_view);
            drawerContent.addView(this.drawerMenuView);
        }
    }

    @Override
    public void onDrawerSlide(View d, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Fades the action bar's left button out over 250 ms and unlocks the drawer. onDrawerClosed reverses
        // both, so button visibility and lock state change together.
        actionBar.getLeftButton().animate().setDuration(250).alpha(0f).start();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        actionBar.getLeftButton().animate().setDuration(250).alpha(1f).start();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void closeDrawer() {
        actionBar.getLeftButton().animate().setDuration(250).alpha(1f).start();
        drawerLayout.closeDrawer(drawerGravity);
    }

    public void openDrawer() {
        actionBar.getLeftButton().animate().setDuration(250).alpha(0f).start();
        drawerLayout.openDrawer(drawerGravity);
    }

    public void toggle() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }


    private void onDrawerButtonClick(View v) {
        closeDrawer();
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(drawerGravity);
    }


}
