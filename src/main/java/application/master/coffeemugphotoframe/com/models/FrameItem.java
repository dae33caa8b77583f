/*
 * An immutable pair of drawable ids. The one-argument constructor is for items that have only a
 * thumbnail.
 */
package application.master.coffeemugphotoframe.com.models;

/** An entry of the editor's frame and effect lists: its thumbnail and, for a frame, the frame. */
public class FrameItem {
    private final int thumbResId;
    private final int frameResId;

    public FrameItem(int thumbResId, int frameResId) {
        this.thumbResId = thumbResId;
        this.frameResId = frameResId;
    }

    /**
     * 0 is never a valid resource id, so it marks an item without a frame.
     */
    public FrameItem(int thumbResId) {
        this(thumbResId, 0);
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getFrameResId() {
        return frameResId;
    }
}
