package unnamed;

/**
 * One page of the introduction: its title, text and picture.
 */
public final class GuidancePage {
    public final String title;
    public final String content;
    public final int imageResId;

    public GuidancePage(String title, String content, int imageResId) {
        this.title = title;
        this.content = content;
        this.imageResId = imageResId;
    }
}
