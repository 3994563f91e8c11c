/*
 * Abstract base for provider settings that adds a single flag saying whether a photo is available;
 * GoogleProviderSettings builds on it.
 */
package jp.co.fendalix.cloudgate.model.provider;

public abstract class ProfileProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = 5829105990849936366L;

    private boolean photoAvailable;

    public boolean isPhotoAvailable() {
        return photoAvailable;
    }

    public void setPhotoAvailable(boolean photoAvailable) {
        this.photoAvailable = photoAvailable;
    }
}
