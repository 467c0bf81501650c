/*
 * Holds one template entry for the grid: the printer template, its display style and title, and
 * the checked, enabled and ad-type values. Entries are built through the nested Builder, which
 * copies its collected values into a new model. Afterwards only checked, enable and adType can be
 * changed through setters, while template, style and title stay as built.
 */
package com.jaldedor.android.bluetooth.template;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.data.model.BaseModel;

public class PrinterTemplateModel extends BaseModel {
    /**
     * When set, each accessor below hands off to ipc$dispatch and returns its result; while null,
     * the plain field access runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * No setter exists for template, style or title, so they keep the values copied in by
     * Builder.build.
     */
    private PrinterTemplate template;

    private TemplateStyle style;

    private String title;

    /**
     * checked, enable and adType are the three fields that can change after build, through their
     * setters.
     */
    private boolean checked;

    private boolean enable;

    private int adType;

    public PrinterTemplate getTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrinterTemplate) ipChange.ipc$dispatch("29ba567e", new Object[]{this});
        }
        return template;
    }

    public TemplateStyle getStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TemplateStyle) ipChange.ipc$dispatch("9378c3a9", new Object[]{this});
        }
        return style;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f77ac528", new Object[]{this})).booleanValue();
        }
        return checked;
    }

    public boolean isEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f2312d58", new Object[]{this})).booleanValue();
        }
        return enable;
    }

    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc7b2d68", new Object[]{this, new Boolean(checked)});
            return;
        }
        this.checked = checked;
    }

    public void setEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("183c4dc8", new Object[]{this, new Boolean(enable)});
            return;
        }
        this.enable = enable;
    }

    public int getAdType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("44483bed", new Object[]{this})).intValue();
        }
        return adType;
    }

    public void setAdType(int adType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db2529bd", new Object[]{this, new Integer(adType)});
            return;
        }
        this.adType = adType;
    }

    /**
     * Collects values and returns itself from every setter, so calls can be chained. style starts
     * as STANDARD; template and title start null, both flags false and adType 0 unless set.
     */
    public static final class Builder {
        public static transient volatile IpChange $ipChange;

        private PrinterTemplate template;

        private TemplateStyle style = TemplateStyle.STANDARD;

        private String title;

        private boolean checked;

        private boolean enable;

        private int adType;

        public Builder setTemplate(PrinterTemplate template) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f26adebd", new Object[]{this, template});
            }
            this.template = template;
            return this;
        }

        public Builder setStyle(TemplateStyle style) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("3f45799d", new Object[]{this, style});
            }
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("5c6a35a", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        /**
         * setChecked2, setEnable2 and setAdType2 store the same values as the model's setChecked,
         * setEnable and setAdType, but return the builder for chaining.
         */
        public Builder setChecked2(boolean checked) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("846ce9e0", new Object[]{this, new Boolean(checked)});
            }
            this.checked = checked;
            return this;
        }

        public Builder setEnable2(boolean enable) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("4b78d0e1", new Object[]{this, new Boolean(enable)});
            }
            this.enable = enable;
            return this;
        }

        public Builder setAdType2(int adType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("bd867f51", new Object[]{this, new Integer(adType)});
            }
            this.adType = adType;
            return this;
        }

        /**
         * Copies the current builder values into a new model. The builder keeps its values, so
         * calling build again returns another separate model with the same values and the same
         * template and style references.
         */
        public PrinterTemplateModel build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PrinterTemplateModel) ipChange.ipc$dispatch("7148db5b", new Object[]{this});
            }
            PrinterTemplateModel model = new PrinterTemplateModel();
            model.template = template;
            model.style = style;
            model.enable = enable;
            model.checked = checked;
            model.title = title;
            model.adType = adType;
            return model;
        }
    }
}
