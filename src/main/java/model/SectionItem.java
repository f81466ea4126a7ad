/*
 * An immutable pair of strings that LeftPanelAdapter shows as one row.
 */
package model;

/**
 * One row of the table of contents; subtitle may be null.
 */
public class SectionItem {
    public final String title;
    public final String subtitle;

    public SectionItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
