/*
 * Registration step that shows the centre selection field held in the shared PreloginState and
 * moves on once that field is valid. getFields fetches the field lazily and onContinue validates
 * it. An invalid field gets onResume, and a valid one hands over to Navigator.nextStepAfterCentre.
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
 * Display the store select page and then continue
 */
public class RegistrationCentreActivity extends FormActivity
{
	/**
	 * Cached from PreloginState on first use; while the state has none it stays null and is asked
	 * for again on each getFields call.
	 */
	FormField registrationField = null;

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationCentreActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Opted-in users see the register-for-another-account title, others the plain registration
		// title.
		setActionBarTitle(MallcommApplication.getStringResource(PreloginState.getInstance().isOptedIn() ? R.string.prelogin_action_bar_title_register_for_another_account : R.string.prelogin_action_bar_title_registration));
	}

	@Override
	protected int getLayoutId ()
	{
		return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_centre) ? R.layout.standard_prelogin_register_centre : R.layout.prelogin_register_centre;
	}

	@Override
	protected List<FormField> getFields ()
	{
		if (registrationField == null)
		{
			registrationField = PreloginState.getInstance().getCentreField();
		}
		// With no centre field in the state the list is empty, as in the other steps.
		return registrationField != null ? Collections.singletonList(registrationField) : Collections.emptyList();
	}

	@Override
	public boolean onContinue ()
	{
		// With an empty field list the loop does not run, so the step goes straight on to the next
		// step.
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
			// This step advances through nextStepAfterCentre rather than the nextStep used by the
			// other registration screens.
			Navigator.nextStepAfterCentre(this, getNavigationOptions());
			return true;
		}
	}
}
