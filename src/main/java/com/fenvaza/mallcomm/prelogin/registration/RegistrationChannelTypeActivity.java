/*
 * Registration step that lets the user pick one channel from the store group in PreloginState.
 * onCreate builds one checkbox per channel in the field container and registers each in a
 * CheckboxGroup. It observes each box so that ticking one stores that channel's type as the
 * session in PreloginState. onContinue shows an information dialog and stays put until the group
 * reports a selected field. getFields returns an empty list, so the group selection is the only
 * check made.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.EmailValidator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import app.registration.ChannelSettings;
import app.centre.AppChannelList;

import forms.CheckboxField;
import forms.CheckboxGroup;

import java.util.Collections;
import java.util.List;

/**
 * Field channel type activity
 */
public class RegistrationChannelTypeActivity extends FormActivity
{
	/**
	 * Holds every channel checkbox built in onCreate; onContinue asks it for the selected field.
	 */
	private final CheckboxGroup channelCheckboxes = new CheckboxGroup();

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationChannelTypeActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitle(MallcommApplication.getStringResource(PreloginState.getInstance().isOptedIn() ? R.string.prelogin_action_bar_title_register_for_another_account : R.string.prelogin_action_bar_title_registration));

		// On app type 16 the terms and privacy texts are drawn in black.
		if (AppTypeHelper.isAppType16())
		{
			TextView terms = findViewById(R.id.prelogin_terms_and_conditions);
			terms.setTextColor(Color.BLACK);

			TextView privacy = findViewById(R.id.prelogin_privacy_policy);
			privacy.setTextColor(Color.BLACK);
		}

		AppChannelList channelGroup = PreloginState.getInstance().getStoreGroup();
		LinearLayout fieldContainer = findViewById(R.id.field_container);
		// Without a store group or a field container, no checkboxes are built.
		if (channelGroup != null && fieldContainer != null)
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int spaceHeight = MallcommApplication.getDimensionOffset(R.dimen.register_field_checkbox_spacing);
			for (ChannelSettings channel : channelGroup.getChannels())
			{
				// Inflated with the container as parent for layout parameters but not attached
				// (false); addView below attaches it.
				View fieldLayout = inflater.inflate(R.layout.prelogin_field_checkbox, fieldContainer, false);
				FieldView fieldView = fieldLayout.findViewById(R.id.prelogin_field);
				// The field id is the channel type's value and its label is the channel name.
				CheckboxField field = new CheckboxField(channel.getType().value, channel.getName(), EmailValidator::validate);
				// Each box is optional on its own; a choice is enforced through the group in
				// onContinue instead.
				field.setRequired(false);
				// Each change in checked state goes to onChannelChecked together with the channel
				// this box was built for.
				field.getCheckedLive().observe(this, b -> onChannelChecked(channel, b));
				fieldView.setField(field);

				channelCheckboxes.addField(field);

				fieldContainer.addView(fieldLayout);
				// A fixed-height spacer follows every checkbox, including the last one.
				fieldContainer.addView(new Space(this), new LinearLayout.LayoutParams(0, spaceHeight));
			}
		}
	}

	private static void onChannelChecked (ChannelSettings channel, Boolean checked)
	{
		// Null and false are ignored, so unticking a box leaves the session as set by the last
		// ticked channel.
		if (checked != null && checked)
		{
			PreloginState.getInstance().setSession(channel.getType());
		}
	}

	@Override
	protected int getLayoutId ()
	{
		return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_channels) ? R.layout.standard_prelogin_register_channels : R.layout.prelogin_register_channels;
	}

	@Override
	protected List<FormField> getFields ()
	{
		return Collections.emptyList();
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

		// The selection check runs before the field check, so with nothing chosen the dialog shows
		// whatever the fields hold.
		if (channelCheckboxes.getSelectedField() == null)
		{
			AlertCreator.createSingleButtonDialog(this, R.string.information, R.string.please_select_option, Boolean.TRUE, R.string.ok, RegistrationChannelTypeActivity::dismissDialog).show();
			return false;
		}
		else if (firstInvalidField != null)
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

	/**
	 * Button handler for the select-option dialog: it cancels the dialog, then dismisses it.
	 */
	private static void dismissDialog (DialogInterface dialog, int which)
	{
		dialog.cancel();
		dialog.dismiss();
	}
}
