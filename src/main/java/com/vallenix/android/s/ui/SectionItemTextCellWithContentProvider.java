/*
 * Pulls the content text from a provider only when refreshContent is called. Setting a provider
 * does not refresh by itself, and with no provider the current text is left as it is.
 */
package com.vallenix.android.s.ui;

import android.content.Context;

/**
 * A text cell whose content text comes from a provider, computed again on refreshContent.
 */
public class SectionItemTextCellWithContentProvider extends SectionItemTextCell {
    public interface CellContentProvider {
        String getContent();
    }

    private CellContentProvider contentProvider;

    public SectionItemTextCellWithContentProvider(Context context) {
        super(context);
    }

    public void setContentProvider(CellContentProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    public void refreshContent() {
        if (contentProvider != null) {
            setContent(contentProvider.getContent());
        }
    }
}
