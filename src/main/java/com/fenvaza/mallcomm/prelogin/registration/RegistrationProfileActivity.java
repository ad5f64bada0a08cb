/*
 * Registration step for the profile: email, first name, last name and phone fields, plus a store
 * field from PreloginState when there is one. getFields decides from the opt-in state which fields
 * apply. onContinue validates them in order before going on to the next step.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Display profile (email, first name, last name, phone number, etc)
 */
public class RegistrationProfileActivity extends FormActivity
{
	/**
	 * Built once per activity, so entered values stay the same between getFields calls.
	 */
	FormField emailField = PreloginFields.emailField();
	FormField firstNameField = PreloginFields.firstNameField();
	FormField lastNameField = PreloginFields.lastNameField();
	FormField phoneField = PreloginFields.phoneField();

	/**
	 * Store field from PreloginState, fetched again on each getFields call until it is non-null.
	 */
	FormField extraField = null;

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationProfileActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitle(MallcommApplication.getStringResource(PreloginState.getInstance().isOptedIn() ? R.string.prelogin_action_bar_title_register_for_another_account : R.string.prelogin_action_bar_title_registration));

		if (AppTypeHelper.isAppType16())
		{
			TextView terms = findViewById(R.id.prelogin_terms_and_conditions);
			terms.setTextColor(Color.BLACK);

			TextView privacy = findViewById(R.id.prelogin_privacy_policy);
			privacy.setTextColor(Color.BLACK);
		}
	}

	@Override
	protected int getLayoutId ()
	{
		return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_profile) ? R.layout.standard_prelogin_register_profile : R.layout.prelogin_register_profile;
	}

	@Override
	protected List<FormField> getFields ()
	{
		if (extraField == null)
		{
			extraField = PreloginState.getInstance().getStoreField();
		}

		// Users not yet opted in fill in all the profile fields; opted-in users get only the store
		// field, if there is one.
		if (PreloginState.getInstance().isNotOptedIn())
		{
			if (extraField != null)
			{
				return Arrays.asList(emailField, firstNameField, lastNameField, phoneField, extraField);
			}
			else
			{
				return Arrays.asList(emailField, firstNameField, lastNameField, phoneField);
			}
		}
		else
		{
			// On this branch every getFields call also clears the bottom text block.
			TextView bottomTextBlock = findViewById(R.id.prelogin_register_bottom_text_block);
			if (bottomTextBlock != null)
			{
				bottomTextBlock.setText(null);
			}
			// An opted-in user with no store field gets an empty list, so onContinue advances
			// straight away.
			return extraField != null ? Collections.singletonList(extraField) : Collections.emptyList();
		}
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
