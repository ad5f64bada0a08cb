package com.fenvaza.mallcomm.items.lists;

import app.resources.BaseActivity;

/**
 * Activity to display a generic list
 */
public class ListActivity extends BaseActivity {
}
