/*
 * Subclasses must implement onResult; onStart, onFinish and onItemProcessed do nothing unless
 * overridden.
 */
package imageupload;

public abstract class AvatarCallback {
    public abstract void onResult(AvatarResult result);

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onItemProcessed(AvatarResult avatarResult) {

    }
}
