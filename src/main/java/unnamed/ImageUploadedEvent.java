/*
 * Carries the address of the workboard image, and is built through BaseEvent's no-argument
 * constructor.
 */
package unnamed;

/**
 * The other party uploaded an image to the workboard; imageUrl is where it can be loaded.
 */
public class ImageUploadedEvent extends BaseEvent {
    public final String imageUrl;

    public ImageUploadedEvent(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
