/*
 * Carries one account's five integer ids as a Parcelable, so they can travel in a Bundle or
 * Intent. writeToParcel writes them in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package accounts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ids that select one account (device, profile, centre, local and role), passed between
 * screens and into API URLs.
 */
public class AccountIdSet implements Parcelable {
    public int deviceId;
    public int profileId;
    public int centreId;
    public int localId;
    public int roleId;

    public AccountIdSet() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two places shifts every later value.
     */
    protected AccountIdSet(Parcel in) {
        deviceId = in.readInt();
        profileId = in.readInt();
        centreId = in.readInt();
        localId = in.readInt();
        roleId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeInt(profileId);
        dest.writeInt(centreId);
        dest.writeInt(localId);
        dest.writeInt(roleId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AccountIdSet> CREATOR = new Creator<AccountIdSet>() {
        @Override
        public AccountIdSet createFromParcel(Parcel in) {
            return new AccountIdSet(in);
        }

        @Override
        public AccountIdSet[] newArray(int size) {
            return new AccountIdSet[size];
        }
    };
}
