/*
 * Wraps a PrinterTemplateModel as a list row for a sectioned adapter, or builds a header row that
 * carries only its title text.
 */
package com.jaldedor.android.bluetooth.template;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TemplateModelSection extends SectionEntity<PrinterTemplateModel> {

    public TemplateModelSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TemplateModelSection(PrinterTemplateModel row) {
        super(row);
    }
}
