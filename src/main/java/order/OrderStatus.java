/*
 * Lists order lifecycle states and maps each one to a server key, a colour and a localised label.
 * parse turns a key into a constant and falls back to NULL, while getKey turns a constant back
 * into a key, with NULL giving null. styledLabel joins a localised prefix with getDisplayName and
 * colours only the status part using getColor.
 */
package order;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

public enum OrderStatus {
    /**
     * Returned by parse for null or unrecognised keys.
     */
    NULL(),

    CREATED(),

    EDITING(),

    PAYMENT_PENDING(),

    PAYMENT_COMPLETE(),

    SENT(),

    RECEIVED(),

    PREPARING(),

    COLLECTION_READY(),

    DISPATCHED(),

    DESPATCHED(),

    CLOSED(),

    ABANDONED(),

    USER_DISPUTED(),

    COMPLETE(),

    ;

    public static OrderStatus parse(String keyString){
        try{
            // Checked first so that a null key yields NULL without reporting an error.
            if(keyString==null)return NULL;
            // valueOf matches the exact constant name, so "sent" or an empty string throws, is
            // reported, and ends as NULL.
            return OrderStatus.valueOf(keyString);
        }catch (Exception ex){
            MallcommApplication.reportError(ex);
        }
        return NULL;
    }

    public int getColor(){
        switch (this){
            case PAYMENT_COMPLETE:return Color.parseColor("#cd6133");
            case SENT:return Color.parseColor("#cd6133");
            case PREPARING:return Color.parseColor("#EFAB2B");
            case COLLECTION_READY:return Color.parseColor("#b33939");
            // DESPATCHED and DISPATCHED share both colour and label.
            case DESPATCHED: return Color.parseColor("#b33939");
            case DISPATCHED: return Color.parseColor("#b33939");
            case ABANDONED: return Color.parseColor("#FF0000");
            case COMPLETE: return Color.parseColor("#218c74");
            // NULL, CREATED, EDITING, PAYMENT_PENDING, RECEIVED, CLOSED and USER_DISPUTED all fall
            // through to here.
            default:return Color.GRAY;
        }
    }

    public CharSequence styledLabel(){
        String prefix=MallcommApplication.getStringResource(R.string.order_status)+": ";
        String combined=prefix + getDisplayName();
        // With a 12-character resource string the prefix is 14 characters, so the span runs from
        // index 14 to the end. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncoloured.
        SpannableString statusString=new SpannableString(combined);

        // only the status name after the prefix is coloured
        statusString.setSpan(new ForegroundColorSpan(getColor()), prefix.length(), statusString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return statusString;
    }

    public String getKey(){
        // NULL maps to null, and parse(null) gives NULL back. Every other constant yields its
        // name, which parse accepts.
        if(this==NULL)return null;
        return toString();
    }

    public String getDisplayName(){
        switch (this){
            case PAYMENT_PENDING:return MallcommApplication.getStringResource(R.string.order_status_PAYMENT_PENDING);
            case PAYMENT_COMPLETE: return MallcommApplication.getStringResource(R.string.order_status_PAYMENT_COMPLETE);

            case PREPARING: return MallcommApplication.getStringResource(R.string.order_status_PREPARING);
            case COLLECTION_READY: return MallcommApplication.getStringResource(R.string.order_status_COLLECTION_READY);
            case DESPATCHED: return MallcommApplication.getStringResource(R.string.order_status_DISPATCHED);
            case DISPATCHED: return MallcommApplication.getStringResource(R.string.order_status_DISPATCHED);
            case ABANDONED: return MallcommApplication.getStringResource(R.string.order_status_ABANDONED);
            case COMPLETE: return MallcommApplication.getStringResource(R.string.order_status_COMPLETE);
        }
        // Constants without a case, such as SENT or CREATED, show their raw name, for example
        // "SENT".
        return toString();
    }
}
