/*
 * Base of each prelogin form screen. onCreate binds the layout, fills the subclass's fields with
 * any values already held in PreloginState, hands them to the view model, and wires whichever
 * buttons the layout has. Subclasses supply the layout id, the fields and what continue does. The
 * progress dialog helpers are what Navigator calls while it loads data for a screen.
 */
package app.prelogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.Collections;
import java.util.List;

/**
 * One screen of the login/registration forms: binds the fields (prefilled from PreloginState) into
 * the layout and wires the continue, policy and help buttons. Navigator moves between the screens.
 */
public abstract class FormActivity extends AppCompatActivity {
    /** Binding variable id of the form's view model */
    private static final int VIEW_MODEL_VARIABLE = 8;

    protected final PreloginViewModel viewModel = new PreloginViewModel();
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract List<FormField> getFields();

    public abstract boolean onContinue();

    /** Skips the screen; by default the same as continue */
    public boolean onSaveAll() {
        return onContinue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A binding failure is logged instead of thrown, so the screen still opens; binding stays
        // null and only the binding steps below are skipped.
        ViewDataBinding binding = null;
        try {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        } catch (RuntimeException e) {
            Logger.logError("FormActivity", "layout not bound: " + e);
        }

        PreloginState state = PreloginState.getInstance();
        List<FormField> fields = getDisplayFields();
        // Values entered earlier in the flow are copied in, so reopening a screen shows them;
        // fields without a stored value keep their own.
        for (FormField field : fields) {
            if (state.hasFieldValueFor(field)) {
                field.setValue(state.getFieldValueOf(field));
            }
        }
        viewModel.setFields(fields);

        if (binding != null) {
            // The lifecycle owner lets the layout follow the view model's LiveData;
            // executePendingBindings applies the values now rather than on the next frame.
            binding.setLifecycleOwner(this);
            binding.setVariable(VIEW_MODEL_VARIABLE, viewModel);
            binding.executePendingBindings();
        }

        View toolbar = findViewById(R.id.toolbar);
        // Only a real Toolbar becomes the action bar; other screens keep whatever bar they have.
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setClick(R.id.prelogin_continue, v -> onContinue());
        setClick(R.id.prelogin_terms_and_conditions, v -> PolicyActivity.startPolicy(this, Policy.PolicyType.TermsAndConditions));
        setClick(R.id.prelogin_privacy_policy, v -> PolicyActivity.startPolicy(this, Policy.PolicyType.PrivacyPolicy));
        setClick(R.id.prelogin_about_button, v -> openHelpAndSupport(this));
    }

    /**
     * Layouts need not have every button; a missing id is skipped rather than failing.
     */
    private void setClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so no dialog window outlives it.
        hideProgress();
        super.onDestroy();
    }

    /** The fields shown on this screen; never null */
    public List<FormField> getDisplayFields() {
        List<FormField> fields = getFields();
        return fields != null ? fields : Collections.emptyList();
    }

    /** Options handed from screen to screen by Navigator */
    public Bundle getNavigationOptions() {
        // With no extras an empty bundle comes back, so option lookups such as
        // requiresPolicyAgreement fall back to their defaults.
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    /** Whether the screen must ask the user to agree to the policies */
    public boolean requiresPolicyAgreement() {
        return getNavigationOptions().getBoolean(Navigator.OPTION_REQUIRE_POLICY, false);
    }

    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void showProgress() {
        // At most one dialog at a time, and none on a finishing activity; it is indeterminate and
        // not cancellable.
        if (progressDialog == null && !isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
        }
    }

    public void hideProgress() {
        // Cleared even when already hidden, so the next showProgress creates a new dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static void openHelpAndSupport(Activity activity) {
        // Any failure, such as no app able to open the link, is reported instead of crashing the
        // screen.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MallcommApplication.getStringResource(R.string.url_help_and_support)));
            activity.startActivity(intent);
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }
    }
}
