/*
 * Holds only the SectionIndexer callback, which maps a position to section text.
 */
package com.l4digital.fastscroll;

/**
 * Stand-in for the com.l4digital.fastscroll library, which no registry here serves. It holds only
 * the member the code uses, FastScroller.SectionIndexer.
 */
public class FastScroller {
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
