/*
 * Collects the e-mail address for a new account and asks the server whether it is already
 * registered before moving on. onContinue checks the field locally, shows progress and starts the
 * request. onEmailChecked then hides progress and either warns that the address is taken or
 * advances the wizard.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.app.Dialog;
import android.os.Bundle;

import app.api.ApiEndpoints;
import app.model2.FoundResponse;
import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;
import apiresponse.ApiResponse;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;

import java.util.Collections;
import java.util.List;

/**
 * First step of the registration wizard: the e-mail address, which must not have an account yet
 * (profiles/check_email); the wizard's other steps follow.
 */
public class RegistrationEmailActivity extends FormActivity
{
	FormField emailField = PreloginFields.emailField();

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title depends on whether the prelogin state is opted in, choosing between
		// registering another account and a first registration.
		setActionBarTitle(MallcommApplication.getStringResource(PreloginState.getInstance().isOptedIn() ? R.string.prelogin_action_bar_title_register_for_another_account : R.string.prelogin_action_bar_title_registration));
	}

	@Override
	protected int getLayoutId ()
	{
		return R.layout.prelogin_register_email;
	}

	@Override
	protected List<FormField> getFields ()
	{
		return Collections.singletonList(emailField);
	}

	@Override
	public boolean onContinue ()
	{
		// An invalid address never reaches the server; the field is refreshed so its error shows,
		// and false reports that the step did not continue.
		if (!emailField.isValid())
		{
			emailField.onResume(this);
			return false;
		}
		showProgress();
		ApiEndpoints.ProfileApi.checkEmail(emailField.getStringValue()).onResult(this::onEmailChecked);
		return true;
	}

	private void onEmailChecked (ApiResponse<FoundResponse> response)
	{
		hideProgress();
		// Only a response that says found stops the user; a response with no value, such as a
		// failed request, also moves on to the next step.
		if (response.getValue() != null && response.getValue().found)
		{
			Dialog dialog = AlertCreator.createOkDialog(this, R.string.information, R.string.prelogin_email_registered, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
			// The dialog may be null, in which case nothing is shown and the user stays on this
			// step.
			if (dialog != null)
			{
				dialog.show();
			}
		}
		else
		{
			Navigator.nextStep(this, getNavigationOptions());
		}
	}
}
