/*
 * Static factories that build the form fields for the pre-login screens: registration
 * demographics, credentials, names, contact details and consent checkboxes. Each call creates new
 * field objects with labels from string resources and a validator chosen per field, so no state is
 * shared between calls. Several demographic fields switch between optional and required on
 * AppTypeHelper.isAdditionalDetailSkippable. getRegistrationFields chooses which demographic
 * fields appear and in what order for the current app type, prefilled from a UserDemographics.
 * getEmptyRegistrationFields returns the same set with blank values, and withMissingFields extends
 * the prefilled list with stored values the app type would not otherwise show.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.EmailValidator;
import com.fenvaza.mallcomm.Helpers.PasswordHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import forms.CheckboxField;
import forms.ChoiceOption;
import forms.FieldType;

import app.links.LinkText;

import app.model.UserDemographics;

public class PreloginFields {
    /**
     * selectData preselects the option whose key equals selectedKey. With no match, selectedIndex
     * stays at the constructor's -1 and getValue returns ChoiceOption.empty().
     */
    public static SelectionField yesNoField(String selectedKey) {
        ChoiceOption[] options = { 
                new ChoiceOption(MallcommApplication.getStringResource(R.string.yes), "yes"),
                new ChoiceOption(MallcommApplication.getStringResource(R.string.no), "no"),
        };

        // No change listener is attached yet, so the selection made by selectData here notifies
        // nobody; callers that attach one later only hear about later changes.
        return new SelectionField("question_yes_no", MallcommApplication.getStringResource(R.string.reg_question_yes_no_label), MallcommApplication.getStringResource(R.string.reg_question_yes_no_hint), AppTypeHelper.isAdditionalDetailSkippable() ? EmailValidator::optional : EmailValidator::required, options)
            .setDeselectable(false)
            .selectData(selectedKey);
    }

    public static SelectionField ageRangeField(String selectedKey) {
        ChoiceOption[] options;

        // Apps where details are skippable, and app types 32 and 53, get a seventh "prefer not to
        // say" option; every other app type gets only the six age bands.
        if (AppTypeHelper.isAdditionalDetailSkippable() || AppTypeHelper.isAppType32() || AppTypeHelper.isAppType53()) {
            options = new ChoiceOption[] {
                    new ChoiceOption("16-24", "16-24"),
                    new ChoiceOption("25-34", "25-34"),
                    new ChoiceOption("35-44", "35-44"),
                    new ChoiceOption("45-54", "45-54"),
                    new ChoiceOption("55-64", "55-64"),
                    new ChoiceOption("65+", "65-"),
                    new ChoiceOption(MallcommApplication.getStringResource(R.string.age_range_prefer_not_to_say), "prefer_not_to_say")
            };
        } else {
            // In this list a stored "prefer_not_to_say" key matches no option, so selectData
            // leaves the field unselected rather than failing.
            options = new ChoiceOption[]{
                    new ChoiceOption("16-24", "16-24"),
                    new ChoiceOption("25-34", "25-34"),
                    new ChoiceOption("35-44", "35-44"),
                    new ChoiceOption("45-54", "45-54"),
                    new ChoiceOption("55-64", "55-64"),
                    new ChoiceOption("65+", "65-")
            };
        }

        return new SelectionField("age_range", MallcommApplication.getStringResource(R.string.prelogin_field_age_range_label), MallcommApplication.getStringResource(R.string.prelogin_field_age_range_hint), AppTypeHelper.isAdditionalDetailSkippable() ? EmailValidator::optional : EmailValidator::required, options)
            .setDeselectable(false)
            .selectData(selectedKey);
    }

    /**
     * Registration-enabled apps get a two-line label built here with two underlined parts; other
     * apps take the label text from a single resource.
     */
    public static CheckboxField agreeToPoliciesField() {
        if (AppTypeHelper.isRegistrationEnabled()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(MallcommApplication.getStringResource(R.string.terms_and_conditions));
            // start1 marks the end of the terms text, before the newline, so the first underline
            // never covers the line break.
            int start1 = builder.length();
            builder.append("\n")
                    .append(MallcommApplication.getStringResource(R.string.policy_and))
                    .append(" ");
            // Example: with a 5-character terms string, start1 is 5; the newline, a 3-character
            // "and" and the space bring start2 to 10; a 7-character privacy string gives end 17.
            // The underlines then cover [0,5) and [10,17).
            int start2 = builder.length();
            builder.append(MallcommApplication.getStringResource(R.string.privacy_policy));
            int end = builder.length();
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a span's start join the underline,
            // while text inserted at its end stays outside it.
            builder.setSpan(new UnderlineSpan(), 0, start1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), start2, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // EmailValidator::agreed is the validator here, unlike the optional marketing and
            // activity checkboxes.
            return new CheckboxField("agree_to_policies", builder, EmailValidator::agreed);
        } else {
            String str = MallcommApplication.getStringResource(R.string.reg_question_agree_to_policies);
            // Only resource text containing "{{" goes through LinkText.linkify, which styles the
            // parts between {{bu}} and {{/bu}} as bold and underlined.
            if(str.contains("{{"))
            {
                CharSequence spannable = LinkText.linkify(str, new LinkText.Link(LinkText.SpanStyle.boldUnderline(), "{{bu}}", "{{/bu}}"));
                return new CheckboxField("agree_to_policies", spannable, EmailValidator::agreed);
            }
            // Text without markers is passed to the checkbox unchanged.
            return new CheckboxField("agree_to_policies", MallcommApplication.getStringResource(R.string.reg_question_agree_to_policies), EmailValidator::agreed);
        }
    }

    public static SelectionField genderField(String selectedKey) {

        return new SelectionField("gender", MallcommApplication.getStringResource(R.string.prelogin_field_gender_label), MallcommApplication.getStringResource(R.string.prelogin_field_gender_hint), AppTypeHelper.isAdditionalDetailSkippable() ? EmailValidator::optional : EmailValidator::required, new ChoiceOption[] {
                new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_male), "male"),
                new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_female), "female"),
                new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_other), "other"),
                new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_prefer_not_to_say), "prefer_not_to_say"),
        }).setDeselectable(false)
            .selectData(selectedKey);
    }

    /**
     * Same key "gender" as genderField but without the "other" option. The app type 75 and 53
     * branches use it, so stored keys from either builder fit the shared key.
     */
    public static SelectionField genderWithoutOtherField(String selectedKey) {
        return new SelectionField("gender", MallcommApplication.getStringResource(R.string.prelogin_field_gender_label), MallcommApplication.getStringResource(R.string.prelogin_field_gender_hint), AppTypeHelper.isAdditionalDetailSkippable() ? EmailValidator::optional : EmailValidator::required, new ChoiceOption[]{
            new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_male), "male"),
            new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_female), "female"),
            new ChoiceOption(MallcommApplication.getStringResource(R.string.gender_prefer_not_to_say), "prefer_not_to_say"),
        }).setDeselectable(false)
            .selectData(selectedKey);
    }

    // Demographic fields for the current app type, prefilled from the given values
    public static List<FormField> getRegistrationFields(UserDemographics demographics) {
        // Each branch fixes both which demographic fields appear and their display order; app type
        // checks are tried top to bottom, so an app that matches several takes the first branch.
        // This list must stay in step with getEmptyRegistrationFields below.
        if (AppTypeHelper.isAppType16() || AppTypeHelper.isRegistrationEnabled() || AppTypeHelper.isAppType42() || AppTypeHelper.isAppType66() || AppTypeHelper.isAppType29() || AppTypeHelper.isAppType19() || AppTypeHelper.isAppType87()) {
            // First branch order is age range, gender, postcode. The app type 91 branch builds the
            // same list again.
            return Arrays.asList(ageRangeField(demographics.getAgeRange()), genderField(demographics.getGender()), postcodeField(demographics.getPostcode()));
        } else if (AppTypeHelper.isAppType80()) {
            return Arrays.asList(genderField(demographics.getGender()), ageRangeField(demographics.getAgeRange()), postcodeField(demographics.getPostcode()));
        } else if (AppTypeHelper.isAppType32()) {
            // For app type 32 the age range field includes the "prefer not to say" option, because
            // of the condition in ageRangeField.
            return Arrays.asList(ageRangeField(demographics.getAgeRange()), postcodeField(demographics.getPostcode()));
        } else if (AppTypeHelper.isAppType61()) {
            return Arrays.asList(postcodeField(demographics.getPostcode()), yesNoField(demographics.getQuestionYesNo()));
        } else if (AppTypeHelper.isAppType35()) {
            return Arrays.asList(genderField(demographics.getGender()), dateOfBirthField(demographics.getDob()), postcodeField(demographics.getPostcode()), activityField(demographics.getActivity()));
        } else if (AppTypeHelper.isAppType69()) {
            return Arrays.asList(genderField(demographics.getGender()), ageRangeField(demographics.getAgeRange()), postcodeField(demographics.getPostcode()), yesNoField(demographics.getQuestionYesNo()));
        } else if (AppTypeHelper.isAppType75() || AppTypeHelper.isAppType53()) {
            // App type 53 gets the extended age list from ageRangeField, but app type 75 gets the
            // extended list only when details are skippable.
            return Arrays.asList(ageRangeField(demographics.getAgeRange()), genderWithoutOtherField(demographics.getGender()));
        } else if (AppTypeHelper.isAppType88()) {
            return Arrays.asList(genderField(demographics.getGender()), ageRangeField(demographics.getAgeRange()));
        } else if (AppTypeHelper.isAppType91()) {
            return Arrays.asList(ageRangeField(demographics.getAgeRange()), genderField(demographics.getGender()), postcodeField(demographics.getPostcode()));
        } else {
            // Unmatched app types show no demographic fields here; withMissingFields can still add
            // fields for values already stored.
            return Collections.emptyList();
        }
    }

    // Adds fields for demographics that already have a value but are not in the app type's default set
    public static List<FormField> withMissingFields(UserDemographics demographics) {
        // The list is copied into an ArrayList because Arrays.asList is fixed size and
        // Collections.emptyList is immutable, so add would throw on either.
        ArrayList<FormField> fields = new ArrayList<>(getRegistrationFields(demographics));
        // Keys of the fields already present, used below so that a demographic is never shown
        // twice.
        Set<String> keySet = fields.stream().map(FormField::getKey).collect(Collectors.toSet());
        // Only gender, dob, age_range and postcode are checked, in that order. Stored yes/no or
        // activity answers are never added here. Example: app type 32 yields [age_range,
        // postcode]; with a stored gender, the result becomes [age_range, postcode, gender].
        if (!keySet.contains("gender") && !demographics.getGender().isEmpty()) {
            fields.add(genderField(demographics.getGender()));
        }
        if (!keySet.contains("dob") && !demographics.getDob().isEmpty()) {
            fields.add(dateOfBirthField(demographics.getDob()));
        }
        if (!keySet.contains("age_range") && !demographics.getAgeRange().isEmpty()) {
            fields.add(ageRangeField(demographics.getAgeRange()));
        }
        if (!keySet.contains("postcode") && !demographics.getPostcode().isEmpty()) {
            fields.add(postcodeField(demographics.getPostcode()));
        }
        return fields;
    }

    /**
     * Each empty* helper passes an empty string, so selection fields start with nothing selected
     * unless an option's key is empty, and text fields start blank.
     */
    public static List<FormField> getEmptyRegistrationFields() {

        // This mirrors getRegistrationFields branch for branch with blank values; changing one
        // without the other makes registration and the profile screen ask for different fields or in a
        // different order.
        if (AppTypeHelper.isAppType16() || AppTypeHelper.isRegistrationEnabled() || AppTypeHelper.isAppType42() || AppTypeHelper.isAppType66() || AppTypeHelper.isAppType29() || AppTypeHelper.isAppType19() || AppTypeHelper.isAppType87()) {
            return Arrays.asList(emptyAgeRangeField(), emptyGenderField(), emptyPostcodeField());
        } else if (AppTypeHelper.isAppType80()) {
            return Arrays.asList(emptyGenderField(), emptyAgeRangeField(), emptyPostcodeField());
        } else if (AppTypeHelper.isAppType32()) {
            return Arrays.asList(emptyAgeRangeField(), emptyPostcodeField());
        } else if (AppTypeHelper.isAppType61()) {
            return Arrays.asList(emptyPostcodeField(), emptyYesNoField());
        } else if (AppTypeHelper.isAppType35()) {
            return Arrays.asList(emptyGenderField(), emptyDateOfBirthField(), emptyPostcodeField(), emptyActivityField());
        } else if (AppTypeHelper.isAppType69()) {
            return Arrays.asList(emptyGenderField(), emptyAgeRangeField(), emptyPostcodeField(), emptyYesNoField());
        } else if (AppTypeHelper.isAppType75() || AppTypeHelper.isAppType53()) {
            return Arrays.asList(emptyAgeRangeField(), emptyGenderWithoutOtherField());
        } else if (AppTypeHelper.isAppType88()) {
            return Arrays.asList(emptyGenderField(), emptyAgeRangeField());
        } else if (AppTypeHelper.isAppType91()) {
            return Arrays.asList(emptyAgeRangeField(), emptyGenderField(), emptyPostcodeField());
        } else {
            return Collections.emptyList();
        }
    }

    public static FormField passwordField() {
        // Always required whatever the app type; only the new-password field applies
        // PasswordHelper's rules.
        FormField field = new FormField(FieldType.Password, "password", MallcommApplication.getStringResource(R.string.prelogin_field_password_label), MallcommApplication.getStringResource(R.string.prelogin_field_password_hint), EmailValidator::required);
        // The icon is set after construction because this FormField constructor takes no icon
        // argument.
        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.registerPhoneNumberEditTextBackgroundDrawable));
        return field;
    }

    public static FormField passwordConfirmField() {
        // Nothing in this method compares the value with the password field; it is only checked as
        // required.
        FormField field = new FormField(FieldType.Password, "password_confirm", MallcommApplication.getStringResource(R.string.prelogin_field_confirm_password_label), MallcommApplication.getStringResource(R.string.prelogin_field_confirm_password_hint), EmailValidator::required);
        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.prelogin_field_background_password_progress));
        return field;
    }

    public static FormField newPasswordField() {
        // Validated by PasswordHelper::isValidPassword rather than only checked for presence,
        // unlike the other two password fields.
        FormField field = new FormField(FieldType.Password, "password_new", MallcommApplication.getStringResource(R.string.prelogin_field_password_new_label), MallcommApplication.getStringResource(R.string.prelogin_field_password_new_hint), PasswordHelper::isValidPassword);
        field.setIcon(MallcommApplication.getDrawableResource(R.drawable.prelogin_field_background_password_progress));
        return field;
    }

    public static FormField postcodeField(String injectedValue) {
        // injectedValue prefills the text; it becomes optional only when AppTypeHelper reports
        // that additional details are skippable.
        FormField field = new FormField(FieldType.Text, "postcode", MallcommApplication.getStringResource(R.string.prelogin_field_postcode_label), MallcommApplication.getStringResource(R.string.prelogin_field_postcode_hint), AppTypeHelper.isAdditionalDetailSkippable() ? EmailValidator::optional : EmailValidator::required, injectedValue);
        return field;
    }

    public static CheckboxField activityField(String injectedValue) {
        // Always optional, so an unticked or empty activity never blocks the form, whatever the
        // app type.
        return new CheckboxField("activity", MallcommApplication.getStringResource(R.string.reg_question_activity), EmailValidator::optional, injectedValue);

    }

    public static CheckboxField emptyActivityField() {
        return activityField("");
    }

    public static SelectionField emptyAgeRangeField() {
        return ageRangeField("");
    }

    public static DateField emptyDateOfBirthField() {
        return dateOfBirthField("");
    }
    public static DateField dateOfBirthField(String injectedValue) {
        // Always required regardless of isAdditionalDetailSkippable, unlike the other demographic
        // fields. The label and hint are fixed strings rather than resources.
        return new DateField("dob", "Date of Birth", "Date of Birth", EmailValidator::required, injectedValue);
    }

    public static FormField emailField() {
        // Shares the key "email" with forgotPasswordEmailField; only the label and hint differ, so
        // values are read the same way on both screens.
        return new FormField(FieldType.Email, "email", MallcommApplication.getStringResource(R.string.prelogin_field_email_label), MallcommApplication.getStringResource(R.string.prelogin_field_email_hint), EmailValidator::email);
    }

    public static FormField forgotPasswordEmailField() {
        return new FormField(FieldType.Email, "email", MallcommApplication.getStringResource(R.string.prelogin_field_email_forgot_password_label), MallcommApplication.getStringResource(R.string.prelogin_field_email_forgot_password_hint), EmailValidator::email);
    }

    public static FormField firstNameField() {
        // First and last name are always required, independent of app type.
        return new FormField(FieldType.Text, "firstname", MallcommApplication.getStringResource(R.string.prelogin_field_firstname_label), MallcommApplication.getStringResource(R.string.prelogin_field_firstname_hint), EmailValidator::required);
    }

    public static SelectionField emptyGenderField() {
        return genderField("");
    }

    public static SelectionField emptyGenderWithoutOtherField() {
        return genderWithoutOtherField("");
    }

    public static FormField lastNameField() {
        return new FormField(FieldType.Text, "lastname", MallcommApplication.getStringResource(R.string.prelogin_field_lastname_label), MallcommApplication.getStringResource(R.string.prelogin_field_lastname_hint), EmailValidator::required);
    }

    public static CheckboxField marketingField() {
        // Marketing consent is optional, unlike the policy checkbox, which uses
        // EmailValidator::agreed.
        return new CheckboxField("marketing", MallcommApplication.getStringResource(R.string.reg_question_marketing), EmailValidator::optional);
    }

    public static FormField phoneField() {
        // Phone is the only contact field here that is always optional.
        return new FormField(FieldType.Phone, "phone", MallcommApplication.getStringResource(R.string.prelogin_field_phone_label), MallcommApplication.getStringResource(R.string.prelogin_field_phone_hint), EmailValidator::optional);
    }

    public static FormField emptyPostcodeField() {
        return postcodeField("");
    }

    public static SelectionField emptyYesNoField() {
        return yesNoField("");
    }
}
