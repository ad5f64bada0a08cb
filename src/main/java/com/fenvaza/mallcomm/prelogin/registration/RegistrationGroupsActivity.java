/*
 * Registration step that shows the group field held in PreloginState and goes to the next step
 * once it is valid, or calls onResume on the field if it is not.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.Collections;
import java.util.List;

/**
 * Registration group selection page
 */
public class RegistrationGroupsActivity extends FormActivity
{
	/**
	 * Fetched from PreloginState on the first getFields call; a null result is asked for again the
	 * next time.
	 */
	FormField groupField = null;

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationGroupsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitle(MallcommApplication.getStringResource(PreloginState.getInstance().isOptedIn() ? R.string.prelogin_action_bar_title_register_for_another_account : R.string.prelogin_action_bar_title_registration));
	}

	@Override
	protected int getLayoutId ()
	{
		// Here the layout is fixed, with no boolean resource choosing between two layouts.
		return R.layout.prelogin_register_groups;
	}

	@Override
	protected List<FormField> getFields ()
	{
		if (groupField == null)
		{
			groupField = PreloginState.getInstance().getRegistrationGroupField();
		}
		// With no group field the list is empty, so onContinue advances without any checks.
		return groupField != null ? Collections.singletonList(groupField) : Collections.emptyList();
	}

	@Override
	public boolean onContinue ()
	{
		FormField firstInvalidField = null;

		for (FormField field : getFields())
		{
			if (!field.isValid())
			{
				firstInvalidField = field;
				break;
			}
		}

		if (firstInvalidField != null)
		{
			firstInvalidField.onResume(this);
			return false;
		}
		else
		{
			Navigator.nextStep(this, getNavigationOptions());
			return true;
		}
	}
}
