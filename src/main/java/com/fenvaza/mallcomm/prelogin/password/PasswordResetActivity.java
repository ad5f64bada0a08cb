/*
 * Collects an email address in one form field and asks the profile API to send a password reset
 * for it. onContinue checks the field first. A valid value shows progress and starts the request,
 * and onResetResult later hides progress and shows an information dialog. An invalid value shows a
 * warning dialog instead, calls onResume on the field and returns false so the form stays on this
 * screen.
 */
package com.fenvaza.mallcomm.prelogin.password;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.api.ApiEndpoints;
import app.prelogin.FormActivity;
import apiresponse.ApiResponse;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;

import java.util.Collections;
import java.util.List;

public class PasswordResetActivity extends FormActivity
{
	/**
	 * The only field on this form; getFields wraps it in a list and onContinue reads its string
	 * value for the request.
	 */
	FormField resetField = PreloginFields.forgotPasswordEmailField();

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, PasswordResetActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitle(null);
	}

	@Override
	protected int getLayoutId ()
	{
		// A boolean resource picks the layout: true gives the standard forgotten-password layout,
		// false the other one.
		return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_forgotten_password) ? R.layout.standard_prelogin_forgotten_password : R.layout.prelogin_forgotten_password_activity;
	}

	@Override
	protected List<FormField> getFields ()
	{
		return Collections.singletonList(resetField);
	}

	@Override
	public boolean onContinue ()
	{
		if (resetField.isValid())
		{
			showProgress();
			// onResetResult receives the response, and it is where the progress shown above is
			// hidden.
			ApiEndpoints.ProfileApi.resetPassword(resetField.getStringValue()).onResult(this::onResetResult);
			return true;
		}
		else
		{
			Dialog dialog = AlertCreator.createOkDialog(this, R.string.warning, R.string.fp_alert_warning, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
			// createOkDialog may give back null, so the dialog is shown only when one was built.
			if (dialog != null)
			{
				dialog.show();
			}

			resetField.onResume(this);

			return false;
		}
	}

	private void onResetResult (ApiResponse response)
	{
		hideProgress();
		// The response is not read, so every result leads to this same information dialog.
		Dialog dialog = AlertCreator.createOkDialog(this, R.string.information, R.string.fp_alert_info, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE);
		if (dialog != null)
		{
			dialog.show();
		}
	}
}
