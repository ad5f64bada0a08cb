/*
 * Builds a dialog in code that shows a title, a period line and a square QR code. They sit on a
 * rounded panel filled with the primary colour, and the texts use the secondary colour. The dialog
 * comes from DialogFactory.createDialog, so the window itself is transparent and only the rounded
 * panel shows. The back key, a tap outside or a tap on the panel closes it.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.views.QRCodeView;

/**
 * Shows a QR code with its title and period, in the item's colours; tapping the dialog closes it.
 */
public final class QrCodeDialog {
    private QrCodeDialog() {
    }

    public static Dialog show(Activity activity, int primaryColor, int secondaryColor, String title, String period, String qrData) {
        Dialog dialog = DialogFactory.createDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 16 dp converted to pixels and truncated. It serves as the panel padding, the corner
        // radius and the gap above the code.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // The code is square, two thirds of the screen width on each side. For example, a 1080 px
        // wide screen gives 720 px.
        int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(primaryColor);
        background.setCornerRadius(padding);
        layout.setBackground(background);

        layout.addView(createText(activity, title, secondaryColor, 20f));
        layout.addView(createText(activity, period, secondaryColor, 14f));

        QRCodeView qrView = new QRCodeView(activity, null);
        qrView.setQRCodeData(qrData);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = padding;
        layout.addView(qrView, params);
        // The click listener sits on the panel itself, so a tap on the panel dismisses the dialog.
        layout.setOnClickListener(v -> dialog.dismiss());

        // The panel wraps its content in both directions, so its size follows the code square, the
        // two texts and the padding.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }

    private static TextView createText(Activity activity, String text, int color, float size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
