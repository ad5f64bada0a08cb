/*
 * Holds one invite candidate: a display name, a phone number or email address with its type, and a
 * selection flag that the list checkbox toggles.
 */
package invite.contacts;

public class Contact {

    public String name;

    public String address;

    public boolean selected = false;

    public InviteByContactsFragment.ContactType type;

    public Contact(String name, String address, InviteByContactsFragment.ContactType type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
