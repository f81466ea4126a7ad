/*
 * An immutable dua record. Null text fields hide the matching views in DuaPagerAdapter, and a null
 * bengali or title never matches a search in ChapterListAdapter.
 */
package model;

/**
 * One dua as read from the database or the favourites table.
 */
public class Dua {
    public final int id;
    public final String title;
    public final String arabic;
    public final String bengali;
    public final String reference;
    public final String footnote;

    /**
     * Leaves the footnote null, so the pager hides the footnote and its divider.
     */
    public Dua(int id, String title, String arabic, String bengali, String reference) {
        this(id, title, arabic, bengali, reference, null);
    }

    public Dua(int id, String title, String arabic, String bengali, String reference, String footnote) {
        this.id = id;
        this.title = title;
        this.arabic = arabic;
        this.bengali = bengali;
        this.reference = reference;
        this.footnote = footnote;
    }
}
