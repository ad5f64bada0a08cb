/*
 * Registration step that gathers password, marketing and policy-agreement fields as the
 * PreloginState requires. getLayoutId builds policyFields and picks the layout. onCreate then
 * attaches a PasswordPolicyView to the two password fields when both are in that list. onContinue
 * validates the list in order before moving to the next step.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;

import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;

import forms.CheckboxField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import passwordpolicy.PasswordPolicyView;

import com.mallcommapp.petersoncos.R;

public class RegistrationPasswordPoliciesActivity extends FormActivity
{
	/**
	 * Starts empty and is replaced by getLayoutId; until then getFields returns this empty list
	 * and the contains check in onCreate fails.
	 */
	List<FormField> policyFields = Collections.emptyList();

	FormField newPasswordField = PreloginFields.newPasswordField();
	FormField confirmPasswordField = PreloginFields.passwordConfirmField();

	/**
	 * Filled from the marketing field factory and added only when the marketing opt-in is shown.
	 */
	CheckboxField passwordRuleField = PreloginFields.marketingField();
	/**
	 * Added when the state has a required policy or requiresPolicyAgreement holds.
	 */
	CheckboxField accountRuleField = PreloginFields.agreeToPoliciesField();

	PasswordPolicyView policyView;

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationPasswordPoliciesActivity.class);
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

		// True only when needsPassword was true while getLayoutId ran, since that is where both
		// password fields are added.
		if (policyFields.contains(newPasswordField) && policyFields.contains(confirmPasswordField))
		{
			policyView = new PasswordPolicyView(this, newPasswordField, confirmPasswordField);
			if (AppTypeHelper.isAppType16())
			{
				TextView finishButton = findViewById(R.id.prelogin_continue);
				finishButton.setText(R.string.prelogin_button_finish);
				// Uses the bold weight of the typeface named by the font_normal string.
				finishButton.setTypeface(AppTypeHelper.loadTypeface(this, getString(R.string.font_normal)), Typeface.BOLD);
			}
		}
	}

	@Override
	protected int getLayoutId ()
	{
		// Each call creates a new list, so a repeated call rebuilds the fields from the current
		// state rather than adding duplicates.
		policyFields = new ArrayList<>();

		boolean isRegistration = PreloginState.getInstance().needsPassword();

		if (isRegistration)
		{
			policyFields.add(newPasswordField);
			policyFields.add(confirmPasswordField);
		}

		if (PreloginState.getInstance().isMarketingOptInShown())
		{
			policyFields.add(passwordRuleField);
		}

		// Example: no password needed, marketing shown and a required policy present gives
		// [marketing, agreement] and the plain policies layout.
		if (PreloginState.getInstance().hasRequiredPolicy() || requiresPolicyAgreement())
		{
			policyFields.add(accountRuleField);
		}

		if (isRegistration)
		{
			// needsPassword also chooses between the password-policies layouts and the plain
			// policies layouts below.
			return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_password_policies) ? R.layout.standard_prelogin_register_password_policies : R.layout.prelogin_register_password_policies;
		}
		else
		{
			return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_policies) ? R.layout.standard_prelogin_register_policies : R.layout.prelogin_register_policies;
		}
	}

	@Override
	protected List<FormField> getFields ()
	{
		return policyFields;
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
