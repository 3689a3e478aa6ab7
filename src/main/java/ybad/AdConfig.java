package ybad;

/**
 * A guide's settings: its text and its bottom margin in dp.
 */
public class AdConfig {
    private final String guideText;
    private final int bottomMargin;

    public AdConfig(String guideText, int bottomMargin) {
        this.guideText = guideText;
        this.bottomMargin = bottomMargin;
    }

    public String getGuideText() {
        return guideText;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }
}
