/*
 * Registration step that renders the registration fields as data-bound rows and advances once they
 * are valid. onCreate picks a binding layout from each display field's type, binds the field to it
 * and stacks the rows in the field container with spacers between them. getFields fetches a fresh
 * list from PreloginFields on first use, and onContinue validates it in order. onSaveAll instead
 * clears every field and moves on without checking.
 */
package com.fenvaza.mallcomm.prelogin.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.binding.PhoneFieldBinding;
import app.binding.PreloginCheckboxBinding;
import app.binding.PreloginFieldSelectionBinding;
import app.binding.PreloginFieldWrapperBaseBinding;
import app.binding.PreloginPasswordWrapperBinding;
import app.prelogin.FormActivity;
import app.prelogin.Navigator;
import app.prelogin.PreloginState;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.FormField;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFields;

import java.util.List;

/**
 * Registration details page
 */
public class RegistrationDetailsActivity extends FormActivity
{
	/**
	 * Built on the first getFields call and reused after that, so validation and clearing act on
	 * the same field objects.
	 */
	private List<FormField> fields = null;

	public static void launch (Context context)
	{
		Intent intent = new Intent(context, RegistrationDetailsActivity.class);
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

		LinearLayout fieldContainer = findViewById(R.id.field_container);
		if (fieldContainer != null)
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int fieldSpacing = MallcommApplication.getDimensionOffset(R.dimen.register_field_spacing);
			// One-based index of the current row, used to leave out the spacer after the last row.
			int position = 1;
			for (FormField field : getDisplayFields())
			{
				ViewDataBinding binding;
				// Selection, Phone, Checkbox and Password fields get their own layouts; every
				// other type uses the base wrapper.
				switch (field.getType())
				{
					case Selection:
					{
						binding = PreloginFieldSelectionBinding.inflate(inflater);
						break;
					}
					case Phone:
					{
						binding = PhoneFieldBinding.inflate(inflater);
						break;
					}
					case Checkbox:
					{
						binding = PreloginCheckboxBinding.inflate(inflater);
						break;
					}
					case Password:
					{
						binding = PreloginPasswordWrapperBinding.inflate(inflater);
						break;
					}
					default:
					{
						binding = PreloginFieldWrapperBaseBinding.inflate(inflater);
						break;
					}
				}

				// Lets the binding follow observable values within this activity's lifecycle.
				binding.setLifecycleOwner(this);
				// 6 is the binding variable id of the field
				binding.setVariable(6, field);
				// Applies the field to the views now rather than on the next frame, before the row
				// is added to the container.
				binding.executePendingBindings();

				fieldContainer.addView(binding.getRoot());
				// Example: with 3 display fields, spacers follow rows 1 and 2 only, because
				// position 3 is not less than size 3.
				if (position < getDisplayFields().size())
				{
					fieldContainer.addView(new Space(this), new LinearLayout.LayoutParams(0, fieldSpacing));
				}
				position++;
			}
		}
	}

	@Override
	protected int getLayoutId ()
	{
		return MallcommApplication.getBooleanResource(R.bool.standard_prelogin_register_details) ? R.layout.standard_prelogin_register_details : R.layout.prelogin_register_details;
	}

	@Override
	protected List<FormField> getFields ()
	{
		if (fields == null)
		{
			this.fields = PreloginFields.getEmptyRegistrationFields();
		}

		return fields;
	}

	@Override
	public boolean onContinue ()
	{
		FormField firstInvalidField = null;

		// Fields are checked in list order, and only the first invalid one gets onResume.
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

	@Override
	public boolean onSaveAll ()
	{
		// Clears each field's value and skips validation altogether before advancing.
		for (FormField field : getFields())
		{
			field.clearValue();
		}

		Navigator.nextStep(this, getNavigationOptions());
		return true;
	}
}
